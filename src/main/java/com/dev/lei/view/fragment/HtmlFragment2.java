/*
 * Hosts a web page in an X5 WebView inside a fragment, with a title bar, a progress bar, an error
 * page and a refresh button. The title, start URL and cache flag are written by newInstance into
 * the arguments and read back by getUrl and init. init configures the view, installs the chrome
 * and page clients, then calls loadUrlOnce. An upload request from the page stores its callback in
 * fileCallback, and two storage permission checks lead to the picker, whose FileChooseListener
 * answers or cancels that callback. The refresh button and DoubleServiceEvent posts on the
 * EventBus both reload homeUrl through loadHome.
 */
package com.dev.lei.view.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dev.lei.R;
import com.dev.lei.mode.bean.CarType;
import com.dev.lei.mode.event.DoubleServiceEvent;
import com.dev.lei.net.NetConfig;
import com.dev.lei.util.ClickControl;
import com.dev.lei.util.PictureUtil;
import com.dev.lei.util.ZLPermission;
import com.dev.lei.utils.AppGlobal;
import com.dev.lei.view.TitleBar;
import com.dev.lei.view.widget.ErrorPager;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HtmlFragment2 extends BaseFragment {

    private String title;
    private String homeUrl;
    private ProgressBar progressBar;
    /**
     * The page's pending upload answer: set in openFileChooser, and set back to null once
     * answered, so it is used at most once.
     */
    private ValueCallback<Uri> fileCallback;
    private final String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };
    TitleBar titleBar;
    private ImageView refreshView;
    private ErrorPager errorPager;
    /**
     * Defaults to true when the argument is absent, both here and where it is read again.
     */
    private boolean useCache = true;
    private WebView webView;
    /**
     * Set on the first loadUrlOnce call, so later init calls on the same instance load nothing.
     */
    private boolean urlLoaded = false;

    /**
     * Re-reads title, URL and cache flag from the arguments on each call and updates the title
     * bar, so titleBar must already be set by findViews. homeUrl is reset from the arguments
     * before the query is added, so repeated calls return the same string. For example, for car
     * type 8 with URL "page" and user name "abc", the result is "page?username=abc&appid="
     * followed by NetConfig.getAppId() and "&action=login".
     */
    private String getUrl() {
        Bundle bundle = getArguments();
        title = bundle.getString("key_intent");
        homeUrl = bundle.getString("key_intent_2");
        useCache = bundle.getBoolean("key_intent_3", true);
        if (StringUtils.isEmpty(title)) {
            titleBar.setVisibility(View.GONE);
        } else {
            setTitle(title);
        }

        if(CarType.isCar8()){
            homeUrl = homeUrl
                    +"?username="
                    +AppGlobal.getInstance().getUserInfo().getName()
                    +"&appid="+ NetConfig.getAppId()
                    +"&action=login";
        }


        return homeUrl;
    }

    /**
     * Sent as the Referer header when shouldOverrideUrlLoading loads a payment page.
     */
    private String getServerUrl() {
        return "https://service.example";
    }

    @Override
    protected int setViewId() {
        return R.layout.activity_h5;
    }

    @Override
    protected void findViews(View view) {
        // While registered, loadHome receives DoubleServiceEvent posts; onDestroy unregisters.
        EventBus.getDefault().register(this);
        titleBar = getView(R.id.titleBar);
        progressBar = getView(R.id.progress);
        errorPager = getView(R.id.error_page);
        refreshView = getView(R.id.iv_refresh);
    }

    /**
     * An empty URL shows the error page instead of loading. urlLoaded is set before the check, so
     * a later call does not retry that case either.
     */
    private void loadUrlOnce() {
        if (!urlLoaded){
            urlLoaded = true;
            if (StringUtils.isEmpty(getUrl())) {
                errorPager.setMessageHtml("未配置URL")
                        .show();
                return;
            }
            // getUrl runs again here; because it rebuilds from the arguments, it returns the same
            // URL that was checked above.
            webView.loadUrl(getUrl());
        }
    }

    @Override
    protected void initEvent() {
        refreshView.setOnClickListener(this::onRefreshClick);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void init() {
        webView = getView(R.id.webview_x5);
        // Read before the settings below need it, since getUrl runs only later, inside
        // loadUrlOnce.
        useCache = getArguments().getBoolean("key_intent_3", true);
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setAppCacheEnabled(useCache);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);

        // When caching is off, clears the X5 caches, including disk, each time the view is set
        // up, so loads start without earlier cached content.
        if (!useCache) {
            QbSdk.clearAllWebViewCache(getContext(), true);
        }

        // Besides progress, only the older openFileChooser hook is handled. onShowFileChooser
        // keeps the default behaviour, so only openFileChooser requests reach fileCallback.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onHideCustomView() {
            }

            @Override
            public void onProgressChanged(WebView webView, int i) {
                progressBar.setProgress(i);
            }

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                // Stored before the permission requests start; their results, or
                // FileChooseListener, answer it later.
                fileCallback = uploadMsg;
                openFileChooser2();
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                // Hides an error page left by an earlier failed load as soon as a new load starts,
                // including retries started from that page.
                errorPager.hide();
            }

            @Override
            public void onReceivedError(WebView webView, int i, String description, String failingUrl) {
                super.onReceivedError(webView, i, description, failingUrl);
                // The error page offers two retries: its message reloads the URL that failed, and
                // its home button reloads homeUrl.
                errorPager.setRetryMessage(description)
                        .setMessageClickListener(webView1 ->reloadUrl(failingUrl,webView1))
                        .setHomeClickListener(this::reloadHome)
                        .show();
            }

            // Both reloads ignore a tap when ClickControl.isFastClick returns true, so quick
            // repeated taps don't start several loads; they load through the outer webView field.
            private void reloadUrl(String failingUrl, View view1) {
                if (ClickControl.isFastClick()) {
                    return;
                }
                ToastUtils.showLong("加载中....");
                webView.loadUrl(failingUrl);
            }

            private void reloadHome(View view) {
                if (ClickControl.isFastClick()) {
                    return;
                }
                ToastUtils.showLong("加载中....");
                webView.loadUrl(homeUrl);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler,
                                           SslError sslError) {
                // Any SSL error cancels the load instead of proceeding.
                sslErrorHandler.cancel();
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                try {
                    // These schemes are handed to another app through ACTION_VIEW; returning true
                    // keeps the WebView from loading them itself.
                    if (url.startsWith("weixin:") || url.startsWith("alipays:")
                            || url.startsWith("mailto:") || url.startsWith("tel:")
                            || url.startsWith("dianping:")// 其他自定义的scheme
                            ) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) { // 防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                    return false;
                }


                // Pages under this payment host are loaded again here with a Referer header from
                // getServerUrl; returning true stops the WebView's own load of the same URL.
                if (url.startsWith("https://wx.tenpay.com/")) {
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put("Referer", getServerUrl());
                    view.loadUrl(url, extraHeaders);
                    return true;
                }

                // Every other URL loads normally in the WebView.
                return false;
            }
        });
        loadUrlOnce();
    }

    /**
     * The keys match those read in getUrl and init; passing useCache false makes init clear the
     * caches.
     */
    public static HtmlFragment2 newInstance(String title, String url, boolean useCache) {
        HtmlFragment2 fragment2 = new HtmlFragment2();
        Bundle bundle = new Bundle();
        bundle.putString("key_intent", title);
        bundle.putString("key_intent_2", url);
        bundle.putBoolean("key_intent_3", useCache);
        fragment2.setArguments(bundle);
        return fragment2;
    }

    private void onRefreshClick(View view) {
        // Goes through loadHome with a fresh event, so the button and EventBus posts share one
        // reload path.
        loadHome(new DoubleServiceEvent());
    }

    /**
     * Asks for storage permission, then asks again in requestPictureSelection. The picker opens
     * only if both report granted; otherwise fileCallback is answered empty.
     */
    public void openFileChooser2() {
        ZLPermission.requestPermissionStorage(R.string.hint_permission_storage,
                new ZLPermission.OnPermissionListener() {
            @Override
            public void onGranted(boolean allGranted) {
                if (allGranted) {
                    requestPictureSelection();
                } else {
                    cancelFileCallback();
                }
            }
        });
    }

    private void requestPictureSelection(){
        ZLPermission.requestPermissionStorage(R.string.hint_permission_storage, (isGranted) ->
        {
            onStoragePermissionResult(isGranted);
        });
    }


    /**
     * On grant, opens the picker with an empty preselection list, and FileChooseListener answers
     * fileCallback; a refusal answers it empty.
     */
    private void onStoragePermissionResult(boolean isGranted) {
        if (isGranted) {
            PictureUtil.selectOne(getActivity(), new ArrayList<>(),new FileChooseListener(this));
        } else {
            cancelFileCallback();
        }
    }

    /** Answers the pending upload empty and clears it; FileChooseListener uses it too. */
    void cancelFileCallback() {
        // The null check makes repeated cancels harmless; only the first one answers the page.
        if (fileCallback != null) {
            fileCallback.onReceiveValue(null);
            fileCallback = null;
        }
    }


    /**
     * For the host's back handling: returns true when the WebView stepped back in its history, and
     * false when there is no history, leaving back to the host.
     */
    public boolean handleBackPressed () {
        if(webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Subscribe
    public void loadHome(DoubleServiceEvent doubleServiceManageEvent) {
        // Loads homeUrl as getUrl last left it, so for car type 8 it includes the login query.
        webView.loadUrl(homeUrl);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in findViews, so the bus no longer holds this fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Package-level accessors that FileChooseListener uses to read and clear the pending upload.
     */
    ValueCallback<Uri> getFileCallback() {
        return fileCallback;
    }

    void setFileCallback(ValueCallback<Uri> fileCallback) {
        this.fileCallback = fileCallback;
    }

}
