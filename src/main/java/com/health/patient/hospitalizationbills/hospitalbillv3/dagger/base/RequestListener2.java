package com.health.patient.hospitalizationbills.hospitalbillv3.dagger.base;

import com.alibaba.fastjson.JSONObject;
import com.seldavio.utils.JSonUtils;
import com.seldafen.http.HttpRequestListener;

/**
 * Both result paths call hideLoading first, closing the showLoading started in
 * PresenterV2.sendRequest.
 */
public class RequestListener2<T> extends HttpRequestListener {
    private PresenterV2.View<T> view;
    private Class<T> tClass;

    public RequestListener2(PresenterV2.View<T> view, Class<T> t) {
        this.view = view;
        this.tClass = t;
    }

    /**
     * view.onSuccess is called only when the response has a "data" object. Otherwise the view only
     * gets hideLoading.
     */
    @Override
    public void onSuccess(String response) {
        view.hideLoading();
        JSONObject dataObject = JSONObject.parseObject(response);
        if (dataObject != null) {
            JSONObject data = dataObject.getJSONObject("data");
            if (data != null) {
                T t = JSonUtils.parseObjectWithoutException(data.toJSONString(), tClass);
                view.onSuccess(t);
            }
        }
    }

    @Override
    public boolean onFailure(int code, String error) {
        view.hideLoading();
        view.onFailure(error);
        return true;
    }

}
