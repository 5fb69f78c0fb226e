package com.seldafen.app;

import android.content.pm.ApplicationInfo;

import com.health.im.IMApplication;
import com.seldafen.util.SystemFunction;

/** The app-wide base: which program this is (patient or doctor) and how it was built. */
public abstract class BaseApplication extends IMApplication {

    private static BaseApplication sInstance;

    public BaseApplication() {
        sInstance = this;
    }

    public static BaseApplication getInstance() {
        return sInstance;
    }

    public boolean isDoctor() {
        return SystemFunction.isDoctorApp(this);
    }

    /** This app's WeChat app id, set at the start; empty when not configured. */
    public String getWXId() {
        return SystemFunction.getWeixinShareId();
    }

    /** This app's WeChat app secret; empty when not configured. */
    public String getWXSecret() {
        return getString(com.seldafen.R.string.wx_app_secret);
    }

    /** Opens the web view screen on the page. */
    public abstract void toWebViewActivity(String title, String url);

    public boolean isDebugBuild() {
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
