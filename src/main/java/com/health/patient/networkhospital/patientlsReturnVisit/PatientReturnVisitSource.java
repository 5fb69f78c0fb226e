/*
 * Wraps a callback-style HTTP request in an RxJava Single, so nothing is sent until something
 * subscribes. On subscription, the request util is called with the doctor id, the card id and the
 * current user token. An NRequest bound to the emitter receives the reply, and the target class
 * PatientIsReturnVisitItem is handed to it for the result. On failure, the server message is shown
 * as a toast.
 */
package com.health.patient.networkhospital.patientlsReturnVisit;

import android.content.Context;

import com.health.im.AppSharedPreferencesHelper;
import com.seldavio.http.EvtarioHttpRequestUtil;
import com.evtario.mvp.base.NetworkRequestCallbackUseSingle;
import com.seldafen.util.ToastUtil;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import javax.inject.Inject;

/**
 * des:         判断患者是否为复查患者 Source
 */

public class PatientReturnVisitSource implements PatientReturnVisitContract.DataSource<PatientIsReturnVisitItem> {
    private final EvtarioHttpRequestUtil requestUtil;
    private final Context context;

    @Inject
    public PatientReturnVisitSource(Context context) {
        this.requestUtil = new EvtarioHttpRequestUtil(context);
        this.context = context;
    }

    @Override
    public Single<PatientIsReturnVisitItem> getPatientReturnVisitInfo(final String doctorGuid, final String cardId) {
        return Single.create(new SingleOnSubscribe<PatientIsReturnVisitItem>() {
            @Override
            public void subscribe(SingleEmitter<PatientIsReturnVisitItem> e) throws Exception {
                // The token is read at subscription time, and each subscription sends a fresh
                // request.
                PatientReturnVisitSource.this.requestUtil.getPatientIsReturnVisit(doctorGuid, cardId,
                        AppSharedPreferencesHelper.getCurrentUserToken(),
                        new NRequest<>(PatientReturnVisitSource.this.context, e, PatientIsReturnVisitItem.class));
            }
        });
    }

    /**
     * Passes the emitter and result class to its base class. It overrides only onFailure, where it
     * toasts the message with the stored Context and returns true.
     */
    private static class NRequest<T> extends NetworkRequestCallbackUseSingle<T> {

        private Context context;
        public NRequest(Context context,SingleEmitter<T> singleEmitter,Class<T> clazz) {
            super(singleEmitter,clazz);
            this.context=context;
        }

        @Override
        public boolean onFailure(int errorCode, String msg) {
            ToastUtil.getInstance(this.context).makeText(msg);
            return true;
        }
    }
}
