/*
 * Wraps the callback-based HTTP call for deposit detail in an RxJava Single. No request is sent
 * until something subscribes, and each subscription sends a fresh request. The callback is given
 * the emitter and the target class, so the response is parsed into PayDepositLogDetailInfo and
 * delivered as success or error through that emitter.
 */
package com.health.patient.paydepositrecord.paydepositlogdetail;

import android.content.Context;

import com.health.im.AppSharedPreferencesHelper;
import com.seldavio.http.EvtarioHttpRequestUtil;
import com.evtario.mvp.base.NetworkRequestCallbackUseSingle;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import javax.inject.Inject;

public class InpatientDepositLogDetailDataSource implements InpatientDepositLogDetailContract.DataSource<PayDepositLogDetailInfo> {
    private final EvtarioHttpRequestUtil requestUtil;

    @Inject
    public InpatientDepositLogDetailDataSource(Context context) {
        requestUtil = new EvtarioHttpRequestUtil(context);
    }

    @Override
    public Single<PayDepositLogDetailInfo> getInpatientDepositLogDetailInfo(final String recordId, final String inPatientNo) {
        return Single.create(new SingleOnSubscribe<PayDepositLogDetailInfo>() {
            @Override
            public void subscribe(SingleEmitter<PayDepositLogDetailInfo> e) throws Exception {
                // The user token is read when the Single is subscribed, not when it is built, so a
                // later subscription uses the token current at that moment.
                requestUtil.getInpatientDepositLogDetail(recordId, inPatientNo, AppSharedPreferencesHelper.getCurrentUserToken(),
                        new NetworkRequestCallbackUseSingle<PayDepositLogDetailInfo>(e, PayDepositLogDetailInfo.class));
            }
        });
    }
}
