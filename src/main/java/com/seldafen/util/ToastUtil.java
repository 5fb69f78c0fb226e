/*
 * getInstance makes a new wrapper on each call, so callers share nothing; texts appear as short
 * toasts and prompts as a dialog with one button.
 */
package com.seldafen.util;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

/** Short messages as toasts, or as a dialog the user closes. */
public class ToastUtil {

    private final Context mContext;

    private ToastUtil(Context context) {
        mContext = context;
    }

    public static ToastUtil getInstance(Context context) {
        return new ToastUtil(context);
    }

    public void makeText(String msg) {
        // Using the application context keeps the toast independent of the calling screen.
        Toast.makeText(mContext.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public void makeText(int resId) {
        makeText(mContext.getString(resId));
    }

    public void showPromptDialog(String msg) {
        // This uses mContext itself, so it needs a context that can show a window, such as an
        // activity.
        new AlertDialog.Builder(mContext).setMessage(msg).setPositiveButton(android.R.string.ok, null).show();
    }
}
