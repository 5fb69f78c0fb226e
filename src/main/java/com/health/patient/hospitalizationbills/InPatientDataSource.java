/*
 * Sends POST requests for in-patient data to the host's api endpoint. Each public method builds a
 * string map, then encodeParamMap serializes it with fastjson and stores it as "params" through
 * the inherited put. After that, doAsyncRequestPost sends a method name and the current user
 * token, and the listener receives the result. The parameters must be encoded before the post call
 * in each method, because the request is sent with whatever put has stored.
 */
package com.health.patient.hospitalizationbills;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.health.im.AppSharedPreferencesHelper;
import com.seldafen.http.HttpRequestListener;
import com.seldafen.http.HttpRequestUtil;
import com.seldafen.util.HostUtils;

import java.util.HashMap;
import java.util.Map;

public class InPatientDataSource extends HttpRequestUtil {

    /**
     * The basic-info request and the detail request both send the patient id under the same
     * inPatientNo key.
     */
    private static final String PARAM_GET_PATIENT_BASIC_INFO_INPATIENT_ID = "inPatientNo";
    private static final String PARAM_GET_INPATIENT_DETAIL_INPATIENT_ID = "inPatientNo";
    private static final String PARAM_GET_INPATIENT_DETAIL_DATE = "billDate";

    private static final String PARAM_GET_LIST_BY_PERSON_ID_PERSON_ID = "person_id";
    private static final String PARAM_GET_LIST_BY_PERSON_ID_TYPE = "type";
    private static final String PARAM_GET_LIST_BY_PERSON_ID_PAGE_INDEX = "pageIndex";
    private static final String PARAM_GET_LIST_BY_PERSON_ID_ITEM_COUNT = "pageCount";
    private static final String METHOD_GET_LIST_BY_PERSON_ID = "getHosList";
    private static final String METHOD_GET_PATIENT_BASIC_INFO = "getInPatientBasicInfoV2";
    private static final String METHOD_GET_INPATIENT_DETAIL = "getInPatientAllList";
    /**
     * The list request always sends "0" as its type.
     */
    private static final String TYPE_GET_LIST_BY_PERSON_ID = "0";
    private static final String URL_METHOD_KEY = "func";

    public InPatientDataSource(Context ctx) {
        super(ctx);
    }

    @Override
    public String getBaseUrl() {
        // The two parts are joined with no separator, so "api" forms its own path segment only
        // when apiHost ends with a slash.
        return HostUtils.apiHost() + "api";
    }

    @Override
    protected String getMethodKey() {
        return URL_METHOD_KEY;
    }

    /**
     * Turns the whole map into one JSON string under the params key, and the two features control
     * how null strings and lists are written.
     */
    private void encodeParamMap(Map paramMap) {
        put("params", JSONObject.toJSONString(paramMap, SerializerFeature.WriteNullStringAsEmpty, SerializerFeature.WriteNullListAsEmpty));
    }

    /**
     * The paging values travel as strings exactly as given, and health_card_id is left out of the
     * map when it is null or empty.
     */
    public void getInPatientBillList(String personID, String healthCardID, String pageIndex, String pageCount, HttpRequestListener httpRequestListener) {

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put(PARAM_GET_LIST_BY_PERSON_ID_PERSON_ID, personID);

        if (!TextUtils.isEmpty(healthCardID)) {
            paramMap.put("health_card_id", healthCardID);
        }

        paramMap.put(PARAM_GET_LIST_BY_PERSON_ID_PAGE_INDEX, pageIndex);
        paramMap.put(PARAM_GET_LIST_BY_PERSON_ID_ITEM_COUNT, pageCount);
        paramMap.put(PARAM_GET_LIST_BY_PERSON_ID_TYPE, TYPE_GET_LIST_BY_PERSON_ID);
        encodeParamMap(paramMap);
        doAsyncRequestPost(METHOD_GET_LIST_BY_PERSON_ID, AppSharedPreferencesHelper.getCurrentUserToken(), httpRequestListener);
    }

    /**
     * queryType is always sent as "3".
     */
    public void getPatientInfo(String inPatientId, HttpRequestListener httpRequestListener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put(PARAM_GET_PATIENT_BASIC_INFO_INPATIENT_ID, inPatientId);
        paramMap.put("queryType", "3");
        encodeParamMap(paramMap);
        doAsyncRequestPost(METHOD_GET_PATIENT_BASIC_INFO, AppSharedPreferencesHelper.getCurrentUserToken(), httpRequestListener);
    }

    /**
     * When billDate is null or empty, only inPatientNo is sent; the first page of the bill screen
     * calls it this way, while later pages pass one of the available dates.
     */
    public void getInHosInfo(String inPatientId, String billDate, HttpRequestListener httpRequestListener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put(PARAM_GET_INPATIENT_DETAIL_INPATIENT_ID, inPatientId);
        if (!TextUtils.isEmpty(billDate)) {
            paramMap.put(PARAM_GET_INPATIENT_DETAIL_DATE, billDate);
        }
        encodeParamMap(paramMap);
        doAsyncRequestPost(METHOD_GET_INPATIENT_DETAIL, AppSharedPreferencesHelper.getCurrentUserToken(), httpRequestListener);
    }
}
