package com.health.patient.appointmentnotice;

public interface AppointmentNoticeView {

    /** The whole reply; its data is {title, notice_array}. */
    void showAppointmentNoticeDialog(String result);
}
