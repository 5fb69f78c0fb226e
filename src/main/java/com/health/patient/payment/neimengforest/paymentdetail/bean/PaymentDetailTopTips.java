/*
 * Serializable holder for the detail's top tip: its text, an image address and the payment's
 * status.
 */
package com.health.patient.payment.neimengforest.paymentdetail.bean;

import java.io.Serializable;

/** The detail's top tip: a text, an image and the payment's status. */
public class PaymentDetailTopTips implements Serializable {

    private String content;
    private String url;
    /**
     * The status is a string here and is not checked against any set of values.
     */
    private String payment_status;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPayment_status() {
        return payment_status;
    }

    public void setPayment_status(String payment_status) {
        this.payment_status = payment_status;
    }
}
