package com.health.patient.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.health.doctor.networkhospital.order.OrderListActivity;
import com.health.im.IMApplication;
import com.health.patient.IntentUtils;
import com.seldafen.app.BaseApplication;
import com.telrinia.exams.ExamsApplyListActivity;
import com.telrinia.prescription.list.PrescriptionListV2Activity;
import com.telrinia.writecase.WriteCaseInfoActivity;
import com.seldavio.utils.UpdateUtil;
import com.xinxiang.center.R;

/** The main screen: the sign-in state and one entry for each of the app's screens. */
public class MainActivity extends com.seldafen.app.BaseActivity {

    /** A seeded internet-hospital order whose records the patient entries open. */
    private static final String REC_ORDER_ID = "N1002";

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
        UpdateUtil.dealUpdate(this);
        if (BaseApplication.getInstance().isDoctor()) {
            addEntry(getString(R.string.rec_doctor_orders), new Intent(this, OrderListActivity.class));
        } else {
            addEntry("病历详情", new Intent(this, WriteCaseInfoActivity.class)
                    .putExtra(WriteCaseInfoActivity.class.getName() + "_ORDER_ID", REC_ORDER_ID));
            addEntry("处方列表", new Intent(this, PrescriptionListV2Activity.class).putExtra("order_id", REC_ORDER_ID));
            addEntry("检查申请单", new Intent(this, ExamsApplyListActivity.class).putExtra("order_id", REC_ORDER_ID).putExtra("type", 1));
            addEntry("检验申请单", new Intent(this, ExamsApplyListActivity.class).putExtra("order_id", REC_ORDER_ID).putExtra("type", 2));
        }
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
