/*
 * Asks the HTTP helper for the deposit records of one stay and turns the reply into view calls.
 * Progress shows while the request runs and is hidden on either outcome. A reply whose data object
 * is missing, or converts to null, shows the empty state; any other reply reaches the view as a
 * PayDepositRecordModel. A failure passes its message straight to the view.
 */
package com.health.patient.paydepositrecord;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.seldafen.http.HttpRequestListener;
import com.seldavio.http.EvtarioHttpRequestUtil;

/** Loads the deposit payments of one stay into the view. */
public class PayDepositRecordPresenterImpl implements PayDepositRecordContract.PayDepositRecordPresenter {
    private final EvtarioHttpRequestUtil requestUtil;
    private final PayDepositRecordContract.PayDepositRecordView view;

    public PayDepositRecordPresenterImpl(Context context, PayDepositRecordContract.PayDepositRecordView view) {
        this.requestUtil = new EvtarioHttpRequestUtil(context);
        this.view = view;
    }

    @Override
    public void getPayDepositRecord(String patientIdFromHIS, String inPatientNo, String startDate, String endDate, String type) {
        view.showProgress();
        requestUtil.getPayDepositRecord(patientIdFromHIS, inPatientNo, startDate, endDate, type, new HttpRequestListener() {
            @Override
            public void onSuccess(String result) {
                // Progress is hidden before parsing, so it goes away whichever branch follows.
                view.hideProgress();
                JSONObject data = EvtarioHttpRequestUtil.parseDataObject(result);
                // When parseDataObject yields null, conversion is skipped and the model stays
                // null, which leads to showEmptyUI below.
                PayDepositRecordModel model = data == null ? null : data.toJavaObject(PayDepositRecordModel.class);
                if (model == null) {
                    view.showEmptyUI();
                } else {
                    view.getPayDepositRecordSuccess(model);
                }
            }

            @Override
            public boolean onFailure(int code, String msg) {
                view.hideProgress();
                view.getPayDepositRecordFailure(msg);
                return true;
            }
        });
    }
}
