package com.evtario.patientbase.getdefaultcard;

/** Receives the signed-in user's default card for an appointment. */
public interface GetAppointmentDefaultCardView {

    /** The whole reply; its "data" is the default RegistrationCard, absent when the user has none. */
    void getDefaultAppointmentFinish(String result);

    void setHttpException(String msg);
}
