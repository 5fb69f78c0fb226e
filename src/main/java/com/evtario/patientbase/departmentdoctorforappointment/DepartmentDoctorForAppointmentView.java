package com.evtario.patientbase.departmentdoctorforappointment;

import com.evtario.appbase.common.SimpleNetworkRequestView;

public interface DepartmentDoctorForAppointmentView extends SimpleNetworkRequestView {

    /** The whole reply; its data is a DoctorListModel. */
    void getDoctorEnd(String json);
}
