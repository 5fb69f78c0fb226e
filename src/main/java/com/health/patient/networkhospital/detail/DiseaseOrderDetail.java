/*
 * A bean with a getter and setter for each field of one order's detail. DiseaseOrderDetailActivity
 * reads every field to fill its texts, its picture row and the cancel button.
 */
package com.health.patient.networkhospital.detail;

import java.util.List;

/**
 * One online-diagnosis order as its detail shows it (diagnoseApplyDetail's data).
 */
public class DiseaseOrderDetail {

    private String orderTime;
    private String doctorName;
    private String department;
    private String patientName;
    private String orderType;
    private String inquiryType;
    private String describe;
    /**
     * May be null; the detail screen then shows no pictures.
     */
    private List<String> urls;
    /**
     * Used both as an index into the disease_order_status labels and as the value compared with
     * the last cancellable status; it is 0 when not set.
     */
    private int status;

    /**
     * The public no-argument constructor lets reflection-based mappers create an instance and then
     * call the setters.
     */
    public DiseaseOrderDetail() {
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getInquiryType() {
        return inquiryType;
    }

    public void setInquiryType(String inquiryType) {
        this.inquiryType = inquiryType;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
