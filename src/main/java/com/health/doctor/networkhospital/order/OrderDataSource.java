/*
 * Builds the doctor's order requests against the api path on HostUtils.apiHost(). Each method
 * first stores a JSON string under "params", then posts asynchronously with the signed-in user's
 * token. The outcome goes to the caller's listener. Both requests use the inherited put, so params
 * must be set right before each post.
 */
package com.health.doctor.networkhospital.order;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.health.im.AppSharedPreferencesHelper;
import com.seldafen.http.HttpRequestListener;
import com.seldafen.http.HttpRequestUtil;
import com.seldafen.util.HostUtils;

import java.util.HashMap;

/**
 * The doctor's internet-hospital orders: the signed-in doctor's list, and one order with its
 * treat entries.
 */
public class OrderDataSource extends HttpRequestUtil {

    private static final String METHOD_ORDER_LIST = "doctorDiagnoseList";
    private static final String METHOD_ORDER_DETAIL = "doctorDiagnoseDetail";

    public OrderDataSource(Context ctx) {
        super(ctx);
    }

    @Override
    public String getBaseUrl() {
        return HostUtils.apiHost() + "api";
    }

    @Override
    protected String getMethodKey() {
        return "func";
    }

    public void orderList(HttpRequestListener listener) {
        // The list takes no arguments, so params is an empty JSON object string.
        put("params", "{}");
        doAsyncRequestPost(METHOD_ORDER_LIST, AppSharedPreferencesHelper.getCurrentUserToken(), listener);
    }

    public void orderDetail(String orderId, HttpRequestListener listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        // For example, orderId "42" gives {"orderId":"42"}. With fastjson's default settings a
        // null id is left out, giving {}.
        put("params", JSONObject.toJSONString(params));
        doAsyncRequestPost(METHOD_ORDER_DETAIL, AppSharedPreferencesHelper.getCurrentUserToken(), listener);
    }
}
