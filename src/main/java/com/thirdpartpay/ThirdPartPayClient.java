package com.thirdpartpay;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the third-party payment client (a payment channel: billing, not rebuilt). It only
 * passes the pay result that WeChat's callback screen reports on to the screen waiting for it, on
 * the main thread.
 */
public class ThirdPartPayClient {

    public interface PayListener {
        void onPaySuccess();

        void onPayFailure(String msg);
    }

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    private static PayListener sListener;

    /** The screen that waits for a pay result; null when none waits. */
    public static void setPayListener(PayListener listener) {
        sListener = listener;
    }

    public static void onPaySuccess() {
        deliver(true, null);
    }

    public static void onPayFailure(String msg) {
        deliver(false, msg);
    }

    private static void deliver(final boolean success, final String msg) {
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                PayListener listener = sListener;
                if (listener == null) {
                    return;
                }
                if (success) {
                    listener.onPaySuccess();
                } else {
                    listener.onPayFailure(msg);
                }
            }
        });
    }
}
