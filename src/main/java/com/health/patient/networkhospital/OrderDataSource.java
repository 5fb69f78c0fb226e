/*
 * Sends the diagnose-application requests: apply, cancel, detail and paged list. Each public
 * method packs its arguments into a map and serializes that map into one JSON string under the key
 * params. It then calls doAsyncRequestPost with a server method name and the current user token,
 * and results go to the caller's HttpRequestListener. getBaseUrl and getMethodKey override
 * HttpRequestUtil hooks. Picture uploads go through a separate EvtarioRestClientUtil, and
 * cancelCurRequest cancels both it and the base-class request.
 */
package com.health.patient.networkhospital;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.health.im.AppSharedPreferencesHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.seldavio.http.EvtarioRestClientUtil;
import com.seldafen.http.HttpRequestListener;
import com.seldafen.http.HttpRequestUtil;
import com.seldafen.util.HostUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderDataSource extends HttpRequestUtil{

    /**
     * Returned by getMethodKey for the base class; the METHOD_ constants below are the names
     * passed to doAsyncRequestPost.
     */
    private static final String URL_METHOD_KEY = "func";
    //申请诊断
    private static final String METHOD_APPLY_DIAGNOSE = "diagnoseApply";
    //取消申请
    private static final String METHOD_CANCEL_DIAGNOSE = "diagnoseApplyCancel";
    //申请详情
    private static final String METHOD_DIAGNOSE_DETAIL = "diagnoseApplyDetail";
    //申请历史
    private static final String METHOD_DIAGNOSE_LIST = "diagnoseApplyList";

    /**
     * Wire names differ from the Java argument names in places: describe is sent as symptom, and
     * idCard goes under PARAMS_APPLY_DIAGNOSE_ID.
     */
    private static final String PARAMS_APPLY_DIAGNOSE_DOCTOR_GUID = "doctorGuid";
    private static final String PARAMS_APPLY_DIAGNOSE_DESCRIBE = "symptom";
    private static final String PARAMS_APPLY_DIAGNOSE_IMAGES = "images";
    private static final String PARAMS_APPLY_DIAGNOSE_PATIENT_ID = "patientId";
    private static final String PARAMS_APPLY_DIAGNOSE_ID = "idCard";
    private static final String PARAMS_APPLY_PHONE_NUMBER = "phoneNumber";
    private static final String PARAMS_APPLY_DIAGNOSE_TYPE = "diagnoseType";
    private static final String PARAMS_APPLY_TIME_ID = "timeId";

    /**
     * Cancel and detail both send the order id under the same key, orderId; the list request sends
     * pageIndex under the name pageNum.
     */
    private static final String PARAMS_CANCEL_DIAGNOSE_ORDER_ID = "orderId";
    private static final String PARAMS_DIAGNOSE_LIST_STATUS = "status";
    private static final String PARAMS_DIAGNOSE_LIST_PAGE_INDEX = "pageNum";
    private static final String PARAMS_DIAGNOSE_LIST_PAGE_SIZE = "pageSize";
    private static final String PARAMS_DIAGNOSE_DETAIL_ORDER_ID = "orderId";

    /**
     * Second client, used only for picture upload; cancelCurRequest cancels it together with the
     * base-class request.
     */
    private EvtarioRestClientUtil netWork;

    /**
     * Package-private; the same Context feeds both the base class and the upload client.
     */
    OrderDataSource(Context context) {
        super(context);
        netWork = new EvtarioRestClientUtil(context);
    }

    @Override
    public String getBaseUrl() {
        // The API host with api appended directly; no separator is added here.
        return HostUtils.apiHost() + "api";
    }

    @Override
    protected String getMethodKey() {
        return URL_METHOD_KEY;
    }

    public void apply(String doctorGuid, String describe, List<String> urls, String patientId, String idCard,
                      String phoneNumber, int diagnoseType, String timeId, HttpRequestListener httpRequestListener) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put(PARAMS_APPLY_DIAGNOSE_DOCTOR_GUID, doctorGuid);
        paramMap.put(PARAMS_APPLY_DIAGNOSE_DESCRIBE, describe);
        // images is sent only for a non-empty list: for null or empty urls the key is left out of
        // the map entirely. The list is round-tripped through a JSON string into a fastjson
        // JSONArray before it is stored.
        if (urls != null && !urls.isEmpty()) {
            paramMap.put(PARAMS_APPLY_DIAGNOSE_IMAGES, JSONArray.parseArray(JSON.toJSONString(urls)));
        }
        paramMap.put(PARAMS_APPLY_DIAGNOSE_PATIENT_ID, patientId);
        paramMap.put(PARAMS_APPLY_DIAGNOSE_ID, idCard);
        paramMap.put(PARAMS_APPLY_PHONE_NUMBER, phoneNumber);
        // Stored as an Integer, so it is serialized as a JSON number, unlike the string fields.
        paramMap.put(PARAMS_APPLY_DIAGNOSE_TYPE, diagnoseType);
        paramMap.put(PARAMS_APPLY_TIME_ID, timeId);
        encodeParamMap(paramMap);
        // The token is read from AppSharedPreferencesHelper on every call, never cached here.
        doAsyncRequestPost(METHOD_APPLY_DIAGNOSE, AppSharedPreferencesHelper.getCurrentUserToken(), httpRequestListener);
    }

    public void getDetail(String orderId, HttpRequestListener httpRequestListener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put(PARAMS_DIAGNOSE_DETAIL_ORDER_ID, orderId);
        encodeParamMap(paramMap);
        doAsyncRequestPost(METHOD_DIAGNOSE_DETAIL, AppSharedPreferencesHelper.getCurrentUserToken(), httpRequestListener);
    }

    public void cancelOrder(String orderId, HttpRequestListener httpRequestListener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put(PARAMS_CANCEL_DIAGNOSE_ORDER_ID, orderId);
        encodeParamMap(paramMap);
        doAsyncRequestPost(METHOD_CANCEL_DIAGNOSE, AppSharedPreferencesHelper.getCurrentUserToken(), httpRequestListener);
    }

    public void getDiagnoseList(int status, int pageIndex, int pageSize,
                            HttpRequestListener httpRequestListener) {
        Map<String, Object> paramMap = new HashMap<>();
        // Boxed Integers, so the params JSON carries numbers, for example status 1, page 2, size
        // 10 gives {"status":1,"pageNum":2,"pageSize":10}, with key order not fixed because the
        // map is a HashMap.
        paramMap.put(PARAMS_DIAGNOSE_LIST_STATUS, status);
        paramMap.put(PARAMS_DIAGNOSE_LIST_PAGE_INDEX, pageIndex);
        paramMap.put(PARAMS_DIAGNOSE_LIST_PAGE_SIZE, pageSize);
        encodeParamMap(paramMap);
        doAsyncRequestPost(METHOD_DIAGNOSE_LIST, AppSharedPreferencesHelper.getCurrentUserToken(), httpRequestListener);
    }

    /**
     * Takes a raw Map so both the String-valued and Object-valued maps of the callers fit. It
     * serializes the whole map with fastjson's WriteNullStringAsEmpty and WriteNullListAsEmpty
     * features and stores the resulting string under the single key params via the inherited put.
     */
    private void encodeParamMap(Map paramMap) {
        put("params", JSONObject.toJSONString(paramMap, SerializerFeature.WriteNullStringAsEmpty,
                SerializerFeature.WriteNullListAsEmpty));
    }

    public void uploadPictureWithParam(String strApp, String function, List<String> files, AsyncHttpResponseHandler responseHandler) {
        // Forwards to the upload client with two fixed extra arguments, an empty string and "3".
        netWork.uploadPictureWithParam(strApp, function, files, "", "3", responseHandler);
    }

    @Override
    public void cancelCurRequest() {
        // Cancels the base-class request first, then any upload running on netWork.
        super.cancelCurRequest();
        netWork.cancelRequest();
    }
}
