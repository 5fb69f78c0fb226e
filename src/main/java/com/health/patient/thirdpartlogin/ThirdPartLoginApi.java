/*
 * Sends third-party login and account-binding requests to the api endpoint of the host. Every
 * public method follows the same order. It registers the listener with setRequestCallBack, builds
 * a map of string parameters, and stores the map as one JSON string under params with
 * encodeParamMap. It then posts to a named server method, in most cases with the current user
 * token. Three methods share the thirdPartyBindingOperation call and differ in the operatorType
 * they send and the fields that go with it.
 */
package com.health.patient.thirdpartlogin;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.health.im.AppSharedPreferencesHelper;
import com.seldafen.http.HttpRequestListener;
import com.seldafen.http.HttpRequestUtil;
import com.seldafen.util.HostUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 第三方登录业务相关api
 */
public class ThirdPartLoginApi extends HttpRequestUtil {

    private static final String URL_METHOD_KEY = "func";
    private static final String METHOD_CHECK_PHONE_NUMBER = "thirdPartyBindingOperation";// 检查手机号码
    private static final String METHOD_GET_CONFIRM_MSG = "retrieveConfirmCode";// 获取短信验证码
    private static final String METHOD_SET_PASSWORD_FOR_BINDER = "setPasswordForBinded";// 给已绑定的健康账号设置密码
    private static final String METHOD_GET_BINDER_COUNT_INFO = "getRelateAccountInfo";// 获取第三方账号已绑定的健康账号
    private static final String METHOD_CHECK_HAD_BINDED = "checkHasBinded";// 检查第三方账号是否已绑定了账户

    /**
     * checkAccountIsOk sends 1, associateThirdPart sends 2 and unAssociateThirdPart sends 3.
     */
    private static final String CHECK_PHONE_NUMBER_CONFIRM_OPERATOR_TYPE_REGISTER = "1";// 操作类型: 1-注册,2-绑定,3-解绑;
    private static final String CHECK_PHONE_NUMBER_CONFIRM_OPERATOR_TYPE_BINDER = "2";// 操作类型: 1-注册,2-绑定,3-解绑;
    private static final String CHECK_PHONE_NUMBER_CONFIRM_OPERATOR_TYPE_UNBINDER = "3";// 操作类型: 1-注册,2-绑定,3-解绑;

    private static final String GET_CONFIRM_MSG_TYPE_LOGIN_CHECK = "login_link";// 获取短信验证码参数: login_link-第三方账号登录

    private static final String PARAM_CHECK_PHONE_NUMBER_NUM = "mobile";// 检查手机号参数
    private static final String PARAM_CHECK_PHONE_NUMBER_CONFIRM_CODE = "confirmCode";// 检查手机号短信验证码参数
    private static final String PARAM_CHECK_PHONE_NUMBER_OPEN_ID = "thirdPartyId";// 检查手机号提交的当前第三方类型对应账户id参数
    private static final String PARAM_CHECK_PHONE_NUMBER_TYPE = "thirdPartyType";// 检查手机号提交的当前第三方类型参数
    private static final String PARAM_CHECK_PHONE_NUMBER_CONFIRM_OPERATOR_TYPE = "operatorType";// 操作类型: 1-注册,2-绑定,3-解绑;

    private static final String PARAM_SET_PASSWORD_FOR_BINDER_THIRD_TYPE = "thirdPartyType";// 给已绑定的健康账号设置密码 参数
    private static final String PARAM_SET_PASSWORD_FOR_BINDER_MOBILE = "mobile";// 给已绑定的健康账号设置密码 参数
    private static final String PARAM_SET_PASSWORD_FOR_BINDER_PASSWORD = "password";// 给已绑定的健康账号设置密码 参数
    private static final String PARAM_SET_PASSWORD_FOR_BINDER_THIRD_ID = "thirdPartyId";// 给已绑定的健康账号设置密码 参数
    /**
     * This request uses the key confirm_code, while the binding operation uses confirmCode.
     */
    private static final String PARAM_SET_PASSWORD_FOR_BINDER_CONFIRM_CODE = "confirm_code";// 给已绑定的健康账号设置密码 参数

