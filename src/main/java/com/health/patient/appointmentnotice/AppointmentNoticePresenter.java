package com.health.patient.appointmentnotice;

public interface AppointmentNoticePresenter {

    /** type: "2" the internet hospital's notice. */
    void getAppointmentNotice(String type);
}
