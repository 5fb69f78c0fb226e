/*
 * Adapts an HTTP listener to a PresenterV2.View. Each callback hides loading first. On success,
 * the response's "data" object is parsed into the given class; on failure, the error text is
 * passed through.
 */
package com.health.patient.hospitalizationbills.hospitalbillv3.dagger.base;

import com.alibaba.fastjson.JSONObject;
import com.seldavio.utils.JSonUtils;
import com.seldafen.http.HttpRequestListener;

public class RequestListener2<T> extends HttpRequestListener {
    private PresenterV2.View<T> view;
    private Class<T> tClass;

    public RequestListener2(PresenterV2.View<T> view, Class<T> t) {
        this.view = view;
        this.tClass = t;
    }

    /**
     * view.onSuccess gets null when the response has no "data" object.
     */
    @Override
    public void onSuccess(String response) {
        view.hideLoading();
        // fastjson returns null for a null or empty response, and the check on the next line then
        // routes that case to a null result.
        JSONObject dataObject = JSONObject.parseObject(response);
        JSONObject data = dataObject == null ? null : dataObject.getJSONObject("data");
        view.onSuccess(data == null ? null : JSonUtils.parseObjectWithoutException(data.toJSONString(), tClass));
    }

    @Override
    public boolean onFailure(int code, String error) {
        // Loading is hidden before onFailure, so the view handles the error with the spinner
        // already gone.
        view.hideLoading();
        view.onFailure(error);
        return true;
    }

}
