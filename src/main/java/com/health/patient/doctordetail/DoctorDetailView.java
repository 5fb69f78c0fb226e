package com.health.patient.doctordetail;

public interface DoctorDetailView {

    /** The whole reply; its data is a DoctorInfo. */
    void refreshDoctor(String result);

    void setHttpException(String error);

    void showProgress();

    void hideProgress();
}
