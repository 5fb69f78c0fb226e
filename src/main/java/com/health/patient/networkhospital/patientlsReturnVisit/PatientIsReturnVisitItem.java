/*
 * Holds the server's answer to whether a patient is a return-visit patient: an integer flag and a
 * message. PatientReturnVisitSource parses its response into this type.
 */
package com.health.patient.networkhospital.patientlsReturnVisit;

/**
 * des:                判断患者是否为复查患者实体类
 */


public class PatientIsReturnVisitItem {
    private int isReturnVisitPatient;
    private String msg;

    public int getIsReturnVisitPatient() {
        return isReturnVisitPatient;
    }

    public void setIsReturnVisitPatient(int isReturnVisitPatient) {
        this.isReturnVisitPatient = isReturnVisitPatient;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
