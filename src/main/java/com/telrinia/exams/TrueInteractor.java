/*
 * Backs the exams presenter's four server calls with real network requests. Each public method
 * shows the loading view, then hands its arguments to ExamsApplyDataSource along with a fresh
 * Listener bound to the one view that should hear the answer. The views are passed up to
 * MockInteractor, and the view fields read here come from it. Listener picks its callback branch
 * from whichever constructor built it. Every response first hides the loading view and then
 * reaches one matching view method, and list responses are converted by Presenter before delivery.
 */
package com.telrinia.exams;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.seldafen.http.HttpRequestListener;

class TrueInteractor extends MockInteractor {
    /**
     * Created once per interactor from the context; each request below reuses it.
     */
    private ExamsApplyDataSource mDataSource;


    TrueInteractor(Context context, Presenter.ProgressView progressView, Presenter.GetExamsApplyListInfoView getExamsApplyListInfoView
            , Presenter.GetExamsReportDeleteView getExamsReportDeleteView, Presenter.GetExamsConfirmApplyListInfoView getExamsConfirmApplyListInfoView
            , Presenter.SendExamsApplyListView sendExamsApplyListView) {
        super(progressView, getExamsApplyListInfoView, getExamsReportDeleteView, getExamsConfirmApplyListInfoView, sendExamsApplyListView);

        mDataSource = new ExamsApplyDataSource(context);
    }

    @Override
    public void getExamsApplyListInfo(String id, int type) {
        progressView.showLoading();
        // Overload resolution on the static view type chooses the Listener constructor, so passing
        // getExamsApplyListInfoView yields a listener whose examsType is TYPE_GET_LIST_INFO.
        mDataSource.examsApplyList(id, type, new Listener(progressView, getExamsApplyListInfoView));
    }

    @Override
    public void getExamsReportDelete(String id, String subId) {
        progressView.showLoading();
        mDataSource.examsReportDelete(id, subId, new Listener(progressView, getExamsReportDeleteView));
    }

    @Override
    public void getExamsConfirmApplyListInfo(String id) {
        progressView.showLoading();
        mDataSource.examsConfirmApplyList(id,new Listener(progressView, getExamsConfirmApplyListInfoView));
    }

    @Override
    public void getSendExamsApplyListInfo(String id, JSONArray examInfos) {
        progressView.showLoading();
        // examInfos goes to the data source unchanged; the send response body is not read, and
        // only success or failure is reported.
        mDataSource.sendExamsApplyList(id,examInfos, new Listener(progressView, sendExamsApplyListView));
    }


    /**
     * One instance per request. Only the view field that matches examsType is set and the other
     * three stay null, so both callbacks switch on examsType before touching a view.
     */
    private static class Listener extends HttpRequestListener {

        /**
         * Tags that record which constructor ran; the values 1 to 4 are private to this class.
         */
        private static final int TYPE_GET_LIST_INFO = 1;
        private static final int TYPE_DELETE_INFO = 2;
        private static final int TYPE_GET_CONFIRM_LIST_INFO = 3;
        private static final int TYPE_GET_CONFIRM_SEND_LIST_INFO = 4;


        private int examsType;
        private Presenter.ProgressView progressView;
        private Presenter.GetExamsApplyListInfoView getExamsApplyListInfoView;
        private Presenter.GetExamsReportDeleteView getExamsReportDeleteView;
        private Presenter.GetExamsConfirmApplyListInfoView getExamsConfirmApplyListInfoView;
        private Presenter.SendExamsApplyListView sendExamsApplyListView;

        Listener(Presenter.ProgressView progressView, Presenter.GetExamsApplyListInfoView getExamsApplyListInfoView) {
            this.progressView = progressView;
            this.getExamsApplyListInfoView = getExamsApplyListInfoView;
            this.examsType = TYPE_GET_LIST_INFO;
        }

        Listener(Presenter.ProgressView progressView, Presenter.GetExamsReportDeleteView getExamsReportDeleteView) {
            this.progressView = progressView;
            this.getExamsReportDeleteView = getExamsReportDeleteView;
            this.examsType = TYPE_DELETE_INFO;
        }

        Listener(Presenter.ProgressView progressView, Presenter.GetExamsConfirmApplyListInfoView getExamsConfirmApplyListInfoView) {
            this.progressView = progressView;
            this.getExamsConfirmApplyListInfoView = getExamsConfirmApplyListInfoView;
            this.examsType = TYPE_GET_CONFIRM_LIST_INFO;
        }

        Listener(Presenter.ProgressView progressView, Presenter.SendExamsApplyListView sendExamsApplyListView) {
            this.progressView = progressView;
            this.sendExamsApplyListView = sendExamsApplyListView;
            this.examsType = TYPE_GET_CONFIRM_SEND_LIST_INFO;
        }

        @Override
        public void onSuccess(String data) {
            // Loading is hidden before dispatch, so the loading view goes away even if the view
            // callback throws or starts another request.
            progressView.hideLoading();
            switch (examsType) {
                case TYPE_GET_LIST_INFO: {
                    // The raw response text is parsed by Presenter.convertExamApplyInfo before the
                    // view sees it; delete and send successes pass nothing.
                    getExamsApplyListInfoView.onGetExamsApplyListSuccess(Presenter.convertExamApplyInfo(data));
                }
                break;
                case TYPE_DELETE_INFO: {
                    getExamsReportDeleteView.onGetExamsReportDeleteSuccess();
                }
                break;
                case TYPE_GET_CONFIRM_LIST_INFO: {
                    getExamsConfirmApplyListInfoView.onGetConfirmExamsApplyListSuccess(Presenter.convertExamConfirmApplyInfo(data));
                }
                break;
                case TYPE_GET_CONFIRM_SEND_LIST_INFO: {
                    sendExamsApplyListView.onSendExamsApplyListSuccess();
                }
                break;
            }
        }

        @Override
        public boolean onFailure(int code, String message) {
            // Failures mirror onSuccess: hide loading, then pass only the message to the matching
            // view. The numeric code is ignored.
            progressView.hideLoading();
            switch (examsType) {
                case TYPE_GET_LIST_INFO: {
                    getExamsApplyListInfoView.onGetExamsApplyListFailure(message);
                }
                break;
                case TYPE_DELETE_INFO: {
                    getExamsReportDeleteView.onGetExamsReportDeleteFailure(message);
                }
                break;
                case TYPE_GET_CONFIRM_LIST_INFO: {
                    getExamsConfirmApplyListInfoView.onGetConfirmExamsApplyListFailure(message);
                }
                break;
                case TYPE_GET_CONFIRM_SEND_LIST_INFO: {
                    sendExamsApplyListView.onSendExamsApplyListFailure(message);
                }
                break;
            }
            // Returns true on every failure path, whatever examsType is.
            return true;
        }
    }
}
