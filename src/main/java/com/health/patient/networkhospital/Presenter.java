/*
 * Connects the order screens to their data. The injected constructor builds a TrueInteractor from
 * the six view callbacks and a Context, and each public method forwards its arguments unchanged to
 * it. Results therefore reach the screens through the callback interfaces declared here, not as
 * return values. Two static converters turn a raw JSON response into list or detail objects, and
 * MockInteractor also calls them.
 */
package com.health.patient.networkhospital;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.health.patient.networkhospital.detail.DiseaseOrderDetail;
import com.health.patient.networkhospital.list.DiseaseOrderItem;
import com.seldavio.http.EvtarioHttpRequestUtil;
import com.seldavio.utils.JSonUtils;

import java.util.List;

import javax.inject.Inject;

public class Presenter {

    /**
     * Set once in the constructor and never replaced, so every call goes to the same
     * TrueInteractor.
     */
    private Interactor interactor;

    /**
     * Package-private contract whose methods all return void; outcomes arrive only through the
     * view interfaces below.
     */
    interface Interactor {
        void cancelRequest();
        void submit(String doctorGuid, String describe, List<String> urls, String patientId, String idCard,
                         String phoneNumber, int diagnoseType, String timeId);
        void uploadImg(List<String> paths);
        void getOrderList(int status, int pageIndex, int pageSize);
        void getOrderDetail(String orderId);
        void cancelOrder(String orderId);
    }

    public interface ProgressView {
        void showLoading();

        void hideLoading();
    }

    public interface UploadImgView {
        void onUploadSuccess(List<String> urls);
        void onUploadFailure(String msg);
    }

    /**
     * The success callback still carries an error code and error message; MockInteractor passes
     * "123", 0 and an empty string.
     */
    public interface SubmitView {
        void onSubmitSuccess(String msg, int errorCode, String errorMsg);
        void onSubmitFailure(String errorMsg);
    }

    public interface OrderListView {
        void onGetOrderListSuccess(List<DiseaseOrderItem> items);
        void onGetOrderListFailure(String errorMsg);
    }

    public interface OrderDetailView {
        void onGetDetailSuccess(DiseaseOrderDetail detail);
        void onGetDetailFailure(String errorMsg);
    }

    public interface CancelOrderView {
        void onCancelSuccess();
        void onCancelFailure(String errorMsg);
    }

    /**
     * javax.inject annotation, so an injector can supply all seven arguments, including the
     * Context that TrueInteractor receives.
     */
    @Inject
    public Presenter(ProgressView progressView, UploadImgView uploadImgView,
                     SubmitView submitView, OrderListView orderListView,
                     OrderDetailView orderDetailView, CancelOrderView cancelOrderView,
                     Context context) {
        interactor =new TrueInteractor(context, progressView, uploadImgView, submitView, orderListView,
                orderDetailView, cancelOrderView);
    }

    public void cancelRequest() {
        interactor.cancelRequest();
    }

    public void submit(String doctorGuid, String describe, List<String> urls, String patientId, String idCard,
                       String phoneNumber, int diagnoseType, String timeId) {
        interactor.submit(doctorGuid, describe, urls, patientId, idCard, phoneNumber, diagnoseType, timeId);
    }

    public void uploadImg(List<String> paths) {
        interactor.uploadImg(paths);
    }

    public void getOrderList(int status, int pageIndex, int pageSize) {
        interactor.getOrderList(status, pageIndex, pageSize);
    }

    public void getOrderDetail(String orderId) {
        interactor.getOrderDetail(orderId);
    }

    public void cancelOrder(String orderId) {
        interactor.cancelOrder(orderId);
    }

    /**
     * Extracts the data object with EvtarioHttpRequestUtil.parseDataObject, then parses its array
     * field into DiseaseOrderItem objects. Returns null when no data object is found, and
     * MockInteractor passes that null on to the view.
     */
    static List<DiseaseOrderItem> convert2OrderList(String string) {
        JSONObject jsonObject = EvtarioHttpRequestUtil.parseDataObject(string);
        if (jsonObject != null) {
            return JSONObject.parseArray(jsonObject.getString("array"), DiseaseOrderItem.class);
        } else {
            return null;
        }
    }

    /**
     * Turns the data object back into a JSON string and parses it with
     * JSonUtils.parseObjectWithoutException into a DiseaseOrderDetail; returns null when
     * parseDataObject finds no data object.
     */
    static DiseaseOrderDetail convert2Detail(String response) {
        JSONObject jsonObject = EvtarioHttpRequestUtil.parseDataObject(response);
        if (jsonObject != null) {
            return JSonUtils.parseObjectWithoutException(jsonObject.toJSONString(), DiseaseOrderDetail.class);
        } else {
            return null;
        }
    }
}
