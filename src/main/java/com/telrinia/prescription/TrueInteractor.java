/*
 * Loads an order's prescriptions for the presenter and reports them to its two views.
 * getDrugConfigList chains two requests through the same PrescriptionDataSource: first the drug
 * configuration, then, once that succeeds, getPrescriptionDetailInfo. The loading view goes up
 * when a request starts and stays up until one of the listeners hides it. Across the chain it is
 * therefore hidden once, either at the end or at the first failure.
 */
package com.telrinia.prescription;

import android.content.Context;

import com.seldafen.http.HttpRequestListener;

/**
 * Asks PrescriptionDataSource for the hospital's drug configuration and then for the order's
 * prescriptions; getPrescriptionDetailInfo asks for the prescriptions alone. Each listener hides
 * the loading view before it calls back.
 */
class TrueInteractor implements Presenter.Interactor {
    /**
     * Built once in the constructor and used for every request this interactor makes.
     */
    private PrescriptionDataSource mDataSource;
    private Presenter.ProgressView progressView;
    private Presenter.GetPrescriptionDetailInfoView getPrescriptionDetailInfoView;

    TrueInteractor(Context context, Presenter.ProgressView progressView, Presenter.GetPrescriptionDetailInfoView getPrescriptionDetailInfoView) {
        mDataSource = new PrescriptionDataSource(context);
        this.progressView = progressView;
        this.getPrescriptionDetailInfoView = getPrescriptionDetailInfoView;
    }

    @Override
    public void getPrescriptionDetailInfo(String orderId) {
        progressView.showLoading();
        // Each call gets a new DetailListener. Because the class is static, it keeps its own
        // references to the two views rather than reaching into this interactor.
        mDataSource.diagnoseDetail(orderId, new DetailListener(progressView, getPrescriptionDetailInfoView));
    }

    @Override
    public void getDrugConfigList(final String orderId) {
        progressView.showLoading();
        mDataSource.getDrugConfigList(new HttpRequestListener() {
            @Override
            public void onSuccess(String data) {
                // The view needs nothing from the configuration: the prescriptions follow it.
                getPrescriptionDetailInfo(orderId);
            }

            @Override
            public boolean onFailure(int code, String message) {
                // A failed configuration request ends the chain here, so the prescriptions are
                // never asked for. The failure goes to the same callback as a failed detail
                // request.
                progressView.hideLoading();
                getPrescriptionDetailInfoView.onGetPrescriptionDetailFailure(message);
                return true;
            }
        });
    }

    private static class DetailListener extends HttpRequestListener {
        private Presenter.ProgressView progressView;
        private Presenter.GetPrescriptionDetailInfoView getPrescriptionDetailInfoView;

        DetailListener(Presenter.ProgressView progressView, Presenter.GetPrescriptionDetailInfoView getPrescriptionDetailInfoView) {
            this.progressView = progressView;
            this.getPrescriptionDetailInfoView = getPrescriptionDetailInfoView;
        }

        @Override
        public void onSuccess(String data) {
            progressView.hideLoading();
            // Presenter.convert2PrescriptionInfo turns the raw response text into the view's model
            // before the view sees it.
            getPrescriptionDetailInfoView.onGetPrescriptionDetailSuccess(Presenter.convert2PrescriptionInfo(data));
        }

        @Override
        public boolean onFailure(int code, String message) {
            progressView.hideLoading();
            getPrescriptionDetailInfoView.onGetPrescriptionDetailFailure(message);
            return true;
        }
    }
}
