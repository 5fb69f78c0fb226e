package com.evtario.patientbase;

import android.app.Activity;

import com.evtario.appbase.AppBaseApplication;

/** Navigation helpers of the patient-side screens. */
public class PatientUiUtils {

    public static void gotoWebViewActivity(Activity activity, String title, String url) {
        ((AppBaseApplication) activity.getApplication()).gotoWebViewActivity(title, url);
    }
}
