/*
 * Declares the three roles of the save-delivery-info flow: a data source that returns an RxJava
 * Single, a presenter that takes the request fields, and a view told when saving finishes.
 */
package com.health.patient.payment.neimengforest.paymentlist.deliveryInfo.savedelivery;

import com.evtario.appbase.common.SimpleNetworkRequestView;
import com.evtario.appbase.view.base.BasePresenter;

import io.reactivex.Single;

public interface SaveDeliveryInfoContract {


    interface DataSource<T> {

        Single<T> saveDeliveryInfo(String orderId, String address, String recipient, String phone, String deliveryMethod);
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * showProgress is the only argument that does not reach the data source.
         */
        void saveDeliveryInfo(boolean showProgress, String orderId,  String address, String recipient, String phone, String deliveryMethod);
    }

    interface View extends SimpleNetworkRequestView {

        void onSaveDeliveryInfoFinish(SaveDeliveryInfo saveDeliveryInfo);
    }
}
