package com.health.patient.util;

import android.content.Context;
import android.text.TextUtils;

import com.evtario.patientbase.bean.PatientInfoModel;
import com.health.im.AppSharedPreferencesHelper;
import com.health.patient.IntentUtils;

/** The signed-in patient and the hospital of the app. */
public class PatientHelper {

    public static String getHospitalGuid() {
        return AppSharedPreferencesHelper.getCurrentHospitalGuid();
    }

    /** True when a user is signed in; otherwise opens the sign-in screen and returns false. */
    public static boolean checkIsLoging(Context context) {
        if (IntentUtils.isLoginExpired(context, AppSharedPreferencesHelper.getCurrentUid())) {
            IntentUtils.gotoLoginActivity(context, false);
            return false;
        }
        return true;
    }

    /** Whether the signed-in user's profile is complete enough to apply to a doctor: it has the birthday. */
    public static boolean checkPerfectInfo(Context context) {
        return !TextUtils.isEmpty(getPatientInfo(context).getBrithdayStr());
    }

    /** The signed-in user's profile as the app keeps it from the sign-in and its updates. */
    public static PatientInfoModel getPatientInfo(Context context) {
        PatientInfoModel info = new PatientInfoModel();
        info.setBrithdayStr(AppSharedPreferencesHelper.getCurrentUserBirthday());
        return info;
    }
}