    private static final String PARAM_GET_CONFIRM_MSG_MOBILE = "mobile";// 获取验证码的手机号码参数
    private static final String PARAM_GET_CONFIRM_MSG_TYPE = "operation";// 获取短信验证码参数

    private static final String PARAM__CHECK_HAD_BINDED_TYPE = "thirdPartyType";
    private static final String PARAM_CHECK_HAD_BINDED_ID = "thirdPartyId";

    public ThirdPartLoginApi(Context ctx) {
        super(ctx);
    }

    @Override
    public String getBaseUrl() {
        // The host and api are joined with no separator added, so a host value ending in a slash
        // yields that value followed directly by api.
        return HostUtils.apiHost() + "api";
    }

    @Override
    protected String getMethodKey() {
        return URL_METHOD_KEY;
    }

    /**
     * Serializes the whole map into a single JSON string with fastjson and stores it under params
     * via put. The server therefore gets the parameters as one JSON value rather than as separate
     * fields. The features ask fastjson to write null strings and null lists as empty.
     */
    private void encodeParamMap(Map paramMap) {
        put("params", JSONObject.toJSONString(paramMap
                , SerializerFeature.WriteNullStringAsEmpty
                , SerializerFeature.WriteNullListAsEmpty));
    }

    /**
     * 检查第三方账号是否已绑定了账户
     *
     * @param type     第三方账号类型
     * @param id       第三方账号id
     * @param listener 网络请求回调
     */
    public void checkThirdPartIsOk(String type, String id, HttpRequestListener listener) {
        // setRequestCallBack comes first in every method, before the params are stored and the
        // post is made.
        setRequestCallBack(listener);
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put(PARAM__CHECK_HAD_BINDED_TYPE, type);
        paramMap.put(PARAM_CHECK_HAD_BINDED_ID, id);
        encodeParamMap(paramMap);
        // The post gets the current user token and the listener, in addition to the callback
        // registered above.
        doAsyncRequestPost(METHOD_CHECK_HAD_BINDED, AppSharedPreferencesHelper.getCurrentUserToken(), listener);
    }

    /**
     * 获取短信验证码,登录验证使用
     *
     * @param mobile   手机号码
     * @param listener 网络请求回调
     */
    public void getCheckMsg(String mobile, HttpRequestListener listener) {
        setRequestCallBack(listener);
        HashMap paramMap = new HashMap<>();
        paramMap.put(PARAM_GET_CONFIRM_MSG_MOBILE, mobile);
        paramMap.put(PARAM_GET_CONFIRM_MSG_TYPE, GET_CONFIRM_MSG_TYPE_LOGIN_CHECK);
        encodeParamMap(paramMap);
        // Unlike the other methods, this post sends an empty token and no listener argument. The
        // listener reaches this request only through setRequestCallBack.
        doAsyncRequestPost(METHOD_GET_CONFIRM_MSG, "");
    }

    /**
     * 提交手机号码核对接口
     */
    public void checkAccountIsOk(String thirdType, String thirdId, String mobile, String confirmCode, HttpRequestListener listener) {
        setRequestCallBack(listener);
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put(PARAM_CHECK_PHONE_NUMBER_TYPE, thirdType);
        paramMap.put(PARAM_CHECK_PHONE_NUMBER_OPEN_ID, thirdId);
        paramMap.put(PARAM_CHECK_PHONE_NUMBER_NUM, mobile);
        paramMap.put(PARAM_CHECK_PHONE_NUMBER_CONFIRM_CODE, confirmCode);
        // Same server method as associateThirdPart and unAssociateThirdPart. Operator type 1 and
        // the extra mobile and confirmCode fields set this request apart.
        paramMap.put(PARAM_CHECK_PHONE_NUMBER_CONFIRM_OPERATOR_TYPE, CHECK_PHONE_NUMBER_CONFIRM_OPERATOR_TYPE_REGISTER);
        encodeParamMap(paramMap);
        doAsyncRequestPost(METHOD_CHECK_PHONE_NUMBER, AppSharedPreferencesHelper.getCurrentUserToken(), listener);
    }

