/*
 * Data source that wraps the callback-based diagnosis request in an RxJava Single: on each
 * subscription it issues the HTTP call for the doctor GUID with the current user's token. NRequest
 * receives the Single's emitter and the DiagnoseInfo class, and on failure it also shows the
 * server message as a toast.
 */
package com.health.patient.networkhospital.submit.getDiagnoseInfo;

import android.content.Context;

import com.health.im.AppSharedPreferencesHelper;
import com.seldavio.http.EvtarioHttpRequestUtil;
import com.evtario.mvp.base.NetworkRequestCallbackUseSingle;
import com.seldafen.util.ToastUtil;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import javax.inject.Inject;

public class DiagnoseInfoSource implements DiagnoseInfoContract.DataSource<DiagnoseInfo> {

    private final EvtarioHttpRequestUtil requestUtil;
    private final Context context;

    @Inject
    public DiagnoseInfoSource(Context context) {
        this.requestUtil = new EvtarioHttpRequestUtil(context);
        this.context = context;
    }

    @Override
    public Single<DiagnoseInfo> getDiagnoseInfo(final String doctorGuid) {
        return Single.create(new SingleOnSubscribe<DiagnoseInfo>() {
            @Override
            public void subscribe(SingleEmitter<DiagnoseInfo> e) throws Exception {
                // The token is read when the Single is subscribed, not when it is created, so each
                // new subscription sees the token current at that moment.
                requestUtil.getDiagnoseInfo(doctorGuid,
                        AppSharedPreferencesHelper.getCurrentUserToken(),
                        new NRequest<>(context, e, DiagnoseInfo.class));
            }
        });
    }

    /**
     * Being a static nested class, it holds no reference to the source; it keeps only the context
     * it needs for toasts.
     */
    private static class NRequest<T> extends NetworkRequestCallbackUseSingle<T> {
        private Context context;

        public NRequest(Context context, SingleEmitter<T> singleEmitter, Class<T> clazz) {
            super(singleEmitter, clazz);
            this.context = context;
        }

        @Override
        public boolean onFailure(int errorCode, String msg) {
            // Shows the raw message and ignores the error code, then returns true to the base
            // callback.
            ToastUtil.getInstance(context).makeText(msg);
            return true;
        }
    }
}
