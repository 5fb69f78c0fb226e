/*
 * Declares the delivery-info contract: a screen callback for the loaded details, a presenter
 * request taking a progress flag and an order id, and a data source returning a Single.
 */
package com.health.patient.payment.neimengforest.paymentlist.deliveryInfo;

import com.evtario.appbase.common.SimpleNetworkRequestView;
import com.evtario.appbase.view.base.BasePresenter;

import io.reactivex.Single;

public interface DeliveryInfoContract {
    interface View extends SimpleNetworkRequestView {
        void onGetDeliveryInfoFinish(DeliveryInfo model);
    }

    interface Presenter extends BasePresenter<View> {
        void getDeliveryInfo(boolean showProgress, String src);
    }

    interface DataSource<T> {
        Single<T> getDeliveryInfo(String src);
    }
}
