/*
 * Groups the roles of the return-visit check. A View receives the result, and a DataSource returns
 * it as an RxJava Single for a doctor id and card id. A Presenter bound to that View starts the
 * request, optionally showing the common loading indicator.
 */
package com.health.patient.networkhospital.patientlsReturnVisit;

import com.evtario.appbase.common.SimpleNetworkRequestView;
import com.evtario.appbase.view.base.BasePresenter;

import io.reactivex.Single;

/**
 * des:判断患者是否为复查患者 - contract
 */

public interface PatientReturnVisitContract {
    interface View extends SimpleNetworkRequestView {
        void onGetPatientReturnVisitInfoFinish(PatientIsReturnVisitItem patientIsReturnVisitItem);
    }

    interface DataSource<T> {
        Single<T> getPatientReturnVisitInfo(String doctorGuid, String cardId);
    }

    interface Presenter extends BasePresenter<View> {
        void getPatientReturnVisitInfo(boolean isShowCommonLoading, String doctorGuid, String cardId);
    }
}
