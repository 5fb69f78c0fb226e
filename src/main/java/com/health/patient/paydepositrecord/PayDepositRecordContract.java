/*
 * Pairs the deposit record screen with its loader. The presenter takes the patient, stay, date
 * range and type, and answers through the view's progress, empty, failure and success calls.
 */
package com.health.patient.paydepositrecord;

public interface PayDepositRecordContract {

    interface PayDepositRecordView {
        void showProgress();

        void hideProgress();

        /** The reply held no records object. */
        void showEmptyUI();

        void getPayDepositRecordFailure(String msg);

        void getPayDepositRecordSuccess(PayDepositRecordModel resultModel);
    }

    interface PayDepositRecordPresenter {
        void getPayDepositRecord(String patientIdFromHIS, String inPatientNo, String startDate, String endDate, String type);
    }
}
