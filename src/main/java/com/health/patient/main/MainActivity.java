package com.health.patient.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.health.im.IMApplication;
import com.health.patient.IntentUtils;
import com.health.patient.membership.MembershipInfoLoader;
import com.health.patient.membership.MineActivityV2HeaderView;
import com.health.patient.membership.MyMembershipActivity;
import com.seldavio.utils.UpdateUtil;
import com.xinxiang.center.R;

/** The main screen: the sign-in state and one entry for each of the app's screens. */
public class MainActivity extends com.seldafen.app.BaseActivity {

    private TextView mLoginState;
    private Button mLoginButton;
    private LinearLayout mEntries;
    private MembershipInfoLoader mMembershipLoader;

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
                    mMembershipLoader.load();
                } else {
                    IntentUtils.gotoLoginActivity(MainActivity.this, false);
                }
            }
        });
        mMembershipLoader = new MembershipInfoLoader(this, (MineActivityV2HeaderView) findViewById(R.id.mine_header_view));
        addEntry(getString(R.string.my_membership_title), new Intent(this, MyMembershipActivity.class));
        UpdateUtil.dealUpdate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showLoginState();
        mMembershipLoader.load();
    }

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        mMembershipLoader.onEvent(event);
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
