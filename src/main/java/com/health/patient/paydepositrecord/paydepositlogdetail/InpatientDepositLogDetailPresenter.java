/*
 * Presenter for the deposit detail screen. It checks the two ids and passes them to the base
 * class's request flow, which calls startRequest with the same strings in the same order. The
 * fetch runs on the IO scheduler and results return on the main thread to this presenter, which
 * acts as the observer. A non-null result is forwarded to the view.
 */
package com.health.patient.paydepositrecord.paydepositlogdetail;

import android.content.Context;
import android.text.TextUtils;

import com.evtario.appbase.common.AbsSimpleSingleObserverPresenter;
import com.seldafen.util.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class InpatientDepositLogDetailPresenter extends AbsSimpleSingleObserverPresenter<InpatientDepositLogDetailContract.View, PayDepositLogDetailInfo> implements InpatientDepositLogDetailContract.Presenter {
    private final InpatientDepositLogDetailDataSource dataSource;

    @Inject
    public InpatientDepositLogDetailPresenter(Context context) {
        super(context);
        dataSource = new InpatientDepositLogDetailDataSource(context);
    }

    @Override
    public void getInpatientDepositLogDetailInfo(boolean needToast, String recordId, String inPatientNo) {
        // If either id is empty, no request is made and the view receives no callback at all.
        if (TextUtils.isEmpty(inPatientNo) || TextUtils.isEmpty(recordId)) {
            Logger.e(TAG, "Request parameter isn't legal. recordId=" + recordId + ", inPatientNo=" + inPatientNo);
            return;
        }
        sendNetworkRequest(needToast, recordId, inPatientNo);
    }

    @Override
    protected void startRequest(String... strings) {
        // strings[0] is recordId and strings[1] is inPatientNo, matching the order given to
        // sendNetworkRequest.
        dataSource.getInpatientDepositLogDetailInfo(strings[0], strings[1])
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this);
    }

    @Override
    protected void onNetworkRequestSuccess(PayDepositLogDetailInfo payDepositLogDetailInfo) {
        // A null model is logged and dropped rather than passed to the view.
        if (payDepositLogDetailInfo == null) {
            Logger.e(TAG, "Invalid data,model is null!");
            return;
        }
        view.onInpatientDepositLogDetailInfoFinish(payDepositLogDetailInfo);

    }
}
