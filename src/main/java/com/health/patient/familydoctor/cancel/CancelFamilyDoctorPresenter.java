/*
 * Releases a family-doctor signing: cancelFamilyDoctor passes its progress flag and ids to the
 * base class's sendNetworkRequest, and startRequest, which receives string params, wraps the HTTP
 * call in a Single that this presenter subscribes to as observer. onNetworkRequestSuccess forwards
 * the resulting SignFamilyDoctorModel to the view's onCancelFamilyDoctorFinish.
 */
package com.health.patient.familydoctor.cancel;

import android.content.Context;

import com.evtario.appbase.common.AbsSimpleSingleObserverPresenter;
import com.evtario.mvp.base.NetworkRequestCallbackUseSingle;
import com.health.im.AppSharedPreferencesHelper;
import com.health.patient.familydoctor.sign.SignFamilyDoctorModel;
import com.seldavio.http.EvtarioHttpRequestUtil;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

/** Releases the signed-in patient's family-doctor signing with the doctor. */
public class CancelFamilyDoctorPresenter extends AbsSimpleSingleObserverPresenter<CancelFamilyDoctorContract.View, SignFamilyDoctorModel>
        implements CancelFamilyDoctorContract.Presenter {

    private final EvtarioHttpRequestUtil mRequestUtil;

    public CancelFamilyDoctorPresenter(Context context) {
        super(context);
        mRequestUtil = new EvtarioHttpRequestUtil(context);
    }

    @Override
    protected void startRequest(final String... params) {
        // Observed on the main thread so the success path can update the view directly.
        Single.create(new SingleOnSubscribe<SignFamilyDoctorModel>() {
            @Override
            public void subscribe(SingleEmitter<SignFamilyDoctorModel> e) {
                // params must hold the uid first and the doctor guid second, the order
                // cancelFamilyDoctor passes them in; the current user's token is read at subscribe
                // time.
                mRequestUtil.cancelFamilyDoctor(params[0], params[1], AppSharedPreferencesHelper.getCurrentUserToken(),
                        new NetworkRequestCallbackUseSingle<>(e, SignFamilyDoctorModel.class));
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(this);
    }

    @Override
    protected void onNetworkRequestSuccess(SignFamilyDoctorModel model) {
        view.onCancelFamilyDoctorFinish(model);
    }

    @Override
    public void cancelFamilyDoctor(boolean showProgress, String uid, String doctorGuid) {
        sendNetworkRequest(showProgress, uid, doctorGuid);
    }
}
