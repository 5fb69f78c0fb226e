/*
 * Opens the telephone consultation screen: the doctor's guid and the caller's "from" tag go into a
 * Bundle under fixed keys, which PlainScreenActivity.start receives with the screen title.
 */
package com.health.patient.consultation.telephone;

import android.app.Activity;
import android.os.Bundle;

import com.health.patient.util.PlainScreenActivity;
import com.xinxiang.center.R;

/** Opens the telephone consultation with a doctor. */
public class TelephoneConsultationConfigs {

    public static void gotoTelephoneConsultationActivity(Activity activity, String doctorGuid, String from) {
        Bundle extras = new Bundle();
        extras.putString("doctor_guid", doctorGuid);
        extras.putString("from", from);
        PlainScreenActivity.start(activity, R.string.title_telephone_consultation, extras);
    }
}
