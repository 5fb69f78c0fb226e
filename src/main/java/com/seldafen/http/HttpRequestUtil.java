/*
 * Sends one form POST per call: put() fills mParams, and doAsyncRequestPost adds those fields
 * after the method and token, clears them and enqueues the call on the shared OkHttp client.
 * OkHttp runs the callback off the main thread, so deliver posts each outcome to the main looper,
 * where it is dropped if mCall was cancelled. All instances share one client, which reInitNetQueue
 * cancels and replaces.
 */
package com.seldafen.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.health.im.AppSharedPreferencesHelper;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Posts a form to getBaseUrl(): the method under getMethodKey(), the user token under "token" and
 * every value given to put(). The reply is the envelope {"code":0,"msg":..,"data":..}; code 0 goes
 * to onSuccess with the whole reply, any other code to onFailure(code, msg).
 */
public abstract class HttpRequestUtil {

    private static final String KEY_TOKEN = "token";
    /**
     * This field is not final because reInitNetQueue swaps in a new client; requests sent after
     * that go through the new one.
     */
    private static OkHttpClient sClient = new OkHttpClient();
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    protected final Context mContext;
    /**
     * LinkedHashMap keeps the form fields in put() order.
     */
    private final Map<String, String> mParams = new LinkedHashMap<>();
    private HttpRequestListener mListener;
    private Call mCall;

    public HttpRequestUtil(Context ctx) {
        mContext = ctx;
    }

    public abstract String getBaseUrl();

    protected abstract String getMethodKey();

    /** Electronic health cards instead of visit cards: the server's "use_health_card" switch, off by default. */
    public static boolean useHealthCard() {
        return AppSharedPreferencesHelper.useHealthCard(false);
    }

    /** Drops the pending requests of every data source, e.g. after the hosts changed. */
    public static void reInitNetQueue() {
        sClient.dispatcher().cancelAll();
        sClient = new OkHttpClient();
    }

    protected void put(String key, String value) {
        mParams.put(key, value);
    }

    public void setRequestCallBack(HttpRequestListener listener) {
        mListener = listener;
    }

    protected void doAsyncRequestPost(String method, String token) {
        doAsyncRequestPost(method, token, mListener);
    }

    protected void doAsyncRequestPost(String method, String token, final HttpRequestListener listener) {
        FormBody.Builder form = new FormBody.Builder().add(getMethodKey(), method)
                .add(KEY_TOKEN, token == null ? "" : token);
        for (Map.Entry<String, String> e : mParams.entrySet()) {
            form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        // The fields are cleared after each send, so the next request on this object starts with
        // none.
        mParams.clear();
        mCall = sClient.newCall(new Request.Builder().url(getBaseUrl()).post(form.build()).build());
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A cancelled call reports nothing; other failures reach the listener as code -1
                // with the exception message, or "null" when there is none.
                if (!call.isCanceled()) {
                    deliver(listener, null, -1, String.valueOf(e.getMessage()));
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                JSONObject json = null;
                try {
                    json = JSONObject.parseObject(body);
                } catch (RuntimeException e) {
                    // not an envelope
                }
                // A reply that is not a JSON object goes to onFailure with the HTTP status and the
                // raw body, e.g. 502 and an HTML error page.
                if (json == null) {
                    deliver(listener, null, response.code(), body);
                } else if (json.getIntValue("code") == 0) {
                    deliver(listener, body, 0, null);
                } else {
                    deliver(listener, null, json.getIntValue("code"), json.getString("msg"));
                }
            }
        });
    }

    public void cancelCurRequest() {
        if (mCall != null) {
            mCall.cancel();
        }
    }

    private void deliver(final HttpRequestListener listener, final String result, final int code, final String msg) {
        if (listener == null) {
            return;
        }
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The check runs on the main thread just before the callback, so a cancel made
                // after the reply arrived still stops delivery.
                if (mCall != null && mCall.isCanceled()) {
                    return;
                }
                if (result != null) {
                    listener.onSuccess(result);
                } else {
                    listener.onFailure(code, msg);
                }
            }
        });
    }
}
