/*
 * Signs the user in by account and password, or by a WeChat openid that the server checks. It
 * stores the returned uid, token, account and birthday, then finishes with RESULT_OK and posts a
 * LoginEvent. If the server reports the openid as unbound, it is kept in mUnboundOpenid, and the
 * next successful password sign-in on this screen binds it with a separate request. The activity
 * registers itself as the third-party login listener in onCreate and clears that listener in
 * onDestroy.
 */
package com.health.patient.login;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.health.im.AppSharedPreferencesHelper;
import com.seldafen.app.BaseActivity;
import com.seldafen.event.LoginEvent;
import com.seldafen.http.HttpRequestListener;
import com.seldafen.util.EventBusUtils;
import com.seldafen.util.ToastUtil;
import com.seldavio.http.EvtarioHttpRequestUtil;
import com.health.patient.thirdpartlogin.ThirdPartLoginApi;
import com.thirdpartlogin.ThirdPartLoginClient;
import com.xinxiang.center.R;

/**
 * Sign-in with account and password, or with WeChat; keeps the token and uid the server gives. A
 * WeChat account bound to no account yet is bound to the one signed in next.
 */
public class LoginActivity extends BaseActivity implements ThirdPartLoginClient.LoginListener {

    /**
     * Intent flag. When it is true, onCreate shows a fixed message asking the user to sign in
     * again; when it is absent, the default is false.
     */
    public static final String EXTRA_LOGIN_EXPIRED = "login_expired";
    private static final String THIRD_PARTY_TYPE_WX = "wx";

    private EditText mAccount;
    private EditText mPassword;
    /** The WeChat account to bind after the sign-in, or null. */
    private String mUnboundOpenid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        decodeSystemTitle(R.string.login, backClickListener);
        mAccount = findViewById(R.id.account);
        mPassword = findViewById(R.id.password);
        mAccount.setText(AppSharedPreferencesHelper.getLastLoginAccount());
        if (getIntent().getBooleanExtra(EXTRA_LOGIN_EXPIRED, false)) {
            showMsg("登录已过期，请重新登录");
        }
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        // Registered before the WeChat button can start a sign-in, so the result reaches
        // onWXLoginSuccess or onWXLoginFailure; onDestroy clears the listener again.
        ThirdPartLoginClient.setLoginListener(this);
        findViewById(R.id.btn_wx_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // loginByWX returns false when the WeChat sign-in cannot start, and the user then
                // sees a fixed message instead.
                if (!ThirdPartLoginClient.loginByWX(LoginActivity.this)) {
                    showMsg(R.string.wx_login_unavailable);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        ThirdPartLoginClient.setLoginListener(null);
        super.onDestroy();
    }

    @Override
    public void onWXLoginSuccess(final String openid) {
        showLoadingView();
        new ThirdPartLoginApi(this).checkThirdPartIsOk(THIRD_PARTY_TYPE_WX, openid, new HttpRequestListener() {
            @Override
            public void onSuccess(String result) {
                dismissLoadingView();
                JSONObject data = EvtarioHttpRequestUtil.parseDataObject(result);
                // For a bound account, the reply's data also carries the uid, token and account
                // that signedIn stores. Otherwise nothing is stored, and the user has to sign in
                // with a password so the openid can be bound.
                if (data.getBooleanValue("binded")) {
                    signedIn(data, data.getString("account"));
                } else {
                    mUnboundOpenid = openid;
                    showMsg(R.string.wx_login_unbound);
                }
            }

            @Override
            public boolean onFailure(int code, String msg) {
                dismissLoadingView();
                showMsg(msg);
                return true;
            }
        });
    }

    @Override
    public void onWXLoginFailure(String msg) {
        showMsg(msg);
    }

    private void login() {
        final String account = mAccount.getText().toString().trim();
        showLoadingView();
        new EvtarioHttpRequestUtil(this).login(account, mPassword.getText().toString(), new HttpRequestListener() {
            @Override
            public void onSuccess(String result) {
                dismissLoadingView();
                signedIn(EvtarioHttpRequestUtil.parseDataObject(result), account);
                // signedIn has already called finish, so the bind runs after the screen is
                // closing.
                if (mUnboundOpenid != null) {
                    bindWX(mUnboundOpenid);
                }
            }

            @Override
            public boolean onFailure(int code, String msg) {
                dismissLoadingView();
                showMsg(msg);
                return true;
            }
        });
    }

    /**
     * The user is stored before finish and before the LoginEvent is posted, so the stored uid and
     * token are in place when the event goes out.
     */
    private void signedIn(JSONObject data, String account) {
        AppSharedPreferencesHelper.setCurrentUser(LoginActivity.this, data.getString("uid"), data.getString("token"), account);
        AppSharedPreferencesHelper.setCurrentUserBirthday(data.getString("brithdayStr"));
        setResult(RESULT_OK);
        finish();
        EventBusUtils.postEventBus(new LoginEvent(data.getString("uid")));
    }

    /** Binds the WeChat account to the account just signed in. */
    private void bindWX(String openid) {
        // The application context is used because this activity has already finished when the bind
        // reply arrives; results are reported by toast, since the screen is gone.
        final Context app = getApplicationContext();
        new ThirdPartLoginApi(app).associateThirdPart(THIRD_PARTY_TYPE_WX, openid, new HttpRequestListener() {
            @Override
            public void onSuccess(String result) {
                ToastUtil.getInstance(app).makeText(R.string.wx_login_bound);
            }

            @Override
            public boolean onFailure(int code, String msg) {
                ToastUtil.getInstance(app).makeText(msg);
                return true;
            }
        });
    }
}
