/*
 * Builds the two case requests on top of HttpRequestUtil, with getBaseUrl and getMethodKey
 * overriding its host and method-key settings. Each public method packs its arguments into a map,
 * serialises that map to JSON under the key params, then posts asynchronously with the current
 * user token and the method name. encodeParamMap has to run before doAsyncRequestPost so the post
 * carries the params just stored. The outcome goes to the given listener.
 */
package com.telrinia.writecase;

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

public class WriteCaseDataSource extends HttpRequestUtil {

	private static final String URL_METHOD_KEY = "func";
	private static final String METHOD_GET_WRITE_CASE_INFO = "getWriteCaseInfo";
	private static final String PARAMS_GET_WRITE_CASE_INFO_ORDER_ID = "orderId";
	private static final String METHOD_UPDATE_WRITE_CASE_INFO = "updateWriteCaseInfo";
	private static final String PARAMS_UPDATE_WRITE_CASE_INFO_ORDER_ID = "orderId";
	private static final String PARAMS_UPDATE_WRITE_CASE_INFO_ORDER_STATE = "state";
	private static final String PARAMS_UPDATE_WRITE_CASE_INFO_ORDER_MAP = "infos";
	private static final String PARAMS_UPDATE_WRITE_CASE_INFO_ORDER_DIAGNOSIS = "diagnosis";

	WriteCaseDataSource(Context ctx) {
		super(ctx);
	}

	@Override
	public String getBaseUrl() {
		// The path api is appended directly to the host string; no separator is added here.
		return HostUtils.apiHost() + "api";
	}

	@Override
	protected String getMethodKey() {
		return URL_METHOD_KEY;
	}

	public void getWriteCaseInfo(String orderId, HttpRequestListener httpRequestListener) {
		HashMap<String, String> paramMap = new HashMap<>();
		paramMap.put(PARAMS_GET_WRITE_CASE_INFO_ORDER_ID, orderId);
		encodeParamMap(paramMap);
		doAsyncRequestPost(METHOD_GET_WRITE_CASE_INFO, AppSharedPreferencesHelper.getCurrentUserToken(), httpRequestListener);
	}

	public void updateWriteCaseInfo(String orderId, String orderState, Map<String, String> map, JSONArray diagnosisList,
	                                HttpRequestListener httpRequestListener) {
		// Values are of mixed types, so the map holds Object: infos serialises as a nested JSON
		// object and diagnosis as a JSON array inside params.
		HashMap<String, Object> paramMap = new HashMap<>();
		paramMap.put(PARAMS_UPDATE_WRITE_CASE_INFO_ORDER_ID, orderId);
		paramMap.put(PARAMS_UPDATE_WRITE_CASE_INFO_ORDER_STATE, orderState);
		paramMap.put(PARAMS_UPDATE_WRITE_CASE_INFO_ORDER_MAP, map);
		paramMap.put(PARAMS_UPDATE_WRITE_CASE_INFO_ORDER_DIAGNOSIS, diagnosisList);
		encodeParamMap(paramMap);
		doAsyncRequestPost(METHOD_UPDATE_WRITE_CASE_INFO, AppSharedPreferencesHelper.getCurrentUserToken(),
				httpRequestListener);
	}

	/**
	 * Each call serialises the whole map into one JSON string stored under params, with the
	 * null-as-empty features set for strings and lists.
	 */
	private void encodeParamMap(Map paramMap) {
		put("params", JSONObject.toJSONString(paramMap, SerializerFeature.WriteNullStringAsEmpty, SerializerFeature
				.WriteNullListAsEmpty));
	}
}
