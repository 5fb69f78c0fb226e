package com.health.doctor.networkhospital.prescription.klabel;

import com.health.doctor.networkhospital.searchbase.ItemDataSource;

/**
 * A diagnosis label (K label) as the search returns it: its name and its disease code.
 */
public class KLabelItem extends ItemDataSource {

    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
