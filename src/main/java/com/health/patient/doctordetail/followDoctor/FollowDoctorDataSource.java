/*
 * Wraps the follow-doctor HTTP call in an RxJava Single so that the presenter can choose where it
 * runs and observe its result.
 */
package com.health.patient.doctordetail.followDoctor;

import android.content.Context;

import com.health.im.AppSharedPreferencesHelper;
import com.seldavio.http.EvtarioHttpRequestUtil;
import com.evtario.mvp.base.NetworkRequestCallbackUseSingle;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import javax.inject.Inject;

public class FollowDoctorDataSource implements FollowDoctorContract.DataSource<String> {

    private final EvtarioHttpRequestUtil requestUtil;

    @Inject
    public FollowDoctorDataSource(Context context){
        requestUtil=new EvtarioHttpRequestUtil(context);
    }

    @Override
    public Single<String> getFollowDoctor(final String operate,final String doctorGuid) {
        return Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(SingleEmitter<String> e) throws Exception {
                // Runs again on each subscription, so the current user token is read at subscribe
                // time. A non-numeric operate makes Integer.parseInt throw, and Single.create
                // passes that exception to onError. The callback gets the emitter and String.class
                // so it can report the result.
                requestUtil.patientGetFollowDoctor(Integer.parseInt(operate),doctorGuid, AppSharedPreferencesHelper.getCurrentUserToken(),new NetworkRequestCallbackUseSingle<>(e, String.class));
            }
        });
    }
}
