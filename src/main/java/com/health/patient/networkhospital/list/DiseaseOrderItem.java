/*
 * A bean for one row of the order list, with a getter and setter per field. DiseaseOrderAdapter
 * displays every field except orderId.
 */
package com.health.patient.networkhospital.list;

/**
 * One order of the signed-in user's online-diagnosis list (diagnoseApplyList's data.array).
 */
public class DiseaseOrderItem {

    /**
     * The one field the row adapter does not show.
     */
    private String orderId;
    private String doctorAvatar;
    private String doctorName;
    private String doctorDepartment;
    private String orderTime;
    /**
     * Display text from the server, unlike the integer status of DiseaseOrderDetail, so the
     * adapter sets it without mapping.
     */
    private String orderStatus;
    /**
     * Shown on the same line as orderTime, with two spaces between them.
     */
    private String orderType;
    private String patientName;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getDoctorAvatar() {
        return doctorAvatar;
    }

    public void setDoctorAvatar(String doctorAvatar) {
        this.doctorAvatar = doctorAvatar;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorDepartment() {
        return doctorDepartment;
    }

    public void setDoctorDepartment(String doctorDepartment) {
        this.doctorDepartment = doctorDepartment;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }
}
