/*
 * Connects a screen to the prescription requests. Each public call first shows the loading
 * indicator and then delegates to an Interactor. That Interactor is a TrueInteractor built with
 * the same progress view and result view, so it can report back to them. convert2PrescriptionInfo
 * turns a raw response string into the PrescriptionInfoV2 model.
 */
package com.telrinia.prescription;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.telrinia.prescription.detail.PrescriptionInfoV2;
import com.seldavio.utils.JSonUtils;

import javax.inject.Inject;

public class Presenter {
    interface Interactor {
        void getPrescriptionDetailInfo(String orderId);

        void getDrugConfigList(String orderId);

    }

    public interface ProgressView {
        void showLoading();

        void hideLoading();
    }

    public interface GetPrescriptionDetailInfoView {
        void onGetPrescriptionDetailSuccess(PrescriptionInfoV2 prescriptionInfo);

        void onGetPrescriptionDetailFailure(String error);
    }

    private Interactor mInteractor;
    private ProgressView progressView;

    @Inject
    public Presenter(ProgressView progressView, GetPrescriptionDetailInfoView getPrescriptionDetailInfoView, Context context) {
        this.progressView = progressView;
        // The interactor is always created here, not injected; only the views and context come
        // from the caller.
        mInteractor= new TrueInteractor(context,progressView,getPrescriptionDetailInfoView);
    }

    public void getDrugConfigList(String orderId){
        progressView.showLoading();
        mInteractor.getDrugConfigList(orderId);
    }

    public void getPrescriptionDetailInfo(String orderId) {
        progressView.showLoading();
        mInteractor.getPrescriptionDetailInfo(orderId);
    }

    /**
     * Parses the response, takes its "data" object and maps it to PrescriptionInfoV2. The result
     * is null when the text is not a JSON object or has no "data". For example, a reply with a
     * "data" object yields a model, while a reply with only a "code" field yields null.
     */
    static PrescriptionInfoV2 convert2PrescriptionInfo(String result) {
        JSONObject jsonObject = JSONObject.parseObject(result);
        if (jsonObject != null) {
            JSONObject dataObject = jsonObject.getJSONObject("data");
            if (dataObject != null) {
                return JSonUtils.parseObjectWithoutException(dataObject.toJSONString(), PrescriptionInfoV2.class);
            }
        }

        return null;
    }
}
