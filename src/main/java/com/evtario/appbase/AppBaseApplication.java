package com.evtario.appbase;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.seldafen.app.BaseApplication;

/** The application as the shared app-base module sees it. */
public abstract class AppBaseApplication extends BaseApplication {

    /** Shows the page at url (nothing without one); the title names it for the reader. */
    public void gotoWebViewActivity(String title, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.putExtra(Intent.EXTRA_TITLE, title);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
