/*
 * Defines the view and interactor contracts for the exam-writing screen and forwards its two
 * requests to a TrueInteractor built in the constructor. Each public method shows loading before
 * delegating. The interactor's listeners hide it again and report back through ExamsInfoView or
 * ExamsRealPriceView.
 */
package com.telrinia.exams.writeExam;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import javax.inject.Inject;

public class Presenter {

    interface Interactor {
        void examsApplyInfo(String id, int type, JSONObject result);
        void examRealPrice(String id, int type, String code);
    }

    public interface ProgressView {

        void showLoading();

        void hideLoading();
    }

    public interface ExamsInfoView {
        void onExamsInfoSuccess();
        void onExamsInfoFailure(String message);
    }

    public interface ExamsRealPriceView {
        void onExamsRealPriceSuccess(String result);
        void onExamsRealPriceFailure(String message);
    }

    private ProgressView progressView;
    private ExamsInfoView examsInfoView;
    private ExamsRealPriceView examsRealPriceView;
    private Interactor mInteractor;

    /**
     * Marked for injection, yet the interactor is always built here from the given context rather
     * than injected.
     */
    @Inject
    public Presenter(ProgressView progressView, ExamsInfoView examsInfoView, ExamsRealPriceView examsRealPriceView,Context context) {
        this.progressView = progressView;
        this.examsInfoView = examsInfoView;
        this.examsRealPriceView = examsRealPriceView;

        mInteractor = new TrueInteractor(context,progressView,examsInfoView,examsRealPriceView);
    }

    /**
     * result is the item JSON to submit; the outcome reaches examsInfoView.
     */
    public void examsApplyInfo(String id, int type, JSONObject result) {
        progressView.showLoading();
        mInteractor.examsApplyInfo(id, type, result);
    }

    public void examRealPrice(String id, int type, String code) {
        progressView.showLoading();
        mInteractor.examRealPrice(id, type, code);
    }


}
