/*
 * Starts the request for the signed-in user's default visit card for one doctor.
 */
package com.evtario.patientbase.getdefaultcard;

public interface GetAppointmentDefaultCardPresenter {

    void registerAppointmentDefaultCardGet(String doctorGuid);
}
