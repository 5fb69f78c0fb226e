/*
 * Starts DoctorDetailActivityV2 from the given activity, passing the doctor's guid as the
 * "doctor_guid" extra.
 */
package com.health.patient.tabsummary;

import android.app.Activity;
import android.content.Intent;

import com.health.patient.doctordetail.DoctorDetailActivityV2;

/** Opens the doctor screens of the current version. */
public class VersionHelper {

    public static void goDoctorDetailActivityV4(String doctorGuid, Activity activity) {
        activity.startActivity(new Intent(activity, DoctorDetailActivityV2.class).putExtra("doctor_guid", doctorGuid));
    }
}
