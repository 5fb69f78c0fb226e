/*
 * Passes each call to android.util.Log, and the one-argument forms use the "seldafen" tag.
 * String.valueOf turns a null message into "null".
 */
package com.seldafen.util;

import android.util.Log;

/** The app's log calls, on android.util.Log under one default tag. */
public class Logger {

    private static final String TAG = "seldafen";

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(Throwable t) {
        // Logs the throwable's text together with its stack trace.
        Log.e(TAG, String.valueOf(t), t);
    }
}
