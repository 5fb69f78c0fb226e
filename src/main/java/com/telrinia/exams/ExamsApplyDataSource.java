/*
 * Sends exam application requests to the API as asynchronous POSTs. Each public method fills a
 * parameter map and serializes it to one JSON string under the "params" key through
 * encodeParamMap. It then names its remote function and passes the current user's token to
 * doAsyncRequestPost, with the listener getting the result. The base URL and the method key
 * override the parent's hooks, so all four calls share one endpoint.
 */
package com.telrinia.exams;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.health.im.AppSharedPreferencesHelper;
import com.seldafen.http.HttpRequestListener;
import com.seldafen.http.HttpRequestUtil;
import com.seldafen.util.HostUtils;

import java.util.HashMap;
import java.util.Map;

public class ExamsApplyDataSource extends HttpRequestUtil {
    /**
     * Key name handed to the parent class through getMethodKey; the four METHOD_ constants below
     * are the values sent with it.
     */
    private static final String URL_METHOD_KEY = "func";

    private static final String METHOD_GET_EXAMSAPPLYLIST = "examsApplyList";
    private static final String METHOD_GET_EXAMS_CONFIRM_APPLY_LIST = "examsConfirmApplyList";
    private static final String METHOD_GET_EXAMS_REPORT_DELETE = "examsReportDelete";
    private static final String METHOD_GET_EXAMS_SEND_EXAMS_APPLY_LIST = "sendExamsApplyList";


    private static final String PARAMS_DIAGNOSE_DETAIL_ORDER_ID = "orderId";
    private static final String PARAMS_DIAGNOSE_DETAIL_ID = "id";
    private static final String PARAMS_DIAGNOSE_DETAIL_SUBID = "subId";

    private static final String PARAMS_DIAGNOSE_EXAMS_TYPE = "type";

    private static final String PARAMS_EXAMS_INFOS = "examInfos";


    ExamsApplyDataSource(Context ctx) {
        super(ctx);
    }
    @Override
    public String getBaseUrl() {
        // The host and "api" are joined with no separator, so whatever path delimiter is needed
        // must already end the string apiHost returns.
        return HostUtils.apiHost() + "api";
    }

    @Override
    protected String getMethodKey() {
        return URL_METHOD_KEY;
    }

    /**
     * The whole map becomes a single JSON string under "params", so every call sends its arguments
     * as one nested object rather than as separate form fields.
     */
    private void encodeParamMap(Map paramMap) {
        put("params", JSONObject.toJSONString(paramMap,
                SerializerFeature.WriteNullStringAsEmpty,
                SerializerFeature.WriteNullListAsEmpty));
    }

    public void examsApplyList(String orderId, int type ,HttpRequestListener httpRequestListener) {
        HashMap<String, Object> paramMap = new HashMap();
        paramMap.put(PARAMS_DIAGNOSE_DETAIL_ORDER_ID, orderId);
        // The type is boxed as an Integer, so it serializes as a JSON number, not a string.
        paramMap.put(PARAMS_DIAGNOSE_EXAMS_TYPE, type);
        encodeParamMap(paramMap);
        doAsyncRequestPost(METHOD_GET_EXAMSAPPLYLIST, AppSharedPreferencesHelper.getCurrentUserToken(), httpRequestListener);
    }

    public void examsConfirmApplyList(String orderId ,HttpRequestListener httpRequestListener) {
        HashMap<String, Object> paramMap = new HashMap();
        paramMap.put(PARAMS_DIAGNOSE_DETAIL_ORDER_ID, orderId);
        encodeParamMap(paramMap);
        doAsyncRequestPost(METHOD_GET_EXAMS_CONFIRM_APPLY_LIST, AppSharedPreferencesHelper.getCurrentUserToken(), httpRequestListener);
    }

    public void examsReportDelete(String id , String subId ,HttpRequestListener httpRequestListener) {
        HashMap<String, Object> paramMap = new HashMap();
        paramMap.put(PARAMS_DIAGNOSE_DETAIL_ID, id);
        // A null subId leaves the key out entirely, while an empty string, as the list screen
        // passes, is still put into the map.
        if (subId !=null){
            paramMap.put(PARAMS_DIAGNOSE_DETAIL_SUBID, subId);
        }
        encodeParamMap(paramMap);
        doAsyncRequestPost(METHOD_GET_EXAMS_REPORT_DELETE, AppSharedPreferencesHelper.getCurrentUserToken(), httpRequestListener);
    }

    public void sendExamsApplyList(String orderId ,JSONArray examsInfos , HttpRequestListener httpRequestListener) {
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put(PARAMS_DIAGNOSE_DETAIL_ORDER_ID, orderId);
        // The JSONArray is stored as is, so it serializes as a nested array inside params rather
        // than as a quoted string.
        paramMap.put(PARAMS_EXAMS_INFOS,examsInfos);
        encodeParamMap(paramMap);
        doAsyncRequestPost(METHOD_GET_EXAMS_SEND_EXAMS_APPLY_LIST, AppSharedPreferencesHelper.getCurrentUserToken(), httpRequestListener);
    }

}
