/*
 * Fills an edit box with the birthday of the PatientInfoModel it is handed and, on save, sends the
 * trimmed text to updatePatientInfo. A success stores the birthday locally, returns RESULT_OK with
 * need_apply_right_now and closes the screen. A failure shows the server's message and keeps the
 * screen open, so the user can try again.
 */
package com.health.patient.minedetail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.evtario.patientbase.PatientBaseActivity;
import com.evtario.patientbase.bean.PatientInfoModel;
import com.health.im.AppSharedPreferencesHelper;
import com.seldafen.http.HttpRequestListener;
import com.seldavio.http.EvtarioHttpRequestUtil;
import com.xinxiang.center.R;

/**
 * Completing the patient's profile (opened with patientModel and from_type): the birthday, saved on
 * the server. Opened with from_type_perfect_info, it asks the caller to send its friend request now.
 */
public class MineDetailUpdateActivity extends PatientBaseActivity {

    /**
     * Only this from_type value makes the result's need_apply_right_now true.
     */
    private static final String FROM_TYPE_PERFECT_INFO = "from_type_perfect_info";

    private EditText mBirthday;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_detail_update);
        decodeSystemTitle(R.string.title_mine_detail_update, backClickListener);
        PatientInfoModel info = getIntent().getParcelableExtra("patientModel");
        mBirthday = findViewById(R.id.mine_detail_birthday);
        // Without the extra the box starts empty, so saving is refused until the user types a
        // birthday.
        mBirthday.setText(info == null ? "" : info.getBrithdayStr());
        findViewById(R.id.mine_detail_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // Trimming makes a blank entry count as empty; the text is not checked against any date
        // format here.
        final String birthday = mBirthday.getText().toString().trim();
        if (TextUtils.isEmpty(birthday)) {
            showMsg(R.string.mine_detail_birthday_empty);
            return;
        }
        // The loading view is dismissed on both the success and the failure path below.
        showLoadingView();
        new EvtarioHttpRequestUtil(this).updatePatientInfo(birthday, new HttpRequestListener() {
            @Override
            public void onSuccess(String result) {
                dismissLoadingView();
                // Stored locally only after the server accepts it, so the local birthday never
                // gets ahead of the server's.
                AppSharedPreferencesHelper.setCurrentUserBirthday(birthday);
                // Read when the save succeeds; an absent or different from_type gives false, and
                // calling equals on the constant accepts null.
                boolean applyNow = FROM_TYPE_PERFECT_INFO.equals(getIntent().getStringExtra("from_type"));
                setResult(RESULT_OK, new Intent().putExtra("need_apply_right_now", applyNow));
                finish();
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
