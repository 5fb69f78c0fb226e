package com.health.patient.minedetail;

import com.health.patient.util.PlainScreenActivity;
import com.xinxiang.center.R;

/** Completing the patient's profile (opened with patientModel and from_type). */
public class MineDetailUpdateActivity extends PlainScreenActivity {

    @Override
    protected int titleRes() {
        return R.string.title_mine_detail_update;
    }
}
