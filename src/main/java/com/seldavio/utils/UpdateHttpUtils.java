/*
 * Sends the system-configuration request for the update checker. It extends HttpRequestUtil with a
 * base URL made of the master host plus "api", and it names the method through the "func" key. It
 * then posts asynchronously with the current user token and passes the result to the given
 * listener.
 */
package com.seldavio.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.health.im.AppSharedPreferencesHelper;
import com.seldafen.http.HttpRequestListener;
import com.seldafen.http.HttpRequestUtil;
import com.seldafen.util.HostUtils;

public class UpdateHttpUtils extends HttpRequestUtil
{
    private static final String URL_METHOD_KEY = "func";
    private static final String METHOD_SYS_CONFIG = "systemConfig";

    private Handler handler = new Handler(Looper.getMainLooper());

    UpdateHttpUtils(Context ctx)
    {
        super(ctx);
    }

    @Override
    public String getBaseUrl()
    {
        return HostUtils.masterHost() + "api";
    }

    @Override
    protected String getMethodKey()
    {
        return URL_METHOD_KEY;
    }

    void doSystemConfig(boolean loading, HttpRequestListener httpRequestListener)
    {
        doAsyncRequestPost(METHOD_SYS_CONFIG, AppSharedPreferencesHelper.getCurrentUserToken(), httpRequestListener);
    }
}
