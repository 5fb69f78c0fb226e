/*
 * Wraps the delivery-info HTTP call in an RxJava Single. Nothing is sent until subscription, and
 * each subscription issues a new request with the order id and the current user token. The
 * callback, given the emitter and DeliveryInfo.class, is what completes the Single.
 */
package com.health.patient.payment.neimengforest.paymentlist.deliveryInfo;

import android.content.Context;

import com.health.im.AppSharedPreferencesHelper;
import com.seldavio.http.EvtarioHttpRequestUtil;
import com.evtario.mvp.base.NetworkRequestCallbackUseSingle;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import javax.inject.Inject;

public class DeliveryInfoSource implements DeliveryInfoContract.DataSource<DeliveryInfo> {
    private final EvtarioHttpRequestUtil requestUtil;

    @Inject
    public DeliveryInfoSource(Context context) {
        requestUtil = new EvtarioHttpRequestUtil(context);
    }

    @Override
    public Single<DeliveryInfo> getDeliveryInfo(final String src) {
        return Single.create(new SingleOnSubscribe<DeliveryInfo>() {
            @Override
            public void subscribe(SingleEmitter<DeliveryInfo> e) throws Exception {
                // The token is read at subscription time, so a token change between creating and
                // subscribing is picked up.
                requestUtil.getDeliveryInfo(src,
                        AppSharedPreferencesHelper.getCurrentUserToken(),
                        new NetworkRequestCallbackUseSingle<>(e, DeliveryInfo.class));
            }
        });
    }
}
