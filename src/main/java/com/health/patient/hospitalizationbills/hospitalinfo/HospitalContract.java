package com.health.patient.hospitalizationbills.hospitalinfo;

/** Which information pages (report, bill, deposit) a hospital number has. */
public interface HospitalContract {

    interface View {
        void showProgress();

        void hideProgress();

        void showErrorResponsePrompt(String msg);

        void onGetHospitalizedInfoFinish(HospitalInfo data);
    }

    interface Presenter {
        void attachViewToPresenter(View view);

        void getHospitalizedInfo(boolean showProgress, String hospitalizationNumber);
    }
}
