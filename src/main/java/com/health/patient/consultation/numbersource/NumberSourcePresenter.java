/*
 * Asks the server whether a doctor has a number left for a consultation type, using the signed-in
 * user's token. getNumberSourceInfo passes consultType and doctorGuid on to sendNetworkRequest in
 * that order, and startRequest reads them back as params[0] and params[1]. The presenter is itself
 * the Single's observer, and onNetworkRequestSuccess forwards the model to the view.
 */
package com.health.patient.consultation.numbersource;

import android.content.Context;

import com.evtario.appbase.common.AbsSimpleSingleObserverPresenter;
import com.evtario.mvp.base.NetworkRequestCallbackUseSingle;
import com.health.im.AppSharedPreferencesHelper;
import com.seldavio.http.EvtarioHttpRequestUtil;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

/** Asks whether the doctor has a number left for the consultation. */
public class NumberSourcePresenter extends AbsSimpleSingleObserverPresenter<NumberSourceContract.View, NumberSourceInfo>
        implements NumberSourceContract.Presenter {

    private final EvtarioHttpRequestUtil mRequestUtil;

    public NumberSourcePresenter(Context context) {
        super(context);
        mRequestUtil = new EvtarioHttpRequestUtil(context);
    }

    @Override
    protected void startRequest(final String... params) {
        // The callback is given the Single's emitter and the target class, so the request's reply
        // is what ends the Single.
        Single.create(new SingleOnSubscribe<NumberSourceInfo>() {
            @Override
            public void subscribe(SingleEmitter<NumberSourceInfo> e) {
                // params[0] is consultType and params[1] is doctorGuid, the order
                // getNumberSourceInfo passes them in; swapping them would send the wrong fields.
                mRequestUtil.getNumberSourceInfo(params[0], params[1], AppSharedPreferencesHelper.getCurrentUserToken(),
                        new NetworkRequestCallbackUseSingle<>(e, NumberSourceInfo.class));
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(this);
    }

    @Override
    protected void onNetworkRequestSuccess(NumberSourceInfo model) {
        view.onGetNumberSourceInfoFinish(model);
    }

    @Override
    public void getNumberSourceInfo(boolean showProgress, String consultType, String doctorGuid) {
        sendNetworkRequest(showProgress, consultType, doctorGuid);
    }
}
