/*
 * Serializable holder for a delivery's tracking details. The tracking number and the label shown
 * with it are kept apart, and the remaining lines are a key/value list.
 */
package com.health.patient.payment.neimengforest.paymentdetail.bean;

import com.evtario.appbase.bean.KeyValue;
import java.io.Serializable;
import java.util.List;

/** The delivery: its tracking number and lines. */
public class PaymentDetailDeliveryDetail implements Serializable {

    /**
     * The label shown beside the tracking number, kept separate from the number itself.
     */
    private String trackingNumberText;
    private String trackingNumber;
    /**
     * Stays null until set; no default list is created here.
     */
    private List<KeyValue> list;

    public String getTrackingNumberText() {
        return trackingNumberText;
    }

    public void setTrackingNumberText(String trackingNumberText) {
        this.trackingNumberText = trackingNumberText;
    }

    public String getTrackingNumber() {
        return trackingNumber;
    }

    public void setTrackingNumber(String trackingNumber) {
        this.trackingNumber = trackingNumber;
    }

    public List<KeyValue> getList() {
        return list;
    }

    public void setList(List<KeyValue> list) {
        this.list = list;
    }
}
