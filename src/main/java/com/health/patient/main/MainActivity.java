package com.health.patient.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.health.im.IMApplication;
import com.health.patient.IntentUtils;
import com.health.patient.query.QueryHospitalInfoConfig;
import com.health.patient.query.QueryHospitalizationBillActivity;
import com.seldavio.utils.UpdateUtil;
import com.xinxiang.center.R;

/** The main screen: the sign-in state and one entry for each of the app's screens. */
public class MainActivity extends com.seldafen.app.BaseActivity {

    private TextView mLoginState;
    private Button mLoginButton;
    private LinearLayout mEntries;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setTitle(R.string.app_name);
        mLoginState = (TextView) findViewById(R.id.login_state);
        mLoginButton = (Button) findViewById(R.id.btn_login);
        mEntries = (LinearLayout) findViewById(R.id.entries);
        mLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (IMApplication.getInstance().isLogined()) {
                    IMApplication.getInstance().exitLogin(MainActivity.this, false, false);
                    showLoginState();
                } else {
                    IntentUtils.gotoLoginActivity(MainActivity.this, false);
                }
            }
        });
        addEntry(getString(R.string.query_hospitalization_bill),
                QueryHospitalizationBillActivity.intent(this, QueryHospitalInfoConfig.TYPE_QUERY_HOSPITAL_BILL));
        addEntry(getString(R.string.query_hospitalization_info),
                QueryHospitalizationBillActivity.intent(this, QueryHospitalInfoConfig.TYPE_QUERY_HOSPITAL_REPORT));
        UpdateUtil.dealUpdate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showLoginState();
    }

    private void showLoginState() {
        boolean logined = IMApplication.getInstance().isLogined();
        mLoginState.setText(logined ? getString(R.string.login_state_user, IntentUtils.getLastLoginAccount())
                : getString(R.string.login_state_none));
        mLoginButton.setText(logined ? R.string.main_logout : R.string.login);
    }

    /** Adds an entry that opens the given screen. */
    private void addEntry(String title, final Intent intent) {
        Button entry = new Button(this);
        entry.setText(title);
        entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(intent);
            }
        });
        mEntries.addView(entry);
    }
}
