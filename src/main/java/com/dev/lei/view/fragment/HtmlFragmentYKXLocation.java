/*
 * Shows a web page in an X5 WebView whose address comes from the fragment arguments. init hides
 * the title bar, takes the address from key_intent_2 and binds the WebView. It then installs
 * settings plus chrome and view clients matching those of HtmlFragmentYKX. Each show event posts
 * reloadUrl 100 ms later. Upload requests wait in uploadCallback through the storage and camera
 * permission requests and a one-picture picker, and are answered with a file Uri or null. The view
 * client sends external-app schemes to the system and reloads one payment address with a Referer
 * header.
 */
package com.dev.lei.view.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dev.lei.R;
import com.dev.lei.mode.bean.CarType;
import com.dev.lei.util.ClickControl;
import com.dev.lei.util.PictureUtil;
import com.dev.lei.util.ZLPermission;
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

public class HtmlFragmentYKXLocation extends BaseFragment {
    private WebView webView;
    private ProgressBar progressBar;
    private ErrorPager errorPager;
    /**
     * Pending upload request, cleared after any answer so it gets at most one value.
     */
    private ValueCallback<Uri> uploadCallback;
    TitleBar titleBar;
    /**
     * Replaced in init by the key_intent_2 argument, which Bundle.getString returns as null when
     * that key is absent.
     */
    private String url = "";
    /**
     * Read by onPageShow but never set true in this class, so each show with pageShow true
     * schedules a reload.
     */
    private boolean urlLoaded = false;

    /**
     * Referer for the payment reload. The first matching CarType check wins, and the result is an
     * empty string when none match.
     */
    private String getBaseUrl() {
        String baseUrl = "";
        if (CarType.isCar23()) {
            baseUrl = "http://www.car-one.example/";
        } else if (CarType.isCar22()) {
            baseUrl = "https://open.czb365.com/";
        } else if (CarType.isCar19()) {
            baseUrl = "https://m.car-two.example/";
        } else if (CarType.isCar8()) {
            baseUrl = "https://car-three.example";
        }
        return baseUrl;
    }

    /**
     * Needs init() to have run, since webView and url are set there.
     */
    private void reloadUrl() {
        webView.loadUrl(url);
    }

    /**
     * Answers null so the WebView treats the chooser as cancelled, then clears the field. With
     * nothing pending it does nothing.
     */
    private void cancelUploadCallback() {
        if (uploadCallback != null) {
            uploadCallback.onReceiveValue(null);
            uploadCallback = null;
        }
    }
    /**
     * The value passed as title, stored under key_intent_2, is what init() loads as the
     * address.
     */
    public static HtmlFragmentYKXLocation newInstance(String url, String title, boolean iShowTitle) {
        HtmlFragmentYKXLocation fragment = new HtmlFragmentYKXLocation();
        Bundle args = new Bundle();
        args.putString("key_intent", url);
        args.putString("key_intent_2", title);
        args.putBoolean("key_intent_3", iShowTitle);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Runs after storage permission is granted. It asks for the camera, then picks one picture and
     * answers with a file Uri of the first result, or with null after a toast when the path is
     * blank, the file is missing or nothing was chosen.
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
                            // An already answered request means the picker result is dropped.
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
                                        // Cleared so cancelUploadCallback cannot answer the same
                                        // request twice.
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
                cancelUploadCallback();
            }
        });
    }
    @Override
    protected int setViewId() {
        return R.layout.activity_h5;
    }
    @Override
    protected void findViews(View rootView) {
        // The WebView is bound in init, not here, so webView stays null until init has run.
        titleBar = getView(R.id.titleBar);
        progressBar = getView(R.id.progress);
        errorPager = getView(R.id.error_page);
    }
    @Override
    protected void init() {
        // Hidden whatever key_intent_3 holds, since that flag is not read here.
        titleBar.setVisibility(View.GONE);
        // Needs arguments set on the fragment, as newInstance does; without them getArguments()
        // returns null and this line throws.
        url = getArguments().getString("key_intent_2");
        webView = getView(R.id.webview_x5);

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
                // Uses the SDK default; only openFileChooser goes through the permission and
                // picker flow.
                return super.onShowFileChooser(view, filePathCallback, fileChooserParams);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                // Kept before asking permission so the later callbacks can answer it.
                uploadCallback = uploadMsg;
                requestStoragePermission();
            }

            // Left empty, so full-screen custom views are not shown.
            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
            }

            @Override
            public void onHideCustomView() {
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            // Retries the failing address. ClickControl.isFastClick ignores rapid repeat taps.
            private void retryWithUrl(String url, View v) {
                if (ClickControl.isFastClick()) return;
                ToastUtils.showLong("加载中....");
                webView.loadUrl(url);
            }

            // Reloads the fragment's url from the arguments, not the address that failed.
            private void retryWithBaseUrl(View v) {
                if (ClickControl.isFastClick()) return;
                ToastUtils.showLong("加载中....");
                webView.loadUrl(url);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                // A new page start clears an error left from a previous failure.
                errorPager.hide();
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                // s is the description and s1 the failing address. The message tap retries s1, and
                // the home tap reloads url.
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
                    // startActivity throws and the catch returns false so the WebView handles the
                    // address.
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
                // Payment addresses with this prefix are reloaded with a Referer from getBaseUrl.
                // Returning true stops a second load without the header.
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
    }
    @Override
    public void onPageShow(boolean pageShow, String parm) {
        super.onPageShow(pageShow, parm);
        // Hide events do nothing. On a show, webView must already be bound by init, or this line
        // throws.
        if (pageShow && !urlLoaded) {
            webView.postDelayed(() -> reloadUrl(), 100);
        }
    }
    /**
     * Storage permission first, then openCameraPicker asks for the camera. A denial at either step
     * answers null, while onNext leaves the request pending.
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
