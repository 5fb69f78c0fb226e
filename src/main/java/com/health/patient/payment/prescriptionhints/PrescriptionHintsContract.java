/*
 * Groups the interfaces of the prescription hints screen. The presenter starts a request, the
 * interactor performs it and reports the raw response string through one of three listener
 * interfaces, and the view receives a parsed PrescriptionHints or an error message. Both refund
 * requests share the view's refundPrescription callbacks.
 */
package com.health.patient.payment.prescriptionhints;

import com.health.patient.payment.prescriptionhints.m.PrescriptionHints;

public class PrescriptionHintsContract {
    public interface PrescriptionHintsHttpRequestListener {
        void onRequestPrescriptionHintsSuccess(String result);

        void onRequestPrescriptionHintsFailure(String error);
    }

    public interface RefundPrescriptionHttpRequestListener {
        void onRequestRefundPrescriptionSuccess(String result);

        void onRequestRefundPrescriptionFailure(String error);
    }
    public interface InternetRefundHttpRequestListener {
        void onRequestInternetRefundSuccess(String result);

        void onRequestInternetRefundFailure(String error);
    }
    public interface PrescriptionHintsView {

        void showProgress();

        void hideProgress();

        void getPrescriptionHintsSuccess(PrescriptionHints hints);

        void getPrescriptionHintsFailure(String error);

        void refundPrescriptionSuccess(PrescriptionHints hints);

        void refundPrescriptionFailure(String error);

        /**
         * The presenter checks this before touching the view in the hints callbacks.
         */
        boolean isFinishing();
    }

    public interface PrescriptionHintsInteractor {

        void getPrescriptionHints(String orderId, PrescriptionHintsHttpRequestListener listener);

        /**
         * pcode is passed through to the request unchanged, next to the order id.
         */
        void getInternetRefund(String orderId, String pcode,InternetRefundHttpRequestListener listener);

        void refundPrescription(String orderId, RefundPrescriptionHttpRequestListener listener);

    }

    public interface PrescriptionHintsPresenter {

        void getPrescriptionHints(String orderId);

        void refundPrescription(String orderId);

        void internetRefund(String orderId, String pcode);

    }
}
