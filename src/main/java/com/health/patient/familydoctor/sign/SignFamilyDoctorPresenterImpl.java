/*
 * Sends the signing request for a doctor guid through a ViewRequestListener bound to the view and
 * progress flag, and maps only the reply's "data" object to a SignFamilyDoctorModel for
 * onSignFamilyDoctorFinish.
 */
package com.health.patient.familydoctor.sign;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.evtario.appbase.common.ViewRequestListener;
import com.seldavio.http.EvtarioHttpRequestUtil;

/** Signs the doctor as the signed-in patient's family doctor. */
public class SignFamilyDoctorPresenterImpl {

    private final Context mContext;
    private final SignFamilyDoctorContract.View mView;

    public SignFamilyDoctorPresenterImpl(Context context, SignFamilyDoctorContract.View view) {
        mContext = context;
        mView = view;
    }

    public void signFamilyDoctor(String doctorGuid, boolean showProgress) {
        // A new request helper is built per call from the stored Context.
        new EvtarioHttpRequestUtil(mContext).signFamilyDoctor(doctorGuid, new ViewRequestListener(mView, showProgress) {
            @Override
            protected void onReply(String result) {
                mView.onSignFamilyDoctorFinish(JSONObject.parseObject(result).getObject("data", SignFamilyDoctorModel.class));
            }
        });
    }
}
