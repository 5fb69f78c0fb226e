/*
 * Serializable holder for the refund bar: the amount and button text shown, plus the order the
 * refund applies to.
 */
package com.health.patient.payment.neimengforest.paymentdetail.bean;

import java.io.Serializable;

/** The refund bar: the amount, the button's text and the order to refund. */
public class PaymentDetailRefundBtn implements Serializable {

    private String cost;
    private String text;
    /**
     * The order id and order type name the order to refund; both are kept as strings.
     */
    private String orderId;
    private String orderType;

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
}
