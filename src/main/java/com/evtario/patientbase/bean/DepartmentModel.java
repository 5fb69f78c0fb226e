package com.evtario.patientbase.bean;

import java.util.List;

/** The hospital's department categories, and whether the appointment notice is to be shown. */
public class DepartmentModel {

    private int showAppointNotice;
    private List<Departments> department_array;

    public int getShowAppointNotice() {
        return showAppointNotice;
    }

    public void setShowAppointNotice(int showAppointNotice) {
        this.showAppointNotice = showAppointNotice;
    }

    public List<Departments> getDepartment_array() {
        return department_array;
    }

    public void setDepartment_array(List<Departments> department_array) {
        this.department_array = department_array;
    }
}
