/*
 * Opens a web page from a deep link whose host is view. The whole decoded query string is parsed
 * as a JSON object: its url field names the page and its title field the heading, and both go to
 * AppBaseApplication.gotoWebViewActivity. The activity shows nothing itself and finishes on every
 * path.
 */
package com.evtario.appbase.webview;

import android.net.Uri;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.seldavio.utils.JSonUtils;
import com.evtario.appbase.AppBaseApplication;
import com.seldafen.app.BaseActivity;
import com.seldafen.util.Logger;
import com.seldafen.util.StringUtil;

public class SchemeActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        if (uri != null) {
            String queryStr = uri.getQuery();
            String uriHost = uri.getHost();
            Logger.i("uri.getScheme(): " + uri.getScheme() + " uri.getHost():" + uri.getHost());
            if ("view".equals(uriHost)) {
                if (!StringUtil.isEmpty(queryStr)) {
                    // Example: a query of {"url":"/a.html","title":"Report"} opens /a.html with
                    // the title Report.
                    JSONObject queryObject = JSonUtils.parseObjectWithoutException(queryStr);
                    if (queryObject == null) {
                        showMsg("UNKNOWN H5 request uri: " + uri);
                        finish();
                        return;
                    }

                    String nextUrl = queryObject.getString("url");
                    if (StringUtil.isEmpty(nextUrl)) {
                        Logger.e("taogu://view next url is null");
                        finish();
                        return;
                    }

                    String title = queryObject.getString("title");
                    startNextWebView(title, nextUrl);

                }
            }
        }
        // a link that names no page leaves nothing to show
        finish();
    }

    private void startNextWebView(String title, String startUrl) {
        ((AppBaseApplication) getApplication()).gotoWebViewActivity(title, startUrl);
        finish();
    }
}
