package com.evtario.patientbase.bean;

import java.util.ArrayList;
import java.util.List;

/** The doctors of a department by category, and the dates (yyyy-MM-dd) that have a schedule. */
public class DoctorListModel {

    private List<Categories> categories = new ArrayList<>();
    private List<String> available_date_array = new ArrayList<>();

    public List getCategories() {
        return categories;
    }

    public void setCategories(List<Categories> categories) {
        this.categories = categories;
    }

    public List<String> getAvailable_date_array() {
        return available_date_array;
    }

    public void setAvailable_date_array(List<String> available_date_array) {
        this.available_date_array = available_date_array;
    }
}
