/*
 * Sends POST requests to the "api" path of the configured host. sendRequest registers the listener
 * on this object, serializes the parameter map to JSON and stores it under the "params" key, then
 * posts the command together with the current user's token. The listener and params are stored on
 * the instance before the post starts, so each request depends on that order of calls.
 */
package com.health.patient.hospitalizationbills.hospitalbillv3.dagger.base;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.health.im.AppSharedPreferencesHelper;
import com.seldafen.http.HttpRequestListener;
import com.seldafen.http.HttpRequestUtil;
import com.seldafen.util.HostUtils;

import java.util.Map;

/**
 * <p>基础数据源类：基本的网络请求；</p>
 */
public class BaseDataSource extends HttpRequestUtil {
    private static final String URL_METHOD_KEY = "func";
    private static final String PROTOCOL_KEY_PARAMS = "params";

    protected BaseDataSource(Context context) {
        super(context);
    }


    @Override
    public String getBaseUrl() {
        // The host and "api" are joined as they are, with no separator added here.
        return HostUtils.apiHost() + "api";
    }

    @Override
    protected String getMethodKey() {
        return URL_METHOD_KEY;
    }

    /**
     * Null strings and null lists in the map are written as empty values, not left out of the
     * JSON.
     */
    private void encodeParamMap(Map paramMap) {
        put(PROTOCOL_KEY_PARAMS, JSONObject.toJSONString(paramMap, SerializerFeature.WriteNullStringAsEmpty,
            SerializerFeature.WriteNullListAsEmpty));
    }

    /**
     * The callback and encoded params must be set before doAsyncRequestPost, which is the step
     * that starts the request.
     */
    protected void sendRequest(String cmd, Map map, HttpRequestListener httpRequestListener) {
        setRequestCallBack(httpRequestListener);
        encodeParamMap(map);
        doAsyncRequestPost(cmd, AppSharedPreferencesHelper.getCurrentUserToken());
    }
}
