/*
 * Callbacks a doctor-profile screen implements: progress on and off, then the profile or an error.
 */
package com.health.patient.doctorinfo;

public interface DoctorInfoContact {

    interface View {
        void showProgress();

        void hideProgress();

        void onGetDoctorInfoSuccess(DoctorInfo info);

        void onGetDoctorInfoError(String strError);
    }
}
