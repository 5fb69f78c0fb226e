/*
 * Wraps the deposit-info request for a patient and health card, passing the raw reply string to
 * the listener's onSuccess and only the failure message, without its code, to onFailure.
 */
package com.health.patient.deposit;

import android.content.Context;

import com.evtario.mvp.base.NetworkRequestListener;
import com.seldafen.http.HttpRequestListener;
import com.seldavio.http.EvtarioHttpRequestUtil;

/**
 * Fetches the deposit info of a patient: the whole reply goes to onSuccess, a failure's message to
 * onFailure.
 */
public class GetPayDepositInfoInteractorImpl implements GetPayDepositInfoContract.Interactor {
    /**
     * Built once from the constructor's Context and shared by every getPayDepositInfo call on this
     * instance.
     */
    private final EvtarioHttpRequestUtil requestUtil;

    public GetPayDepositInfoInteractorImpl(Context context) {
        requestUtil = new EvtarioHttpRequestUtil(context);
    }

    @Override
    public void getPayDepositInfo(String personId, String healthCardId, final NetworkRequestListener listener) {
        requestUtil.getPayDepositInfo(personId, healthCardId, new HttpRequestListener() {
            @Override
            public void onSuccess(String result) {
                listener.onSuccess(result);
            }

            @Override
            public boolean onFailure(int code, String msg) {
                listener.onFailure(msg);
                return true;
            }
        });
    }
}
