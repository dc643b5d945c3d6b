/*
 * Shows a web page in a screen with its own title bar, with JavaScript and DOM storage on, and
 * injects a script after each load. onCreate reads the title, url and js extras from the starting
 * intent. The back arrow and the system back key both go through onBackPressed, which steps back
 * through the page history before it closes the screen.
 */
package com.xl.ShuiYuYuan.activity;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.xl.ShuiYuYuan.R;
import com.xl.ShuiYuYuan.base.BaseActivity;
import com.xl.ShuiYuYuan.utils.StatusBarUtil;

/**
 * Shows the page of the "url" extra under the "title" extra, and runs the optional "js" extra on
 * each page that finishes loading.
 */
public class WebActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content now runs under the status bar, so setPaddingSmart below pushes rl_title down by
        // the bar height.
        StatusBarUtil.immersive(this);
        setContentView(R.layout.activity_web);
        StatusBarUtil.darkMode(this, true);
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.rl_title));
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.back).setOnClickListener(view -> onBackPressed());

        // Read once and captured by the client below; when the extra is absent, no script runs
        // after any page.
        String js = getIntent().getStringExtra("js");
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (js != null) {
                    view.evaluateJavascript(js, null);
                }
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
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
    protected Context getContext() {
        return this;
    }
}
