package com.health.patient.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.health.im.AppSharedPreferencesHelper;
import com.seldafen.app.BaseActivity;
import com.seldafen.event.LoginEvent;
import com.seldafen.http.HttpRequestListener;
import com.seldafen.util.EventBusUtils;
import com.seldavio.http.EvtarioHttpRequestUtil;
import com.xinxiang.center.R;

/** Sign-in with account and password; keeps the token and uid the server gives. */
public class LoginActivity extends BaseActivity {

    public static final String EXTRA_LOGIN_EXPIRED = "login_expired";

    private EditText mAccount;
    private EditText mPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        decodeSystemTitle(R.string.login, backClickListener);
        mAccount = (EditText) findViewById(R.id.account);
        mPassword = (EditText) findViewById(R.id.password);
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
    }

    private void login() {
        final String account = mAccount.getText().toString().trim();
        showLoadingView();
        new EvtarioHttpRequestUtil(this).login(account, mPassword.getText().toString(), new HttpRequestListener() {
            @Override
            public void onSuccess(String result) {
                dismissLoadingView();
                JSONObject data = EvtarioHttpRequestUtil.parseDataObject(result);
                AppSharedPreferencesHelper.setCurrentUser(LoginActivity.this, data.getString("uid"), data.getString("token"), account);
                setResult(RESULT_OK);
                finish();
                EventBusUtils.postEventBus(new LoginEvent(data.getString("uid")));
            }

            @Override
            public boolean onFailure(int code, String msg) {
                dismissLoadingView();
                showMsg(msg);
                return true;
            }
        });
    }
}
