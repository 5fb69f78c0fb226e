package com.seldafen.app.screens;

import com.health.patient.util.PlainScreenActivity;
import com.xinxiang.center.R;

/** Plain screen: the doctor's new prescription for the order it was handed (order_id). */
public class NewPrescriptionActivity extends PlainScreenActivity {

    @Override
    protected int titleRes() {
        return R.string.rec_new_prescription;
    }
}
