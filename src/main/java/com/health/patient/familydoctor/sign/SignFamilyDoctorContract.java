/*
 * Declares the view callback that receives the SignFamilyDoctorModel after a signing request.
 */
package com.health.patient.familydoctor.sign;

import com.evtario.appbase.common.SimpleNetworkRequestView;

public interface SignFamilyDoctorContract {

    interface View extends SimpleNetworkRequestView {
        void onSignFamilyDoctorFinish(SignFamilyDoctorModel model);
    }
}
