/*
 * Receives WeChat SDK callbacks for payment, sign-in and share. onCreate registers the app id held
 * by BaseApplication and hands the launching intent to the SDK, which calls back onResp. Payment
 * results go to ThirdPartPayClient, while sign-in and share failures go to ThirdPartLoginClient. A
 * successful sign-in code is first exchanged for an openid over the WeChat OAuth access-token
 * endpoint, and the activity finishes after each response.
 */
package com.evtario.appbase.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.thirdpartlogin.ThirdPartLoginClient;
import com.thirdpartpay.ThirdPartPayClient;
import com.evtario.appbase.R;
import com.seldafen.app.BaseApplication;
import com.seldafen.util.ToastUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public abstract class AbstractWXEntryActivity extends Activity implements IWXAPIEventHandler{

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getShareId already toasts and finishes on an empty id, so here the method just returns
        // and api stays null.
        String weixinShareId = getShareId();
        if (TextUtils.isEmpty(weixinShareId)) {
            return;
        }
        // 注册微信API
        api = WXAPIFactory.createWXAPI(this, weixinShareId, true);
        api.registerApp(weixinShareId);
        api.handleIntent(getIntent(), this);
    }

    /**
     * Shows a toast and calls finish when the id is empty, but still returns that empty value, so
     * each caller has to check it.
     */
    private String getShareId() {
        String shareId =((BaseApplication)getApplication()).getWXId();
        if(TextUtils.isEmpty(shareId)) {
            ToastUtil.getInstance(this).makeText(R.string.empty_share_id);
            finish();
        }
        return shareId;
    }

    /**
     * Follows the same pattern as getShareId: an empty secret toasts and finishes, and the empty
     * value is returned for getAccess_token to check.
     */
    private String getSecret() {
        String secret  =((BaseApplication)getApplication()).getWXSecret();
        if(TextUtils.isEmpty(secret)) {
            ToastUtil.getInstance(this).makeText(R.string.empty_share_secret);
            finish();
        }
        return secret;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest delivery; the null check covers the
        // case where onCreate returned before registering.
        setIntent(intent);
        if(api!=null )
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d("xp",resp.toString()+"_"+resp.errCode);
        // Payment results are told apart by type; every other type, sign-in and share included,
        // takes the else branch.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
            if (resp.errCode == BaseResp.ErrCode.ERR_OK){
                ThirdPartPayClient.onPaySuccess();
            }else {
                String result;
                switch (resp.errCode){
                    case BaseResp.ErrCode.ERR_SENT_FAILED:
                        result = getString(R.string.pay_result_failed);
                        break;
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                        result = getString(R.string.pay_result_denied);
                        break;
                    case BaseResp.ErrCode.ERR_UNSUPPORT:
                        result = getString(R.string.pay_result_unsupport);
                        break;
                    // Any other error code is reported with the same unsupported text.
                    default:
                        result = getString(R.string.pay_result_unsupport);
                        break;
                }
                ThirdPartPayClient.onPayFailure(result);
            }
        }else {
            String result = null;

            // Each branch sets result, so it is not null below; only a non-OK code is reported to
            // the login client.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    // a share's success comes here too; only a sign-in has a code
                    if (resp instanceof SendAuth.Resp) {
                        getAccess_token(((SendAuth.Resp) resp).code);
                    }
                    result = getString(R.string.share_result_success);
                    break;
                case BaseResp.ErrCode.ERR_SENT_FAILED:
                    result = getString(R.string.share_result_failed);
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    result = getString(R.string.share_result_denied);
                    break;
                case BaseResp.ErrCode.ERR_UNSUPPORT:
                    result = getString(R.string.share_result_unsupport);
                    break;
                default:
                    result = getString(R.string.share_result_unsupport);
                    break;
            }

            if (result != null && resp.errCode != BaseResp.ErrCode.ERR_OK) {
                ThirdPartLoginClient.onWXLoginFailure(result);
            }
        }
        // Runs for every response; the token request is enqueued on OkHttp's own threads, so
        // finishing does not wait for it.
        finish();
    }

    /**
     *根据 code 获取用户的 openid
     */
    private void getAccess_token(String code){
        String secret = getSecret();
        if (TextUtils.isEmpty(secret)) {
            return;
        }
        String path="https://api.weixin.qq.com/sns/oauth2/access_token?appid="
                +getShareId()
                +"&secret="
                +secret
                +"&code="
                +code
                +"&grant_type=authorization_code";
        OkHttpClient mHttpClient=new OkHttpClient();
        Request request=new Request.Builder().url(path).build();
        Call call=mHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ThirdPartLoginClient.onWXLoginFailure(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is parsed as one fastjson object, and only the openid field decides
                // success.
                JSONObject reply = JSONObject.parseObject(response.body().string());
                String id = reply.getString("openid");
                if (TextUtils.isEmpty(id)) {
                    // an error reply, e.g. an expired or used code: errcode and errmsg, no openid
                    ThirdPartLoginClient.onWXLoginFailure(reply.getString("errmsg"));
                } else {
                    ThirdPartLoginClient.onWXLoginSuccess(id);
                }
            }
        });
    }

}
