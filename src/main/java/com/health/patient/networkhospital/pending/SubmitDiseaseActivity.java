package com.health.patient.networkhospital.pending;

import android.content.Context;
import android.content.Intent;

import com.health.patient.util.PlainScreenActivity;
import com.xinxiang.center.R;

/**
 * Placeholder for networkhospital.submit.SubmitDiseaseActivity (issue 9), which does not compile yet:
 * the plainest screen with what it is handed. DoctorDetailActivityV2 imports this one until then;
 * when the real one leaves the compiler excludes, point the import back and delete this package.
 */
public class SubmitDiseaseActivity extends PlainScreenActivity {

    public static void start(Context context, String doctorGuid, String msg) {
        context.startActivity(new Intent(context, SubmitDiseaseActivity.class).putExtra("doctor_guid", doctorGuid)
                .putExtra("msg", msg));
    }

    @Override
    protected int titleRes() {
        return R.string.title_submit_disease;
    }
}
