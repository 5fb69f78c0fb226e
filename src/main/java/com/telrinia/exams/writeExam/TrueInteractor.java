/*
 * Performs the exam-writing screen's two network calls through WriteExamsApplyDataSource and
 * routes the answers back to the views. examsApplyInfo submits the item JSON with an
 * ExamsInfoListener, and examRealPrice asks for a price by code with a RealPriceListener. Both
 * listeners hide the loading view before forwarding, so it is hidden on either outcome.
 */
package com.telrinia.exams.writeExam;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.seldafen.http.HttpRequestListener;

class TrueInteractor implements Presenter.Interactor {
    private WriteExamsApplyDataSource mDataSource;
    private Presenter.ProgressView progressView;
    private Presenter.ExamsInfoView examsInfoView;
    private Presenter.ExamsRealPriceView examsRealPriceView;

    TrueInteractor(Context context, Presenter.ProgressView progressView, Presenter.ExamsInfoView examsInfoView, Presenter.ExamsRealPriceView examsRealPriceView) {
        // One data source per interactor, created from the same context the presenter received.
        mDataSource = new WriteExamsApplyDataSource(context);
        this.progressView = progressView;
        this.examsInfoView = examsInfoView;
        this.examsRealPriceView = examsRealPriceView;
    }

    @Override
    public void examsApplyInfo(String id, int type, JSONObject result) {
        progressView.showLoading();
        // A new listener is made per call, so overlapping requests each report on their own.
        mDataSource.examsApply(id, type, result, new ExamsInfoListener(progressView, examsInfoView));
    }

    @Override
    public void examRealPrice(String id, int type, String code) {
        progressView.showLoading();
        mDataSource.examRealPrice(id, type, code,new RealPriceListener(progressView,examsRealPriceView));
    }

    private static class RealPriceListener extends HttpRequestListener {
        private Presenter.ExamsRealPriceView examsRealPriceView;
        private Presenter.ProgressView progressView;

        RealPriceListener(Presenter.ProgressView progressView, Presenter.ExamsRealPriceView examsRealPriceView) {
           this.examsRealPriceView = examsRealPriceView;
            this.progressView = progressView;
        }

        @Override
        public void onSuccess(String data) {
            progressView.hideLoading();
            // Passes the raw response text on; parsing out realPrice is left to the view.
            examsRealPriceView.onExamsRealPriceSuccess(data);
        }

        @Override
        public boolean onFailure(int code, String message) {
            progressView.hideLoading();
            examsRealPriceView.onExamsRealPriceFailure(message);
            // Returns true after reporting the message; the failure code is not forwarded.
            return true;
        }
    }

    private static class ExamsInfoListener extends HttpRequestListener {
        private Presenter.ExamsInfoView examsInfoView;
        private Presenter.ProgressView progressView;

        ExamsInfoListener(Presenter.ProgressView progressView,Presenter.ExamsInfoView examsInfoView){
            this.examsInfoView = examsInfoView;
            this.progressView = progressView;
        }

        @Override
        public void onSuccess(String data) {
            progressView.hideLoading();
            // The response body is discarded; only the fact of success reaches the view.
            examsInfoView.onExamsInfoSuccess();
        }

        @Override
        public boolean onFailure(int code, String message) {
            progressView.hideLoading();
            examsInfoView.onExamsInfoFailure(message);
            return true;
        }
    }
}
