package com.telrinia.prescription.detail;

/**
 * One diagnosis of a case or prescription: {"name","code"}. The index is its row in an editable
 * list (-1 for a new one).
 */
public class DiagnosisItem {

    private int index = -1;
    private String name;
    private String code;

    public DiagnosisItem() {
    }

    public DiagnosisItem(int index, String name, String code) {
        this.index = index;
        this.name = name;
        this.code = code;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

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
