package com.thirdpartlogin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.seldafen.app.BaseApplication;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Sign-in through WeChat (a sign-in service: WeChat itself is not rebuilt). It sends the sign-in
 * request to the WeChat app; WeChat's callback screen reports the account's openid or the failure,
 * which go to the screen waiting for them, on the main thread.
 */
public class ThirdPartLoginClient {

    public interface LoginListener {
        void onWXLoginSuccess(String openid);

        void onWXLoginFailure(String msg);
    }

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    private static LoginListener sListener;

    /** The screen that waits for a sign-in result; null when none waits. */
    public static void setLoginListener(LoginListener listener) {
        sListener = listener;
    }

    /** Asks the WeChat app to sign in; false when WeChat is not configured or not installed. */
    public static boolean loginByWX(Context context) {
        String appId = BaseApplication.getInstance().getWXId();
        if (TextUtils.isEmpty(appId)) {
            return false;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, true);
        if (!api.isWXAppInstalled() || !api.registerApp(appId)) {
            return false;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = String.valueOf(System.currentTimeMillis());
        return api.sendReq(req);
    }

    public static void onWXLoginSuccess(String openid) {
        deliver(openid, null);
    }

    public static void onWXLoginFailure(String msg) {
        deliver(null, msg);
    }

    private static void deliver(final String openid, final String msg) {
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                LoginListener listener = sListener;
                if (listener == null) {
                    return;
                }
                if (openid != null) {
                    listener.onWXLoginSuccess(openid);
                } else {
                    listener.onWXLoginFailure(msg);
                }
            }
        });
    }
}
