package com.health.patient.createAppointment;

import com.health.patient.util.PlainScreenActivity;
import com.xinxiang.center.R;

/** A doctor's own appointment numbers (opened with the doctor's bundle). */
public class CreateAppointmentActivity extends PlainScreenActivity {

    @Override
    protected int titleRes() {
        return R.string.title_create_appointment;
    }
}
