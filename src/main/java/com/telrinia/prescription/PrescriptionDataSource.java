/*
 * Sends prescription requests: fetching one order's prescription detail, and fetching the hospital
 * configuration used as the drug configuration list. Each public method fills a parameter map,
 * serializes it into the single "params" entry through encodeParamMap, and then posts
 * asynchronously with the current user's token. diagnoseDetail passes its listener along with the
 * post. getDrugConfigList instead registers the listener first with setRequestCallBack and then
 * uses the post overload that takes no listener. HttpRequestUtil carries out the request.
 */
package com.telrinia.prescription;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.health.im.AppSharedPreferencesHelper;
import com.seldafen.http.HttpRequestListener;
import com.seldafen.http.HttpRequestUtil;
import com.seldafen.util.HostUtils;

import java.util.HashMap;
import java.util.Map;

public class PrescriptionDataSource extends HttpRequestUtil {
    private static final String URL_METHOD_KEY = "func";

    private static final String METHOD_GET_HOSPITALCONFIGINFO = "getHospitalConfigInfo"; // 获取医院配置信息
    private static final String METHOD_DIAGNOSE_DETAIL = "diagnoseDetailV2"; // 获取处方单详情

    private static final String PARAMS_DIAGNOSE_DETAIL_ORDER_ID = "orderId";


    public static final String PROTOCOL_KEY_HOSPITAL_GUID = "hospital_guid";
    private static final String PROTOCOL_KEY_CONFIG_ID = "config_id";



    PrescriptionDataSource(Context context) {
        super(context);
    }

    @Override
    public String getBaseUrl() {
        return HostUtils.apiHost() + "api";
    }

    @Override
    protected String getMethodKey() {
        return URL_METHOD_KEY;
    }

    /**
     * 获取处方单详情
     */
    public void diagnoseDetail(String orderId, HttpRequestListener listener) {
        // A raw map, so the order id is the only entry serialized into params.
        HashMap params = new HashMap();
        params.put(PARAMS_DIAGNOSE_DETAIL_ORDER_ID, orderId);
        encodeParamMap(params);

        doAsyncRequestPost(METHOD_DIAGNOSE_DETAIL, AppSharedPreferencesHelper.getCurrentUserToken(), listener);
    }


    /**
     * Takes no order id; the request is keyed by the stored current hospital guid and a fixed
     * config id.
     */
    public void getDrugConfigList( HttpRequestListener listener) {
        // Registered before the post because the post below is the overload without a listener.
        setRequestCallBack(listener);
        HashMap map = new HashMap();
        map.put(PROTOCOL_KEY_CONFIG_ID, "319");
        map.put(PROTOCOL_KEY_HOSPITAL_GUID, AppSharedPreferencesHelper.getCurrentHospitalGuid());
        encodeParamMap(map);
         doAsyncRequestPost(METHOD_GET_HOSPITALCONFIGINFO, AppSharedPreferencesHelper.getCurrentUserToken());
    }


    /**
     * Same encoding as in the other data sources: one JSON string under "params", with the
     * null-string and null-list serializer features applied.
     */
    private void encodeParamMap(Map paramMap) {
        put("params", JSONObject.toJSONString(paramMap,
                SerializerFeature.WriteNullStringAsEmpty, SerializerFeature.WriteNullListAsEmpty));
    }
}
