/*
 * Presenter that loads a doctor's diagnosis options: getDiagnoseInfo checks the GUID and hands it
 * to the base request flow, startRequest subscribes the presenter itself to the data source's
 * Single, and a non-null result is passed on to the view.
 */
package com.health.patient.networkhospital.submit.getDiagnoseInfo;

import android.content.Context;
import android.text.TextUtils;

import com.evtario.appbase.common.AbsSimpleSingleObserverPresenter;
import com.seldafen.util.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class DiagnoseInfoPresenter extends AbsSimpleSingleObserverPresenter<DiagnoseInfoContract.View, DiagnoseInfo>
        implements DiagnoseInfoContract.Presenter {

    private final DiagnoseInfoSource dataSource;

    @Inject
    public DiagnoseInfoPresenter(Context context) {
        super(context);
        // Builds its own data source from the injected context rather than receiving one.
        dataSource = new DiagnoseInfoSource(context);
    }

    @Override
    protected void startRequest(String... params) {
        // The GUID arrives as the first request parameter; the call runs on the IO scheduler and
        // its result is delivered on the Android main thread, so the view may be updated directly.
        dataSource.getDiagnoseInfo(params[0])
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this);
    }

    @Override
    protected void onNetworkRequestSuccess(DiagnoseInfo model) {
        // A null result is only logged, and the view gets no callback.
        if (model == null) {
            Logger.e(TAG, "Invalid data,model is null!");
            return;
        }
        view.onGetDiagnoseInfoFinish(model);
    }

    @Override
    public void getDiagnoseInfo(boolean showProgress, String doctorGuid) {
        // TextUtils.isEmpty covers both null and an empty string; either way nothing is sent and
        // the view gets no callback.
        if (TextUtils.isEmpty(doctorGuid)) {
            Logger.e(TAG, "Request parameter isn't legal. " + "doctorGuid" + "=" + doctorGuid);
            return;
        }
        this.sendNetworkRequest(showProgress, doctorGuid);
    }
}
