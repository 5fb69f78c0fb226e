/*
 * Checks a follow-doctor request, runs it through FollowDoctorDataSource and passes the string
 * result to the view. getFollowDoctor validates the arguments and forwards them, with the loading
 * flag, to the base class's sendNetworkRequest. startRequest subscribes this presenter to the data
 * source's Single, and onNetworkRequestSuccess sends any non-null result to the view.
 */
package com.health.patient.doctordetail.followDoctor;

import android.content.Context;
import android.text.TextUtils;

import com.evtario.appbase.common.AbsSimpleSingleObserverPresenter;
import com.seldafen.util.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class FollowDoctorPresenter extends AbsSimpleSingleObserverPresenter<FollowDoctorContract.View,String> implements FollowDoctorContract.Presenter {

    private final FollowDoctorDataSource dataSource;

    @Inject
    public FollowDoctorPresenter(Context context) {
        super(context);
        dataSource=new FollowDoctorDataSource(context);
    }

    @Override
    protected void startRequest(String... args) {
        // args[0] is operate and args[1] is doctorGuid, the order in which getFollowDoctor passes
        // them. The work runs on the IO scheduler and the result is observed on the main thread,
        // so view calls happen on the UI thread.
        dataSource.getFollowDoctor(args[0],args[1]).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(this);
    }

    @Override
    protected void onNetworkRequestSuccess(String data) {
        // A null result is logged and dropped, and the view gets no callback.
        if (data == null) {
            Logger.e(TAG, "Invalid data,model is null!");
            return;
        }
        view.onGetFollowDoctorFinish(data);
    }

    @Override
    public void getFollowDoctor(boolean needloading, String operate, String doctorGuid) {
        // A null or empty argument stops the request here, before Integer.parseInt in the data
        // source could see an empty operate.
        if (TextUtils.isEmpty(doctorGuid)||TextUtils.isEmpty(operate)) {
            Logger.e(TAG, "Request parameter isn't legal. operate=" + operate+", doctorGuid="+doctorGuid);
            return;
        }
        sendNetworkRequest(needloading,operate,doctorGuid);
    }
}
