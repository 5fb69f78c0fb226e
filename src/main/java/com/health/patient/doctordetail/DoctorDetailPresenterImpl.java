/*
 * Fetches one doctor's page for a function code and guid, passing the raw reply string to the view
 * or the failure message to setHttpException. When showProgress is true the view's progress
 * indicator is shown before the request and hidden on either outcome, before the result is
 * delivered.
 */
package com.health.patient.doctordetail;

import android.content.Context;

import com.seldafen.http.HttpRequestListener;
import com.seldavio.http.EvtarioHttpRequestUtil;

/** Asks the server for a doctor's page; the reply goes to refreshDoctor, a failure to setHttpException. */
public class DoctorDetailPresenterImpl {

    private final Context mContext;
    private final DoctorDetailView mView;

    public DoctorDetailPresenterImpl(Context context, DoctorDetailView view) {
        mContext = context;
        mView = view;
    }

    public void getDoctor(String func, String doctorGuid, final boolean showProgress) {
        if (showProgress) {
            mView.showProgress();
        }
        new EvtarioHttpRequestUtil(mContext).getDoctor(func, doctorGuid, new HttpRequestListener() {
            @Override
            public void onSuccess(String result) {
                // The flag is final so both callbacks see the same value, keeping show and hide
                // paired.
                if (showProgress) {
                    mView.hideProgress();
                }
                mView.refreshDoctor(result);
            }

            @Override
            public boolean onFailure(int code, String msg) {
                if (showProgress) {
                    mView.hideProgress();
                }
                mView.setHttpException(msg);
                return true;
            }
        });
    }
}
