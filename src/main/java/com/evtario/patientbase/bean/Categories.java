package com.evtario.patientbase.bean;

import java.util.ArrayList;
import java.util.List;

/** The doctors of one category of a department's doctor list (category_type 2: no expert / general split). */
public class Categories {

    private int category_type;
    private List<DoctorInfo> doctor_array = new ArrayList<>();

    public int getCategory_type() {
        return category_type;
    }

    public void setCategory_type(int category_type) {
        this.category_type = category_type;
    }

    public List<DoctorInfo> getDoctor_array() {
        return doctor_array;
    }

    public void setDoctor_array(List<DoctorInfo> doctor_array) {
        this.doctor_array = doctor_array == null ? new ArrayList<DoctorInfo>() : doctor_array;
    }
}
