/*
 * Sends the two exam-request calls: open an exam order and fetch its actual price. Each public
 * method fills a parameter map, turns it into one JSON string under the "params" entry through
 * encodeParamMap, and then posts asynchronously under its method name with the current user's
 * token. The result goes to the caller's listener. The base class HttpRequestUtil does the request
 * itself, and this class supplies its base URL and method key through overrides. encodeParamMap
 * must run before doAsyncRequestPost so that the params entry is already set when the post is
 * made.
 */
package com.telrinia.exams.writeExam;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.health.im.AppSharedPreferencesHelper;
import com.seldafen.http.HttpRequestListener;
import com.seldafen.http.HttpRequestUtil;
import com.seldafen.util.HostUtils;

import java.util.HashMap;
import java.util.Map;

public class WriteExamsApplyDataSource extends HttpRequestUtil {
    /**
     * Returned by getMethodKey for the base class to use.
     */
    private static final String URL_METHOD_KEY = "func";

    private static final String METHOD_GET_EXAMSAPPLY = "examsApply"; // 检查申请单
    private static final String METHOD_GET_EXAMREALPRICE = "examRealPrice"; // 检查单实际价格

    private static final String PARAMS_DIAGNOSE_DETAIL_ORDER_ID = "orderId";
    private static final String PARAMS_DIAGNOSE_EXAMS_TYPE = "type";
    private static final String PARAMS_DIAGNOSE_EXAMS_CODE = "code";
    private static final String PARAMS_DIAGNOSE_EXAMS_INFO = "examInfo";

    WriteExamsApplyDataSource(Context context) {
        super(context);
    }

    @Override
    public String getBaseUrl() {
        // The API host from HostUtils with a fixed "api" path added.
        return HostUtils.apiHost() + "api";
    }

    @Override
    protected String getMethodKey() {
        return URL_METHOD_KEY;
    }

    /**
     * 开检查单
     */
    public void examsApply(String orderId, int type, JSONObject jsonObject, HttpRequestListener listener) {
        HashMap params = new HashMap();
        params.put(PARAMS_DIAGNOSE_DETAIL_ORDER_ID, orderId);
        params.put(PARAMS_DIAGNOSE_EXAMS_TYPE, type);
        // The exam details are nested as an object in the map, so they end up inside the same
        // params JSON string rather than as a separate request entry.
        params.put(PARAMS_DIAGNOSE_EXAMS_INFO, jsonObject);
        encodeParamMap(params);

        doAsyncRequestPost(METHOD_GET_EXAMSAPPLY, AppSharedPreferencesHelper.getCurrentUserToken(), listener);
    }


    /**
     * 获取检查单实际价格
     */
    public void examRealPrice(String orderId, int type, String code, HttpRequestListener listener) {
        HashMap params = new HashMap();
        params.put(PARAMS_DIAGNOSE_DETAIL_ORDER_ID, orderId);
        params.put(PARAMS_DIAGNOSE_EXAMS_TYPE, type);
        params.put(PARAMS_DIAGNOSE_EXAMS_CODE, code);
        encodeParamMap(params);

        doAsyncRequestPost(METHOD_GET_EXAMREALPRICE, AppSharedPreferencesHelper.getCurrentUserToken(), listener);
    }

    /**
     * Serializes the whole map into one JSON string and stores it under "params" with the
     * inherited put. The two serializer features decide how null string and list values are
     * written.
     */
    private void encodeParamMap(Map paramMap) {
        put("params", JSONObject.toJSONString(paramMap,
                SerializerFeature.WriteNullStringAsEmpty, SerializerFeature.WriteNullListAsEmpty));
    }
}
