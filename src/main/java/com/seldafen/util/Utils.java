/*
 * Stateless helpers: a connectivity check and a variant that also shows a toast, the app's label
 * and version code, and role tests that look for a substring in an id.
 */
package com.seldafen.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** App, network and IM-account helpers. */
public class Utils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no ConnectivityManager or no active network, the check reports offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** True when online; otherwise tells the user there is no network. */
    public static boolean checkShowInvalidNetworkMsg(Activity activity) {
        boolean available = isNetworkAvailable(activity);
        if (!available) {
            ToastUtil.getInstance(activity).makeText("网络不可用，请检查网络");
        }
        return available;
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns 0 when the package info cannot be read.
            return 0;
        }
    }

    /**
     * Matches anywhere in the id, so "a-doctor-1" is a doctor; null matches none of the three
     * roles.
     */
    public static boolean isDoctor(String xbId) {
        return xbId != null && xbId.contains("-doctor-");
    }

    public static boolean isPatient(String xbId) {
        return xbId != null && xbId.contains("-patient-");
    }

    public static boolean isAssistant(String xbId) {
        return xbId != null && xbId.contains("-assistant-");
    }
}
