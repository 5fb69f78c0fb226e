/*
 * Loads a doctor's profile by guid: progress is shown first, then hidden on either outcome before
 * the view gets the parsed DoctorInfo or the failure message.
 */
package com.health.patient.doctorinfo;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.seldafen.http.HttpRequestListener;
import com.seldavio.http.EvtarioHttpRequestUtil;

/** Asks the server for a doctor's profile (locations, teams, skill, introduction). */
public class DoctorInfoPresenter {

    private final Context mContext;
    private final DoctorInfoContact.View mView;

    public DoctorInfoPresenter(Context context, DoctorInfoContact.View view) {
        mContext = context;
        mView = view;
    }

    public void getDoctorServiceInfo(String doctorGuid) {
        // Shown before the request so the hide in each callback always has a matching show.
        mView.showProgress();
        new EvtarioHttpRequestUtil(mContext).getDoctorInfo(doctorGuid, new HttpRequestListener() {
            @Override
            public void onSuccess(String result) {
                mView.hideProgress();
                // Only the reply's "data" object is mapped, by property name, into DoctorInfo; the
                // rest of the reply is discarded.
                mView.onGetDoctorInfoSuccess(JSONObject.parseObject(result).getObject("data", DoctorInfo.class));
            }

            @Override
            public boolean onFailure(int code, String msg) {
                mView.hideProgress();
                mView.onGetDoctorInfoError(msg);
                return true;
            }
        });
    }
}
