/*
 * Performs the three prescription requests through one shared HTTP utility and attaches the
 * current user token to each. Each call wraps the caller's contract listener in a new private
 * adapter that extends HttpRequestListener. The adapter forwards the raw success string or the
 * failure message and drops the numeric failure code.
 */
package com.health.patient.payment.prescriptionhints.p;

import android.content.Context;

import com.health.im.AppSharedPreferencesHelper;
import com.health.patient.payment.prescriptionhints.PrescriptionHintsContract;
import com.seldavio.http.EvtarioHttpRequestUtil;
import com.seldafen.http.HttpRequestListener;

public class PrescriptionHintsInteractorImpl implements PrescriptionHintsContract.PrescriptionHintsInteractor {
    /**
     * Built once per interactor and shared by all three requests.
     */
    private final EvtarioHttpRequestUtil mRequest;

    public PrescriptionHintsInteractorImpl(Context context) {
        mRequest = new EvtarioHttpRequestUtil(context);
    }

    @Override
    public void getPrescriptionHints(String orderId, PrescriptionHintsContract.PrescriptionHintsHttpRequestListener listener) {
        // The token is read on every call rather than cached, so a user change between requests is
        // picked up.
        String userToken = AppSharedPreferencesHelper.getCurrentUserToken();
        mRequest.getPrescriptionMsg(orderId, userToken, new PrescriptionHintsHttpRequestListener(listener));
    }

    @Override

    public void refundPrescription(String orderId, PrescriptionHintsContract.RefundPrescriptionHttpRequestListener listener) {
        String userToken = AppSharedPreferencesHelper.getCurrentUserToken();
        mRequest.refundPrescription(orderId, userToken, new RefundPrescriptionHttpRequestListener(listener));
    }

    @Override
    public void getInternetRefund(String orderId, String pcode, PrescriptionHintsContract.InternetRefundHttpRequestListener listener) {
        String userToken = AppSharedPreferencesHelper.getCurrentUserToken();
        // pcode goes between the order id and the token in this call.
        mRequest.internetRefund(orderId,pcode, userToken, new InternetRefundHttpRequestListener(listener));
    }

    /**
     * Adapts the prescription-hints listener; as a static nested class it holds only the caller's
     * listener and no reference to the interactor.
     */
    private final static class PrescriptionHintsHttpRequestListener extends HttpRequestListener {
        private final PrescriptionHintsContract.PrescriptionHintsHttpRequestListener listener;

        PrescriptionHintsHttpRequestListener(PrescriptionHintsContract.PrescriptionHintsHttpRequestListener listener) {
            this.listener = listener;
        }


        @Override
        public void onSuccess(String msg) {
            listener.onRequestPrescriptionHintsSuccess(msg);
        }

        @Override
        public boolean onFailure(int what, String msg) {
            // The what code is not passed on; only msg reaches the listener, and true is returned
            // for every failure.
            listener.onRequestPrescriptionHintsFailure(msg);
            return true;
        }


    }

    /**
     * Same forwarding shape as above, for the refund request.
     */
    private final static class RefundPrescriptionHttpRequestListener extends HttpRequestListener {
        private final PrescriptionHintsContract.RefundPrescriptionHttpRequestListener listener;

        RefundPrescriptionHttpRequestListener(PrescriptionHintsContract.RefundPrescriptionHttpRequestListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(String result) {
            listener.onRequestRefundPrescriptionSuccess(result);
        }

        @Override
        public boolean onFailure(int what, String msg) {
            listener.onRequestRefundPrescriptionFailure(msg);
            return true;
        }

    }
    /**
     * Same forwarding shape, for the internet refund request, reporting through its own listener
     * interface.
     */
    private final static class InternetRefundHttpRequestListener extends HttpRequestListener {
        private final PrescriptionHintsContract.InternetRefundHttpRequestListener listener;

        private InternetRefundHttpRequestListener(PrescriptionHintsContract.InternetRefundHttpRequestListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(String result) {
            listener.onRequestInternetRefundSuccess(result);
        }

        @Override
        public boolean onFailure(int what, String msg) {
            // As in the other adapters, only msg is forwarded and true is always returned.
            listener.onRequestInternetRefundFailure(msg);
            return true;
        }

    }
}
