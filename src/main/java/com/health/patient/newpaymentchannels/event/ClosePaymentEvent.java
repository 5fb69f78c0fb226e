package com.health.patient.newpaymentchannels.event;

/** The payment screen closed; failure tells that the order was not paid. */
public class ClosePaymentEvent {

    public final boolean failure;

    public ClosePaymentEvent(boolean failure) {
        this.failure = failure;
    }
}
