/*
 * Checks that both ids are present and then hands them to the base class's sendNetworkRequest.
 * startRequest reads them back as params[0] then params[1] and subscribes this presenter to the
 * data source's Single. A non-null result is passed to the view. The argument order doctorGuid,
 * cardId must match in both places.
 */
package com.health.patient.networkhospital.patientlsReturnVisit;

import android.content.Context;
import android.text.TextUtils;

import com.evtario.appbase.common.AbsSimpleSingleObserverPresenter;
import com.seldafen.util.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

/**
 * des:         判断患者是否为复查患者 Presenter
 */

public class PatientReturnVisitPresenter
        extends AbsSimpleSingleObserverPresenter<PatientReturnVisitContract.View,PatientIsReturnVisitItem>
        implements PatientReturnVisitContract.Presenter {

    private final PatientReturnVisitSource dataSource;

    @Inject
    public PatientReturnVisitPresenter(Context context) {
        super(context);
        this.dataSource = new PatientReturnVisitSource(context);
    }

    @Override
    protected void startRequest(String... params) {
        // The request runs on the io scheduler and its result is delivered on the Android main
        // thread, so the view is updated on the UI thread. This presenter is the observer.
        dataSource.getPatientReturnVisitInfo(params[0],params[1])
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this);
    }

    @Override
    protected void onNetworkRequestSuccess(PatientIsReturnVisitItem model) {
        // A null model is only logged; the view gets no callback.
        if (model == null) {
            Logger.e(TAG,"Invalid data,model is null!");
        }else{
            this.view.onGetPatientReturnVisitInfoFinish(model);
        }
    }

    @Override
    public void getPatientReturnVisitInfo(boolean isShowCommonLoading, String doctorGuid, String cardId) {
        // If either id is null or empty, the problem is logged and no request is sent, so the view
        // is never notified.
        if (TextUtils.isEmpty(doctorGuid)||TextUtils.isEmpty(cardId)){
            Logger.e(TAG,"Request parameter isn't legal. cardId="
                    +cardId+", doctorGuid="+doctorGuid
            );
            return;
        }
        sendNetworkRequest(isShowCommonLoading, doctorGuid,cardId);
    }
}
