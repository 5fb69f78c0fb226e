/*
 * Runs InPatientDataSource's patient-info request for the hospital number in the params and
 * forwards the raw reply or the error message to the view. Progress is shown and hidden only when
 * the caller asks for it, on both paths.
 */
package com.health.patient.hospitalizationbills;

import android.content.Context;

import com.seldafen.http.HttpRequestListener;

/** Asks the server for the basic information of a stay and hands the reply to the view. */
public class PatientBasicInfoPresenterImpl {

    private final InPatientDataSource mDataSource;
    private final PatientBasicInfoContract.View mView;

    public PatientBasicInfoPresenterImpl(Context context, PatientBasicInfoContract.View view) {
        mDataSource = new InPatientDataSource(context);
        mView = view;
    }

    public void getPatientBasicInfo(final boolean showProgress, QueryHospitalBillsParams params) {
        if (showProgress) {
            mView.showProgress();
        }
        mDataSource.getPatientInfo(params.getHospitalNumber(), new HttpRequestListener() {
            @Override
            public void onSuccess(String result) {
                if (showProgress) {
                    mView.hideProgress();
                }
                // Progress is hidden before the finishing check, so the indicator never stays up
                // even when the result is dropped for a finishing view.
                if (!mView.isFinishing()) {
                    mView.refreshPatientBasicInfoSuccess(result);
                }
            }

            @Override
            public boolean onFailure(int code, String msg) {
                if (showProgress) {
                    mView.hideProgress();
                }
                if (!mView.isFinishing()) {
                    mView.refreshPatientBasicInfoFailure(msg);
                }
                return true;
            }
        });
    }
}
