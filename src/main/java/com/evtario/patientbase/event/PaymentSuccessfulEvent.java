package com.evtario.patientbase.event;

/** A payment finished; isPayDepositEvent tells a deposit payment from the others. */
public class PaymentSuccessfulEvent {

    private final boolean mPayDeposit;

    public PaymentSuccessfulEvent(boolean payDeposit) {
        mPayDeposit = payDeposit;
    }

    public boolean isPayDepositEvent() {
        return mPayDeposit;
    }
}
