/*
 * Carries the data for one payment detail as a Serializable bean: ten section objects of their own
 * types, a patient string and a long countdown. Each field has a plain getter and setter with no
 * checks, so any field may be null (or 0 for the countdown) and readers must test before use. The
 * class holds no logic; it only passes these sections from whatever fills it to whatever reads
 * them.
 */
package com.health.patient.payment.neimengforest.paymentdetail.bean;

import java.io.Serializable;

public class PaymentDetail implements Serializable {
    /**
     * Fixed serialization id; changing it makes instances serialized with the old value fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -3933293991921512612L;
    private PaymentDetailTopTips topTips;
    private PaymentDetailProjectBrief projectBrief;
    private PaymentDetailBarCodeInfo barCodeInfo;
    private PaymentDetailProjectDetail projectDetail;
    private String patient;
    /**
     * Despite sharing the class's name, this field holds a PaymentDetailPayDetail section, not a
     * nested PaymentDetail.
     */
    private PaymentDetailPayDetail paymentDetail;
    private PaymentDetailDeliveryDetail deliveryDetail;
    private PaymentDetailPayBtn payButton;
    private PaymentDetailBottomTips bottomTips;
    private PaymentDetailPayInfo payInfo;
    private PaymentDetailRefundBtn refundButton;
    /**
     * Primitive, so it reads 0 when never set; the underscore in the field and its accessors names
     * the bean property count_down, so renaming them changes that property.
     */
    private long count_down;

    public PaymentDetailTopTips getTopTips() {
        return topTips;
    }

    public void setTopTips(PaymentDetailTopTips topTips) {
        this.topTips = topTips;
    }

    public PaymentDetailProjectBrief getProjectBrief() {
        return projectBrief;
    }

    public void setProjectBrief(PaymentDetailProjectBrief projectBrief) {
        this.projectBrief = projectBrief;
    }

    public PaymentDetailBarCodeInfo getBarCodeInfo() {
        return barCodeInfo;
    }

    public void setBarCodeInfo(PaymentDetailBarCodeInfo barCodeInfo) {
        this.barCodeInfo = barCodeInfo;
    }

    public PaymentDetailProjectDetail getProjectDetail() {
        return projectDetail;
    }

    public void setProjectDetail(PaymentDetailProjectDetail projectDetail) {
        this.projectDetail = projectDetail;
    }

    public String getPatient() {
        return patient;
    }

    public void setPatient(String patient) {
        this.patient = patient;
    }

    public PaymentDetailPayDetail getPaymentDetail() {
        return paymentDetail;
    }

    public void setPaymentDetail(PaymentDetailPayDetail paymentDetail) {
        this.paymentDetail = paymentDetail;
    }

    public PaymentDetailDeliveryDetail getDeliveryDetail() {
        return deliveryDetail;
    }

    public void setDeliveryDetail(PaymentDetailDeliveryDetail deliveryDetail) {
        this.deliveryDetail = deliveryDetail;
    }

    public PaymentDetailPayBtn getPayButton() {
        return payButton;
    }

    public void setPayButton(PaymentDetailPayBtn payButton) {
        this.payButton = payButton;
    }

    public PaymentDetailBottomTips getBottomTips() {
        return bottomTips;
    }

    public void setBottomTips(PaymentDetailBottomTips bottomTips) {
        this.bottomTips = bottomTips;
    }

    public PaymentDetailPayInfo getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(PaymentDetailPayInfo payInfo) {
        this.payInfo = payInfo;
    }

    public PaymentDetailRefundBtn getRefundButton() {
        return refundButton;
    }

    public void setRefundButton(PaymentDetailRefundBtn refundButton) {
        this.refundButton = refundButton;
    }

    public long getCount_down() {
        return count_down;
    }

    public void setCount_down(long count_down) {
        this.count_down = count_down;
    }
}
