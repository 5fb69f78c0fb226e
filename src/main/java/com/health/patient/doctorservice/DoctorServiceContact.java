package com.health.patient.doctorservice;

public interface DoctorServiceContact {

    /** The doctor page that carries out a chosen service. */
    interface NavigateView {
        /** strFunctionId: the service's function id (e.g. zaixianzixun); msg: the service's message. */
        void goTo(String strFunctionId, String msg);

        void onDoctorServiceItemLongClick(String strFunctionId);
    }
}
