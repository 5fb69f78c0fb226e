package com.health.patient.payment;

import com.dexafree.materialList.card.CardProvider;
import com.evtario.patientbase.bean.Payment;

/** A card of one V2 payment: holds the payment that the card shows and that its action reads. */
@SuppressWarnings("unchecked")
public class PaymentCardProvider<T extends PaymentCardProvider<T>> extends CardProvider<T> {

    private Payment mPayment;

    public T setPayment(Payment payment) {
        mPayment = payment;
        return (T) this;
    }

    public Payment getPayment() {
        return mPayment;
    }
}
