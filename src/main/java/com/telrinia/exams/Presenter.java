/*
 * Holds the screen's four operations: fetch the apply list, delete a report, fetch the
 * confirm-apply list, and send a selected list. Each public call shows the loading indicator and
 * then delegates to an Interactor, which the constructor always builds as a TrueInteractor. That
 * interactor owns the five view callbacks and reports results back through them. Two static
 * helpers turn a JSON response into model objects by extracting its data object. The nested
 * interfaces define the view contracts and the interactor contract.
 */
package com.telrinia.exams;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.seldavio.utils.JSonUtils;

import javax.inject.Inject;

public class Presenter {


    private ProgressView progressView;

    private Interactor mInteractor;

    /**
     * Injected constructor. The view callbacks and context go straight to the TrueInteractor; only
     * progressView is kept here, to show loading.
     */
    @Inject
    public Presenter(ProgressView progressView, GetExamsApplyListInfoView getExamsApplyListInfoView
            , GetExamsReportDeleteView getExamsReportDeleteView, GetExamsConfirmApplyListInfoView getExamsConfirmApplyListInfoView
            , SendExamsApplyListView sendExamsApplyListView, Context context) {
        this.progressView = progressView;
        mInteractor = new TrueInteractor(context, progressView, getExamsApplyListInfoView, getExamsReportDeleteView
                , getExamsConfirmApplyListInfoView, sendExamsApplyListView);
    }

    /**
     * showLoading runs before the interactor call, so the interactor is expected to call
     * hideLoading when its result arrives.
     */
    public void getExamsApplyListInfo(String orderId, int type) {
        progressView.showLoading();
        mInteractor.getExamsApplyListInfo(orderId, type);
    }

    public void getExamsReportDelete(String id, String subId) {
        progressView.showLoading();
        mInteractor.getExamsReportDelete(id, subId);
    }

    public void getExamsConfrimApplyListInfo(String orderId) {
        progressView.showLoading();
        mInteractor.getExamsConfirmApplyListInfo(orderId);
    }

    public void sendExamsApplyListInfo(String orderId, JSONArray examInfos) {
        progressView.showLoading();
        mInteractor.getSendExamsApplyListInfo(orderId, examInfos);
    }


    /**
     * Parses the full response, takes its data object, writes that object back to a JSON string
     * and maps it onto ExamsApplyInfo. If the parse gives null or there is no data key, null is
     * returned.
     */
    static ExamsApplyInfo convertExamApplyInfo(String result) {
        JSONObject object = JSONObject.parseObject(result);
        if (object != null) {
            JSONObject data = object.getJSONObject("data");
            if (data != null) {
                return JSonUtils.parseObjectWithoutException(data.toJSONString(), ExamsApplyInfo.class);
            }
        }
        return null;
    }

    /**
     * Same extraction as convertExamApplyInfo, mapped onto ExamsConfirmApplyInfo instead.
     */
    static ExamsConfirmApplyInfo convertExamConfirmApplyInfo(String result) {
        JSONObject object = JSONObject.parseObject(result);
        if (object != null) {
            JSONObject data = object.getJSONObject("data");
            if (data != null) {
                return JSonUtils.parseObjectWithoutException(data.toJSONString(), ExamsConfirmApplyInfo.class);
            }
        }
        return null;
    }


    public interface ProgressView {
        void showLoading();

        void hideLoading();
    }

    public interface GetExamsApplyListInfoView {
        void onGetExamsApplyListFailure(String message);

        void onGetExamsApplyListSuccess(ExamsApplyInfo info);
    }

    public interface GetExamsReportDeleteView {
        void onGetExamsReportDeleteFailure(String message);

        void onGetExamsReportDeleteSuccess();
    }

    public interface GetExamsConfirmApplyListInfoView {
        void onGetConfirmExamsApplyListFailure(String message);

        void onGetConfirmExamsApplyListSuccess(ExamsConfirmApplyInfo info);
    }

    public interface SendExamsApplyListView {
        void onSendExamsApplyListFailure(String message);

        void onSendExamsApplyListSuccess();
    }

    /**
     * Package-private contract for the backend side. Its methods return nothing and report only
     * through the view callbacks.
     */
    interface Interactor {
        void getExamsApplyListInfo(String orderId, int type);

        void getExamsReportDelete(String id, String subId);

        void getExamsConfirmApplyListInfo(String orderId);

        void getSendExamsApplyListInfo(String orderId, JSONArray examInfos);
    }

}
