/*
 * Pairs the view and presenter for asking whether a doctor still has a number for a kind of
 * consultation. The answer comes back as a NumberSourceInfo.
 */
package com.health.patient.consultation.numbersource;

import com.evtario.appbase.common.SimpleNetworkRequestView;
import com.evtario.appbase.view.base.BasePresenter;

public interface NumberSourceContract {

    interface View extends SimpleNetworkRequestView {
        /**
         * Called with the parsed reply once the request succeeds.
         */
        void onGetNumberSourceInfoFinish(NumberSourceInfo model);
    }

    interface Presenter extends BasePresenter<View> {
        /** consultType: "1" phone, "2" face to face, "8" online diagnosis. */
        void getNumberSourceInfo(boolean showProgress, String consultType, String doctorGuid);
    }
}
