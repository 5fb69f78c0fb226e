package com.evtario.appbase;

import android.content.Intent;

import com.evtario.appbase.webview.WebViewActivity;
import com.seldafen.app.BaseApplication;
import com.seldafen.util.SystemFunction;

/** The application as the shared app-base module sees it. */
public abstract class AppBaseApplication extends BaseApplication {

    /** Opens the web view screen on the page. */
    public void gotoWebViewActivity(String title, String url) {
        Intent intent = new Intent(SystemFunction.launcherWebAction(this));
        intent.setPackage(getPackageName());
        intent.putExtra(WebViewActivity.EXTRA_TITLE, title);
        intent.putExtra(WebViewActivity.EXTRA_URL, url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void toWebViewActivity(String title, String url) {
        gotoWebViewActivity(title, url);
    }
}
