package com.health.patient.payment;

/** The payment list screen as PaymentPresenterImpl drives it. */
public interface PaymentView {

    void showProgress();

    void hideProgress();

    /** The whole reply; its "data" is a page of the list. */
    void updatePaymentSuccess(String json);

    void updatePaymentFail(int errorCode, String error);

    boolean isFinishing();
}
