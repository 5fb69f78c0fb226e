/*
 * Sends the paged item search to the server. search puts the keyword, page size and page number
 * into a map and serializes it to JSON under one "params" field. It then posts to the api base
 * URL, with the method name under the "func" key and the current user's token, and the response
 * goes to the given listener.
 */
package com.health.doctor.networkhospital.prescription.klabel.p;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.health.im.AppSharedPreferencesHelper;
import com.seldafen.http.HttpRequestListener;
import com.seldafen.http.HttpRequestUtil;
import com.seldafen.util.HostUtils;

import java.util.HashMap;
import java.util.Map;

public class SearchKLabelDataSource extends HttpRequestUtil {

    private static final String URL_METHOD_KEY = "func";
    private static final String METHOD_SEARCH_K_LABEL = "searchPrescriptionKinds";

    private static final String PARAMS_SEARCH_K_LABEL_KEY = "searchName";
    private static final String PARAMS_SEARCH_K_LABEL_PAGE_SIZE = "pageSize";
    private static final String PARAMS_SEARCH_K_LABEL_PAGE_NUM = "pageNum";

    SearchKLabelDataSource(Context ctx) {
        super(ctx);
    }

    @Override
    public String getBaseUrl() {
        return HostUtils.apiHost() + "api";
    }

    @Override
    protected String getMethodKey() {
        return URL_METHOD_KEY;
    }

    public void search(String key, int pageIndex, int pageSize, HttpRequestListener httpRequestListener) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put(PARAMS_SEARCH_K_LABEL_KEY, key);
        // Numbers are sent as strings; for example, keyword "x", page 2 and size 20 give
        // {"searchName":"x","pageSize":"20","pageNum":"2"}.
        paramMap.put(PARAMS_SEARCH_K_LABEL_PAGE_SIZE, "" + pageSize);
        paramMap.put(PARAMS_SEARCH_K_LABEL_PAGE_NUM, "" + pageIndex);
        // The params are put before the post, so they are part of this request.
        encodeParamMap(paramMap);
        doAsyncRequestPost(METHOD_SEARCH_K_LABEL, AppSharedPreferencesHelper.getCurrentUserToken(), httpRequestListener);
    }

    private void encodeParamMap(Map paramMap) {
        // The features ask fastjson to write null strings and null lists as empty values rather
        // than null.
        put("params", JSONObject.toJSONString(paramMap, SerializerFeature.WriteNullStringAsEmpty, SerializerFeature.WriteNullListAsEmpty));
    }
}
