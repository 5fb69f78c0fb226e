/*
 * Pairs the view that receives the outcome of releasing a family-doctor signing with the presenter
 * that starts it, given a uid, doctor guid and whether to show progress.
 */
package com.health.patient.familydoctor.cancel;

import com.evtario.appbase.common.SimpleNetworkRequestView;
import com.evtario.appbase.view.base.BasePresenter;
import com.health.patient.familydoctor.sign.SignFamilyDoctorModel;

public interface CancelFamilyDoctorContract {

    interface View extends SimpleNetworkRequestView {
        void onCancelFamilyDoctorFinish(SignFamilyDoctorModel model);
    }

    interface Presenter extends BasePresenter<View> {
        void cancelFamilyDoctor(boolean showProgress, String uid, String doctorGuid);
    }
}