    /**
     * 将某一第三方账号,与当前真实账户关联
     */
    public void associateThirdPart(String thirdType, String thirdId, HttpRequestListener listener) {
        setRequestCallBack(listener);
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put(PARAM_CHECK_PHONE_NUMBER_TYPE, thirdType);
        paramMap.put(PARAM_CHECK_PHONE_NUMBER_OPEN_ID, thirdId);
        // Sends only the type, the id and operator type 2, with no mobile number or code; the
        // account comes from the current token.
        paramMap.put(PARAM_CHECK_PHONE_NUMBER_CONFIRM_OPERATOR_TYPE, CHECK_PHONE_NUMBER_CONFIRM_OPERATOR_TYPE_BINDER);
        encodeParamMap(paramMap);
        doAsyncRequestPost(METHOD_CHECK_PHONE_NUMBER, AppSharedPreferencesHelper.getCurrentUserToken(), listener);
    }


    /**
     * 解绑第三方账号
     *
     * @param thirdType 第三方账号类型
     */
    public void unAssociateThirdPart(String thirdType, HttpRequestListener listener) {
        setRequestCallBack(listener);
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put(PARAM_CHECK_PHONE_NUMBER_TYPE, thirdType);
        // Only the type and operator type 3 are sent; no third-party id goes with an unbind.
        paramMap.put(PARAM_CHECK_PHONE_NUMBER_CONFIRM_OPERATOR_TYPE, CHECK_PHONE_NUMBER_CONFIRM_OPERATOR_TYPE_UNBINDER);
        encodeParamMap(paramMap);
        doAsyncRequestPost(METHOD_CHECK_PHONE_NUMBER, AppSharedPreferencesHelper.getCurrentUserToken(), listener);
    }


    /**
     * 获取第三方账号已绑定的健康账号
     */
    public void getAssociateInfo(HttpRequestListener listener) {
        setRequestCallBack(listener);
        HashMap<String, String> paramMap = new HashMap<>();
        // The empty map still goes through encodeParamMap, so params is sent as an empty JSON
        // object, {}.
        encodeParamMap(paramMap);
        doAsyncRequestPost(METHOD_GET_BINDER_COUNT_INFO, AppSharedPreferencesHelper.getCurrentUserToken(), listener);
    }

    /**
     * 给已绑定的健康账号设置密码
     *
     * @param mobile        手机号码
     * @param password      新密码
     * @param thirdPartType 第三方账号类型
     * @param thirdPartId   第三方账号id
     * @param confirmCode   验证码
     */
    public void setPassword(String mobile, String password, String thirdPartType, String thirdPartId, String confirmCode, HttpRequestListener listener) {
        setRequestCallBack(listener);
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put(PARAM_SET_PASSWORD_FOR_BINDER_MOBILE, mobile);
        // The password goes into the params JSON exactly as passed in; nothing here changes it.
        paramMap.put(PARAM_SET_PASSWORD_FOR_BINDER_PASSWORD, password);
        paramMap.put(PARAM_SET_PASSWORD_FOR_BINDER_THIRD_TYPE, thirdPartType);
        paramMap.put(PARAM_SET_PASSWORD_FOR_BINDER_THIRD_ID, thirdPartId);
        paramMap.put(PARAM_SET_PASSWORD_FOR_BINDER_CONFIRM_CODE, confirmCode);
        encodeParamMap(paramMap);
        doAsyncRequestPost(METHOD_SET_PASSWORD_FOR_BINDER, AppSharedPreferencesHelper.getCurrentUserToken(), listener);
    }

}
