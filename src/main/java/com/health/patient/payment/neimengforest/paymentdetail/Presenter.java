/*
 * Loads a payment detail for the view. Each request shows progress, then sends the id with the
 * current user's token through EvtarioHttpRequestUtil and passes in a Listener that reports back
 * to the same view. The Listener hides progress on both outcomes and parses the response's "data"
 * object into PaymentDetail. A missing or unparsable body is sent down its own failure path.
 */
package com.health.patient.payment.neimengforest.paymentdetail;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.health.im.AppSharedPreferencesHelper;
import com.health.patient.payment.neimengforest.paymentdetail.bean.PaymentDetail;
import com.seldavio.http.EvtarioHttpRequestUtil;
import com.seldavio.utils.JSonUtils;
import com.seldafen.http.HttpRequestListener;

public class Presenter implements PaymentDetailContract.Presenter {
    private final PaymentDetailContract.View mView;
    private final EvtarioHttpRequestUtil mEvtarioHttpRequestUtil;

    public Presenter(Context context, PaymentDetailContract.View view) {
        mView = view;
        // One request helper is built from the context and reused for every load.
        mEvtarioHttpRequestUtil = new EvtarioHttpRequestUtil(context);
    }

    @Override
    public void getPaymentDetail(String paymentId) {
        mView.showProgress();
        mEvtarioHttpRequestUtil.getPaymentDetail(paymentId,
                AppSharedPreferencesHelper.getCurrentUserToken(), new Listener(mView));
    }

    /**
     * Same flow as getPaymentDetail, but through the helper's internet payment detail request.
     */
    @Override
    public void getInternetPaymentDetail(String paymentId) {
        mView.showProgress();
        mEvtarioHttpRequestUtil.getInternetPaymentDetail(paymentId,
                AppSharedPreferencesHelper.getCurrentUserToken(), new Listener(mView));
    }

    /**
     * Static nested class that holds only the view, so a pending request keeps no reference to the
     * presenter itself.
     */
    private static class Listener extends HttpRequestListener {
        private final PaymentDetailContract.View mView;

        public Listener(PaymentDetailContract.View view) {
            mView = view;
        }

        @Override
        public void onSuccess(String result) {
            mView.hideProgress();
            JSONObject data = JSONObject.parseObject(result).getJSONObject("data");
            PaymentDetail model = data == null ? null : JSonUtils.parseObjectWithoutException(data.toJSONString(), PaymentDetail.class);
            // Missing data or a model that cannot be parsed is routed through onFailure with code 0,
            // so the view sees an ordinary failure message.
            if (model != null) {
                mView.onGetPaymentDetailSuccess(model);
            } else {
                onFailure(0, "数据结构错误");
            }
        }

        @Override
        public boolean onFailure(int code, String error) {
            mView.hideProgress();
            mView.onGetPaymentDetailFailure(error);
            // The error is always handed to the view here, whether it came from the request or
            // from onSuccess.
            return true;
        }
    }
}
