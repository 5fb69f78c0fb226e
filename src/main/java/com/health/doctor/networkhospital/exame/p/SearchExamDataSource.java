/*
 * Builds and sends the exam search request. search packs the keyword, type and paging values into
 * one JSON string stored under "params", then posts method "examsSearch" with the current user's
 * token, and the given listener receives the reply. The two overrides supply the inherited request
 * code with the API address (the host followed by "api") and the method key "func".
 */
package com.health.doctor.networkhospital.exame.p;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.health.im.AppSharedPreferencesHelper;
import com.seldafen.http.HttpRequestListener;
import com.seldafen.http.HttpRequestUtil;
import com.seldafen.util.HostUtils;

import java.util.HashMap;
import java.util.Map;

public class SearchExamDataSource extends HttpRequestUtil {

    private final static String URL_METHOD_KEY = "func";
    private static final String METHOD_SEARCH_EXAM = "examsSearch";
    private static final String PARAMS_SEARCH_EXAM_KEY = "keyword";
    private static final String PARAMS_SEARCH_EXAM_TYPE = "type";
    private static final String PARAMS_SEARCH_EXAM_PAGE_SIZE = "pageSize";
    private static final String PARAMS_SEARCH_EXAM_PAGE_NUM = "pageNo";

    /**
     * Package-private, so only classes in this package can create it.
     */
    SearchExamDataSource(Context ctx) {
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

    /**
     * Paging values are sent as decimal strings, so pageIndex 2 and pageSize 20 become "2" and
     * "20". A null key or type goes into the map unchanged.
     */
    public void search(String key, String type, int pageIndex, int pageSize, HttpRequestListener httpRequestListener) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put(PARAMS_SEARCH_EXAM_KEY, key);
        paramMap.put(PARAMS_SEARCH_EXAM_TYPE, type);
        paramMap.put(PARAMS_SEARCH_EXAM_PAGE_SIZE, pageSize + "");
        paramMap.put(PARAMS_SEARCH_EXAM_PAGE_NUM, pageIndex + "");
        // The params are put before the post is issued, so the request carries them.
        encodeParamMap(paramMap);
        doAsyncRequestPost(SearchExamDataSource.METHOD_SEARCH_EXAM
                , AppSharedPreferencesHelper.getCurrentUserToken(), httpRequestListener);
    }

    /**
     * Serializes the whole map with fastjson into a single JSON text put under "params", rather
     * than adding each entry separately.
     */
    private void encodeParamMap(Map paramMap) {
        put("params", JSONObject.toJSONString(paramMap, SerializerFeature.WriteNullStringAsEmpty, SerializerFeature.WriteNullListAsEmpty));
    }
}
