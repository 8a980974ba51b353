/*
 * Shows a web page in a WebView under a title bar, with the title and URL passed as intent extras
 * by the two start helpers. initData needs the views looked up in initView, and the URL itself is
 * loaded on the first onResume. Back navigation from the system or the title bar walks the page
 * history before closing, and onDestroy tears the WebView down.
 */
package com.dev.lei.view.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.blankj.utilcode.util.ActivityUtils;
import com.dev.lei.R;

public class HtmlActivity extends BaseActivity {
    ProgressBar progressBar;
    WebView webView;
    private WebSettings settings;

    private String url;


    /**
     * Opens the page from the given activity; startFromTop does the same from whichever activity
     * is on top, with the same two extras read in initData.
     */
    public static void start(Activity from, String title, String url) {
        Intent i = new Intent(from, HtmlActivity.class);
        i.putExtra("key_intent", title);
        i.putExtra("key_intent_2", url);
        from.startActivity(i);
    }

    public static void startFromTop(String title, String url) {
        Activity top = ActivityUtils.getTopActivity();
        Intent i = new Intent(top, HtmlActivity.class);
        i.putExtra("key_intent", title);
        i.putExtra("key_intent_2", url);
        ActivityUtils.startActivity(i);
    }

    @Override
    protected void initData() {
        progressBar.setMax(100);

        settings = webView.getSettings();
        //开启JavaScript支持
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        settings.setSupportZoom(true);//设置出现缩放工具
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        //缓存模式
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //开启DOM storage API 功能
        settings.setDomStorageEnabled(true);
        settings.setBlockNetworkImage(false);//是否阻止从网络加载图片资源
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        settings.setAllowFileAccess(true);//允许访问文件
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
        settings.setLoadsImagesAutomatically(true);//支持自动加载图片


        settings.setDefaultTextEncodingName("utf-8");//设置编码格式
        //设置webview的客户端
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding, so such pages are
                // not shown.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                try {
                    // The listed schemes are handed to another app through ACTION_VIEW and true
                    // stops the WebView from loading them; every other URL returns false and loads
                    // in place.
                    if (url.startsWith("weixin:") //微信
                            || url.startsWith("alipays:") //支付宝
                            || url.startsWith("mailto:") //邮件
                            || url.startsWith("tel:")//电话
                            || url.startsWith("dianping:")//大众点评
                    ) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    // If no app handles the scheme, startActivity throws and false lets the
                    // WebView try the URL itself.
                    return false;
                }
                return false;
            }

        });


        //设置ChromClient客户端
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Values under 10 are ignored so the bar keeps the 10 set in onResume; at 100 it
                // is hidden, and nothing here shows it again.
                if (newProgress == 100) {
                    //gone表示组件不可见且运行空间不会被占用
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (newProgress >= 10) {
                        progressBar.setProgress(newProgress);
                    }
                }
            }

        });

        String title = getIntent().getStringExtra("key_intent");
        url = getIntent().getStringExtra("key_intent_2");
        // Type 0 from the title bar acts like the back key: go back in history if possible,
        // otherwise finish.
        setTitle(title, (type, text) -> {
            if (type == 0) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        progressBar = getView(R.id.progressBar);

        webView = getView(R.id.webView1);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The WebView is blanked, its history cleared and it is detached from its parent
            // before destroy, then the field is nulled; the cast expects a ViewGroup parent.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        // getUrl is null only until a page is requested, so the URL loads on the first resume and
        // later resumes keep the current page.
        if (webView.getUrl() == null) {
            progressBar.setProgress(10);
            webView.loadUrl(url);
        }
    }

    @Override
    protected int setViewId() {
        return R.layout.activity_html;
    }


}
