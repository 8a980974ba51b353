/*
 * Shows a WeChat pay page in a WebView and decides where each of its navigations goes. initData
 * checks the start URL passed in the intent extra, stores its origin as the first referer and
 * loads the URL. From then on the WebViewClient sends every navigation through handleUrl.
 * handleUrl closes the screen on the app's own pay-result scheme, hands app schemes to other apps,
 * and reloads tenpay pages with a Referer header. The referer field is state shared between loads:
 * each tenpay load sends the previous value and then replaces it with the current URL.
 */
package com.dev.lei.view.ui;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.dev.lei.R;

import java.util.HashMap;
import java.util.Map;

public class JSWxPayActivity extends BaseActivity {
    private WebView webView;
    private String referer;

    private boolean handleUrl(WebView view, final String url) {
        if (StringUtils.isEmpty(url)) {
            return false;
        }
        // The app's own result scheme means payment is over, so the screen closes instead of
        // loading it.
        if (url.startsWith("carlink51://payResult")) {
            finish();
            return true;
        }
        try {
            if (url.startsWith("weixin:") || url.startsWith("alipays:")
                    || url.startsWith("mailto:") || url.startsWith("tel:")
                    || url.startsWith("dianping:")) {
                // Hides the loading dialog shown in initView, since the flow now leaves for
                // another app.
                showLoadingDialog(false);
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            }
        } catch (Exception e) {
            return true;
        }
        if (url.startsWith("https://wx.tenpay.com/")) {
            // The tenpay page gets a Referer header. It is the start URL's origin on the first
            // load and the previous tenpay URL after that. Returning true cancels the WebView's
            // own load, so only this load runs.
            final Map<String,String> noReferer = new HashMap<>();
            noReferer.put("Referer", referer);
            view.loadUrl(url,noReferer);
            referer = url;
            return true;
        }
        // Any other URL returns false and loads normally inside the WebView.
        return false;
    }

    public static void startWithUrl(String url) {
        Intent intent = new Intent(ActivityUtils.getTopActivity(),
                JSWxPayActivity.class);
        intent.putExtra("key_intent", url);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected int setViewId() {
        return R.layout.activity_js_wx_pay;
    }

    @Override
    protected void initView() {
        setTitle(getString(R.string.base_pay_type_wx));
        webView = getView(R.id.webview);
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setAllowFileAccess(false);
        webSetting.setAllowContentAccess(false);

        webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webSetting.setSafeBrowsingEnabled(true);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                final String url = request.getUrl().toString();
                return handleUrl(view, url);
            }
        });
        showLoadingDialog(true);
    }

    @Override
    protected void initData() {
        final String url = getIntent().getStringExtra("key_intent");

        // Only https URLs that have a host are loaded; anything else closes the screen at once.
        if(StringUtils.isEmpty(url) || !url.startsWith("https://")) {
            finish();
            return;
        }
        final Uri uri = Uri.parse(url);
        if(StringUtils.isEmpty(uri.getHost())) {
            finish();
            return;
        }
        // Keeps the scheme and host plus a trailing slash and drops any path or query, so the
        // first tenpay load sends only the origin.
        referer = uri.getScheme()+"://"+uri.getHost()+"/";
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        // Stops and destroys the WebView before the activity is torn down, so no page keeps
        // running.
        webView.stopLoading();
        webView.destroy();
        super.onDestroy();
    }

    @Override
    protected void initEvent() {

    }
}
