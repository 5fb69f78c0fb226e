package com.health.patient.hospitalizationbills;

import android.content.Context;

import com.seldafen.http.HttpRequestListener;
import com.seldavio.http.EvtarioHttpRequestUtil;

/** Asks the server for the signed-in user's default card (for no doctor in particular). */
public class DefaultRegistrationCardImpl implements DefaultRegistrationCardPresenter {

    private final Context mContext;
    private final DefaultRegistrationCardView mView;

    public DefaultRegistrationCardImpl(Context context, DefaultRegistrationCardView view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void getDefaultRegistrationCard() {
        new EvtarioHttpRequestUtil(mContext).getDefaultCard("", new HttpRequestListener() {
            @Override
            public void onSuccess(String result) {
                mView.refreshDefaultRegistrationCardSuccess(result);
            }

            @Override
            public boolean onFailure(int code, String msg) {
                mView.refreshDefaultRegistrationCardFailure(msg);
                return true;
            }
        });
    }
}
