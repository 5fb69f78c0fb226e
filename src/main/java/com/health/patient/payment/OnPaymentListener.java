package com.health.patient.payment;

/** The result of a payment list request. */
public interface OnPaymentListener {

    void onPaymentSuccess(String result);

    void onPaymentFailure(int errorCode, String err);
}
