package com.health.patient.hospitalizationbills;

/** The in-patient's basic information (name, department, bed...) for a hospital number. */
public interface PatientBasicInfoContract {

    interface View {
        boolean isFinishing();

        void showProgress();

        void hideProgress();

        /** The whole reply; its data.array holds the lines. */
        void refreshPatientBasicInfoSuccess(String result);

        void refreshPatientBasicInfoFailure(String msg);
    }
}
