package com.evtario.patientbase.departmentdoctorforappointment;

public interface DepartmentDoctorForAppointmentPresenter {

    /** dates: comma-joined yyyy-MM-dd, or null for every date with a schedule. */
    void hospitalDepartmentDoctorArrayFilterBySchedule(int offset, String departmentId, String categoryId,
                                                       String dates, boolean showProgress);
}
