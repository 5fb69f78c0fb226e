package com.telrinia.prescription.detail;

import com.health.doctor.networkhospital.prescription.klabel.KLabelItem;

/**
 * One diagnosis of a case or prescription: a K label ({"name","code"}). The index is its row in an
 * editable list (-1 for a new one).
 */
public class DiagnosisItem extends KLabelItem {

    private int index = -1;

    public DiagnosisItem() {
    }

    public DiagnosisItem(int index, String name, String code) {
        this.index = index;
        setName(name);
        setCode(code);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
