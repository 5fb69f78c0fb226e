/*
 * Serializable holder for the bottom note's text and the service phone number, both plain strings
 * with no format check.
 */
package com.health.patient.payment.neimengforest.paymentdetail.bean;

import java.io.Serializable;

/** The note at the bottom with the service phone number. */
public class PaymentDetailBottomTips implements Serializable {

    private String content;
    private String phone;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
