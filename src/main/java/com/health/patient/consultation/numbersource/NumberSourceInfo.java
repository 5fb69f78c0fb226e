package com.health.patient.consultation.numbersource;

/** Whether a doctor has a number left for a kind of consultation (sourceFlag 0: none, tips says why). */
public class NumberSourceInfo {

    private int sourceFlag;
    private String tips;

    public int getSourceFlag() {
        return sourceFlag;
    }

    public void setSourceFlag(int sourceFlag) {
        this.sourceFlag = sourceFlag;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
