package com.health.patient.payment;

/**
 * PaymentActivity loads its pages through getPaymentListV2, starting from page 0, for the chosen patient.
 */
public interface PaymentPresenter {

    void getPaymentList(int type, int page, int pageSize, boolean showProgress);

    void getPaymentListV2(int type, int page, int pageSize, String healthCardId, String personId, boolean showProgress);

    void getPaymentListV3(int type, int page, int pageSize, String healthCardId, String personId, boolean showProgress);

    void getInternetPaymentList(int type, int page, int pageSize, boolean showProgress);
}
