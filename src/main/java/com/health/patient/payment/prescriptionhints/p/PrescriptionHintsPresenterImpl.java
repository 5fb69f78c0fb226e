/*
 * Drives the prescription hints view. Each request shows progress and hands the presenter itself
 * to the interactor as the listener. On a response it hides progress and turns the raw JSON string
 * into a PrescriptionHints read from the response's "data" object. A null model, a missing object
 * or malformed JSON ends in a failure callback with a fixed message. Both refund requests report
 * through the view's refundPrescription callbacks, so the callback alone does not tell them apart.
 */
package com.health.patient.payment.prescriptionhints.p;

import android.content.Context;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.health.patient.payment.prescriptionhints.PrescriptionHintsContract;
import com.health.patient.payment.prescriptionhints.m.PrescriptionHints;
import com.seldavio.utils.JSonUtils;
import com.seldafen.util.Logger;

public class PrescriptionHintsPresenterImpl implements PrescriptionHintsContract.PrescriptionHintsPresenter
        , PrescriptionHintsContract.PrescriptionHintsHttpRequestListener
        , PrescriptionHintsContract.RefundPrescriptionHttpRequestListener, PrescriptionHintsContract.InternetRefundHttpRequestListener {
    private final PrescriptionHintsContract.PrescriptionHintsView mView;
    /**
     * Created here from the context rather than passed in, so the presenter always talks to
     * PrescriptionHintsInteractorImpl.
     */
    private final PrescriptionHintsContract.PrescriptionHintsInteractor mInteractor;
    private static final String TAG = PrescriptionHintsPresenterImpl.class.getSimpleName();

    public PrescriptionHintsPresenterImpl(Context context, PrescriptionHintsContract.PrescriptionHintsView view) {
        mView = view;
        mInteractor = new PrescriptionHintsInteractorImpl(context);
    }

    @Override
    public void getPrescriptionHints(String orderId) {
        // Shown before the request; each response callback hides it again, except when a hints
        // callback finds the view finishing.
        mView.showProgress();
        mInteractor.getPrescriptionHints(orderId, this);
    }

    public void refundPrescription(String orderId) {
        mView.showProgress();
        mInteractor.refundPrescription(orderId, this);
    }

    @Override
    public void internetRefund(String orderId, String pcode) {
        mView.showProgress();
        mInteractor.getInternetRefund(orderId, pcode, this);
    }

    @Override
    public void onRequestPrescriptionHintsSuccess(String result) {
        // If isFinishing reports true, the response is dropped with only a log line and the view
        // is left untouched.
        if (mView.isFinishing()) {
            Logger.d(TAG, "View is finishing!");
            return;
        }
        try {
            // Hiding progress before parsing means it is cleared on the parse-failure paths too.
            mView.hideProgress();
            final JSONObject object = JSONObject.parseObject(result);
            // For a body like {"data":{"result":1}}, data holds {"result":1}, which is serialized
            // again and parsed into the model; with no "data" key, data is null and toJSONString
            // throws NullPointerException, which is caught below.
            final JSONObject data = object.getJSONObject("data");
            final PrescriptionHints model =
                    JSonUtils.parseObjectWithoutException(data.toJSONString(), PrescriptionHints.class);
            if (null == model) {
                Logger.d(TAG, "model is null result = " + result);
                mView.getPrescriptionHintsFailure("数据结构错误");
            } else {
                mView.getPrescriptionHintsSuccess(model);
            }
        } catch (NullPointerException | JSONException e) {
            Logger.e(TAG, "exception:" + e.getMessage());
            mView.getPrescriptionHintsFailure("数据结构错误");
        }
    }

    @Override
    public void onRequestPrescriptionHintsFailure(String error) {
        // A failure that arrives after the view starts finishing is only logged.
        if (mView.isFinishing()) {
            Logger.d(TAG, "View is finishing!");
        } else {
            mView.hideProgress();
            mView.getPrescriptionHintsFailure(error);
        }
    }

    /**
     * Same parsing as the hints success path, reported through the refund callbacks.
     */
    @Override
    public void onRequestRefundPrescriptionSuccess(String result) {
        try {
            mView.hideProgress();
            final JSONObject object = JSONObject.parseObject(result);
            final JSONObject data = object.getJSONObject("data");
            final PrescriptionHints model =
                    JSonUtils.parseObjectWithoutException(data.toJSONString(), PrescriptionHints.class);
            if (null == model) {
                Logger.d(TAG, "model is null result = " + result);
                mView.refundPrescriptionFailure("数据结构错误");
            } else {
                mView.refundPrescriptionSuccess(model);
            }
        } catch (NullPointerException | JSONException e) {
            Logger.e(TAG, "exception:" + e.getMessage());
            mView.refundPrescriptionFailure("数据结构错误");
        }
    }

    @Override
    public void onRequestRefundPrescriptionFailure(String error) {
        mView.hideProgress();
        mView.refundPrescriptionFailure(error);
    }

    /**
     * Internet refund responses are parsed the same way and are also reported through
     * refundPrescriptionSuccess or refundPrescriptionFailure.
     */
    @Override
    public void onRequestInternetRefundSuccess(String result) {
        try {
            mView.hideProgress();
            final JSONObject object = JSONObject.parseObject(result);
            final JSONObject data = object.getJSONObject("data");
            final PrescriptionHints model =
                    JSonUtils.parseObjectWithoutException(data.toJSONString(), PrescriptionHints.class);
            if (null == model) {
                Logger.d(TAG, "model is null result = " + result);
                mView.refundPrescriptionFailure("数据结构错误");
            } else {
                mView.refundPrescriptionSuccess(model);
            }
        } catch (NullPointerException | JSONException e) {
            Logger.e(TAG, "exception:" + e.getMessage());
            mView.refundPrescriptionFailure("数据结构错误");
        }
    }

    @Override
    public void onRequestInternetRefundFailure(String error) {
        // The failure goes to the same view method as a prescription refund failure.
        mView.hideProgress();
        mView.refundPrescriptionFailure(error);
    }

}
