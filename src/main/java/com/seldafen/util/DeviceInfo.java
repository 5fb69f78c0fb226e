package com.seldafen.util;

import android.content.Context;
import android.content.pm.PackageManager;

/** Facts about the installed app. */
public class DeviceInfo {

    /** The version name, or "" when it cannot be read. */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
