/*
 * Wraps the save-delivery-info HTTP call in an RxJava Single so the presenter can choose threads
 * and observe the result. The callback handed to the request utility holds the emitter and the
 * target class SaveDeliveryInfo.
 */
package com.health.patient.payment.neimengforest.paymentlist.deliveryInfo.savedelivery;

import android.content.Context;

import com.health.im.AppSharedPreferencesHelper;
import com.seldavio.http.EvtarioHttpRequestUtil;
import com.evtario.mvp.base.NetworkRequestCallbackUseSingle;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import javax.inject.Inject;

public class SaveDeliveryInfoSource implements SaveDeliveryInfoContract.DataSource<SaveDeliveryInfo> {
    private final EvtarioHttpRequestUtil requestUtil;

    @Inject
    public SaveDeliveryInfoSource(Context context) {
        requestUtil = new EvtarioHttpRequestUtil(context);
    }

    @Override
    public Single<SaveDeliveryInfo> saveDeliveryInfo(final String orderId, final String address,
                                                     final String recipient, final String phone, final String deliveryMethod) {
        // Single.create defers the work: nothing is sent until subscription, and each subscription
        // sends a fresh request.
        return Single.create(new SingleOnSubscribe<SaveDeliveryInfo>() {
            @Override
            public void subscribe(SingleEmitter<SaveDeliveryInfo> emitter) throws Exception {
                // The user token is read at subscribe time, which runs on an IO thread when
                // subscribed the way the presenter does it.
                requestUtil.saveDeliveryInfo(orderId, address, recipient, phone, deliveryMethod,
                        AppSharedPreferencesHelper.getCurrentUserToken(), new NetworkRequestCallbackUseSingle<>(emitter, SaveDeliveryInfo.class));
            }
        });
    }
}
