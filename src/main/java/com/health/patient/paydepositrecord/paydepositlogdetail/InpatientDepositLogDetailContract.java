/*
 * Contract for the deposit detail screen. The data source returns one result for a record id and
 * in-patient number, the presenter starts that fetch, and the view receives the parsed detail.
 */
package com.health.patient.paydepositrecord.paydepositlogdetail;

import com.evtario.appbase.common.SimpleNetworkRequestView;
import com.evtario.appbase.view.base.BasePresenter;

import io.reactivex.Single;

public interface InpatientDepositLogDetailContract {
    interface DataSource<T> {
        /**
         * The returned Single emits either the detail or an error, once per subscription.
         */
        Single<T> getInpatientDepositLogDetailInfo(String recordId, String inPatientNo);
    }

    interface View extends SimpleNetworkRequestView {
        void onInpatientDepositLogDetailInfoFinish(PayDepositLogDetailInfo payDepositLogDetailInfo);
    }

    interface Presenter extends BasePresenter<View> {
        void getInpatientDepositLogDetailInfo(boolean needToast, String recordId, String inPatientNo);
    }

}
