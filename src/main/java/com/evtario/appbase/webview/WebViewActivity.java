package com.evtario.appbase.webview;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.seldafen.app.BaseActivity;

/** The web view screen: the page's title, and the page, whose links open in it too. */
public class WebViewActivity extends BaseActivity {

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_URL = "url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        decodeSystemTitle(title == null ? "" : title, backClickListener);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
