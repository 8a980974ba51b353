/*
 * Shows a web page in an X5 WebView whose address is fetched from the server and cached in
 * SessionManager. findViews and init bind the views, and init sets isViewCreated. After that, each
 * onPageShow and each refresh tap run loadShopUrl, whose callback calls loadWebUrl. loadWebUrl
 * loads the address on its first pass and later only when the stored address differs from url. A
 * page's upload request is parked in uploadCallback while storage and then camera permission are
 * asked for and one picture is picked. The view client hands external-app schemes to the system
 * and adds a Referer header for one payment address.
 */
package com.dev.lei.view.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dev.lei.R;
import com.dev.lei.mode.bean.CarType;
import com.dev.lei.mode.bean.ShopUrlBean;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.net.ApiClient;
import com.dev.lei.util.ClickControl;
import com.dev.lei.util.PictureUtil;
import com.dev.lei.util.ZLPermission;
import com.dev.lei.utils.SessionManager;
import com.dev.lei.view.widget.ErrorPager;
import com.dev.lei.view.TitleBar;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment that shows the shop page in an X5 WebView. The address is kept in SessionManager and
 * requested from the server again each time the page is shown.
 */
public class HtmlFragmentYKX extends BaseFragment {
    private WebView webView;
    private ProgressBar progressBar;
    private ErrorPager errorPager;
    /**
     * Holds the page's pending upload request between openFileChooser and the picker or permission
     * result. It is set back to null after any answer, so one request gets at most one value.
     */
    private ValueCallback<Uri> uploadCallback;
    TitleBar titleBar;
    private ImageView refreshButton;
    private String url;
    /**
     * Set on the first loadWebUrl pass after the view exists and never reset in this class. Only
     * that pass can show the "URL not configured" message.
     */
    private boolean urlLoaded = false;
    /** Set once init() has found the WebView. */
    private boolean isViewCreated = false;
    /**
     * Stores the first returned address in SessionManager, then loads it. It does nothing until the
     * view is created, because loadWebUrl needs webView and errorPager.
     */
    private void loadShopUrl() {
        if (isViewCreated) {
            ApiClient.getInstance().requestShopUrl(new ResultCallback<List<ShopUrlBean>>() {
                @Override
                public void onSuccess(List<ShopUrlBean> mode, String listString) {
                    // Takes index 0, so an empty list throws here before SessionManager is updated.
                    ShopUrlBean shopUrlBean = mode.get(0);
                    String shopUrl = shopUrlBean.getShopUrl();
                    SessionManager.getInstance().setShopUrl(shopUrl);
                    // A detached fragment skips the load, but the new address is already stored
                    // for the next show.
                    if (!isDetached()) {
                        loadWebUrl();
                    }
                }

                @Override
                public void onError(int code, String message, Throwable error) {
                    // On a failed request the address already held by SessionManager is loaded, so an
                    // earlier stored address still shows.
                    loadWebUrl();
                }
            });
        }
    }
    /**
     * Packs the three values under key_intent, key_intent_2 and key_intent_3. No code in this
     * class reads them back; the address comes from SessionManager instead.
     */
    public static HtmlFragmentYKX newInstance(String url, String title, boolean iShowTitle) {
        HtmlFragmentYKX fragment = new HtmlFragmentYKX();
        Bundle args = new Bundle();
        args.putString("key_intent", url);
        args.putString("key_intent_2", title);
        args.putBoolean("key_intent_3", iShowTitle);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Runs only after storage permission is granted. It asks for camera permission, then opens a
     * one-picture picker and answers uploadCallback with a file Uri of the first result. A blank
     * path or a missing file shows "image not found", and an empty result shows "no image
     * selected"; both then answer null.
     */
    private void openCameraPicker() {
        ZLPermission.requestPermissionCamera(R.string.hint_permission_camera, new ZLPermission.OnPermissionListener() {
            @Override
            public void onNext() {

            }

            @Override
            public void onGranted(@NonNull List<String> permissions) {
                List<LocalMedia> selectList = new ArrayList<>();
                PictureUtil.selectOne(getActivity(), selectList, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                            // The request was already answered or cancelled, so the result is
                            // dropped.
                            if (uploadCallback == null) {
                                return;
                            }
                            if (result.size() > 0) {
                                String avatar = PictureUtil.getPath(result.get(0));
                                if (!StringUtils.isEmpty(avatar)) {
                                    File file = new File(avatar);
                                    if (file.exists()) {
                                        Uri uri = Uri.fromFile(file);
                                        uploadCallback.onReceiveValue(uri);
                                        // Cleared so a later cancelUploadCallback cannot send a
                                        // second value for the same request.
                                        uploadCallback = null;
                                    } else{
                                        ToastUtils.showShort("未找到图片");
                                        cancelUploadCallback();
                                    }
                                }else{
                                    ToastUtils.showShort("未找到图片");
                                    cancelUploadCallback();
                                }
                            }else{
                                ToastUtils.showShort("未选择图片");
                                cancelUploadCallback();
                            }
                    }

                    @Override
                    public void onCancel() {
                        cancelUploadCallback();
                    }
                });
            }

            @Override
            public void onDenied(@NonNull List<String> permissions, @NonNull List<String> doNotAskAgainPermissions) {
                // Denying the camera answers null so the page's file input is released.
                cancelUploadCallback();
            }
        });
    }

    /**
     * Answers null, which tells the WebView no file was chosen, then clears the field. With
     * nothing pending it does nothing, so each failure path can call it freely.
     */
    private void cancelUploadCallback() {
        if (uploadCallback != null) {
            uploadCallback.onReceiveValue(null);
            uploadCallback = null;
        }
    }
    /**
     * Every call also hides the title bar. It caches the address in url, which loadWebUrl compares
     * with SessionManager.
     */
    private String getUrl() {
        titleBar.setVisibility(View.GONE);
            url =  SessionManager.getInstance().getShopUrl();
        return   url;
    }
    /**
     * Gives the Referer used for the payment reload. The first matching CarType check in the order
     * shown wins, and the result is an empty string when none match.
     */
    private String getBaseUrl(){
        String baseUrl = "";
        if (CarType.isCar23()){
            baseUrl = "http://www.car-one.example/";
        }else  if (CarType.isCar22()) {
            baseUrl = "https://open.czb365.com/";
        }else if (CarType.isCar19()){
            baseUrl = "https://m.car-two.example/";
        } else if (CarType.isCar8()) {
            baseUrl = "https://car-three.example";
        }
        return baseUrl;
    }
    /**
     * The first call loads the configured address, or shows the empty message if there is none.
     * Later calls reload only on change. For example, with url "a" and SessionManager now "b", it loads
     * "b" and url becomes "b". If SessionManager still holds "a", nothing happens.
     */
    private void loadWebUrl(){
        if (!urlLoaded && isViewCreated) {
            urlLoaded = true;
            // Covers both a null and an empty stored address. Note that getUrl runs again on the
            // next line, re-reading SessionManager.
            if (StringUtils.isEmpty(getUrl())) {
                errorPager.setMessageHtml("未配置URL").show();
            } else {
                webView.loadUrl(getUrl());
            }
        } else if (isViewCreated){
            String newurl =  SessionManager.getInstance().getShopUrl();
            // StringUtils.equals counts two nulls as equal, so an address that is still missing
            // triggers no load.
            if (!StringUtils.equals(url, newurl)){
                webView.loadUrl(getUrl());
            }
        }
    }

    /**
     * A refresh tap asks the server again rather than reloading the page, so a changed address is
     * picked up.
     */
    private void onRefreshClick(View view) {
        loadShopUrl();
    }
    @Override
    protected int setViewId() {
        return R.layout.activity_h5;
    }
    @Override
    protected void findViews(View rootView) {
        // The WebView is bound in init, not here. Until init runs, isViewCreated stays false and
        // loadShopUrl does nothing.
        titleBar = getView(R.id.titleBar);
        progressBar = getView(R.id.progress);
        errorPager = getView(R.id.error_page);
        refreshButton = getView(R.id.iv_refresh);
    }
    @Override
    protected void init() {
        webView = getView(R.id.webview_x5);
        isViewCreated = true;

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(false);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                progressBar.setProgress(i);
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Defers to the SDK default, so only openFileChooser goes through the permission
                // and picker flow.
                return super.onShowFileChooser(view, filePathCallback, fileChooserParams);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                // Stored before the permission request so the later permission and picker
                // callbacks can answer it.
                uploadCallback = uploadMsg;
                requestStoragePermission();
            }

            // Left empty, so a page asking for a full-screen custom view gets nothing shown.
            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
            }

            @Override
            public void onHideCustomView() {
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            // Retries the address that failed. ClickControl.isFastClick drops rapid repeat taps.
            private void retryWithUrl(String url, View v) {
                if (ClickControl.isFastClick()) return;
                ToastUtils.showLong("加载中....");
                webView.loadUrl(url);
            }

            // Reloads the fragment's url, the address last read by getUrl, rather than the address
            // that failed.
            private void retryWithBaseUrl(View v) {
                if (ClickControl.isFastClick()) return;
                ToastUtils.showLong("加载中....");
                webView.loadUrl(url);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                // Every new page start hides an error left by an earlier failure.
                errorPager.hide();
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                // s is the error description and s1 the failing address. The message tap retries
                // s1, and the home tap reloads url.
                errorPager.setRetryMessage(s + " RUL:" + s1)
                        .setMessageClickListener(v -> retryWithUrl(s1, v))
                        .setHomeClickListener(v -> retryWithBaseUrl(v)).show();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels that load.
                handler.cancel();
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 外部应用的协议交给系统打开
                try {
                    // Listed schemes open as ACTION_VIEW intents. If no app handles one,
                    // startActivity throws and the catch returns false, leaving the address to the
                    // WebView.
                    if (url.startsWith("weixin:") //微信
                            || url.startsWith("alipays:") //支付宝
                            || url.startsWith("mailto:") //邮件
                            || url.startsWith("tel:")//电话
                            || url.startsWith("dianping:")//大众点评
                            || url.startsWith("baidumap:")//百度地图
                            || url.startsWith("androidamap:")//高德地图
                    ) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }

                } catch (Exception e) {
                    return false;
                }
                // Addresses with this payment prefix are reloaded with a Referer from getBaseUrl.
                // Returning true stops the WebView from also loading the request without that
                // header.
                if (url.startsWith("https://wx.tenpay.com/")) {
                    //支付
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put("Referer", getBaseUrl());
                    view.loadUrl(url, extraHeaders);
                    return true;
                } else {
                    return false;
                }
            }
        });
    }
    @Override
    protected void initEvent() {
        refreshButton.setOnClickListener(v -> onRefreshClick(v));
    }
    @Override
    public void onPageShow(boolean pageShow, String parm) {
        super.onPageShow(pageShow, parm);
        // A show before findViews has run is ignored. pageShow is not checked, so hide events also
        // trigger a request 100 ms later.
        if (titleBar != null) {
            titleBar.postDelayed(() -> loadShopUrl(),100);
        }
    }
    @Override
    public void onStart() {
        super.onStart();
    }
    /**
     * Storage permission comes first, then openCameraPicker asks for the camera. A denial at
     * either step answers null, while onNext leaves the request pending.
     */
    public void requestStoragePermission() {
        ZLPermission.requestPermissionStorage(R.string.hint_permission_storage, new ZLPermission.OnPermissionListener() {
            @Override
            public void onNext() {

            }

            @Override
            public void onGranted(@NonNull List<String> permissions) {
                openCameraPicker();
            }

            @Override
            public void onDenied(@NonNull List<String> permissions, @NonNull List<String> doNotAskAgainPermissions) {
                cancelUploadCallback();
            }
        });
    }

}
