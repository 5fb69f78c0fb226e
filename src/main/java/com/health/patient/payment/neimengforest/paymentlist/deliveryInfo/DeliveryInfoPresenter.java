/*
 * Fetches the delivery details for one order and hands them to the attached view. getDeliveryInfo
 * checks the id and passes it to sendNetworkRequest from the base class. startRequest takes the id
 * as its first parameter, runs the source's Single on an I/O thread and subscribes this presenter,
 * so results come back on the main thread.
 */
package com.health.patient.payment.neimengforest.paymentlist.deliveryInfo;

import android.content.Context;
import android.text.TextUtils;

import com.evtario.appbase.common.AbsSimpleSingleObserverPresenter;
import com.seldafen.util.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class DeliveryInfoPresenter extends AbsSimpleSingleObserverPresenter<DeliveryInfoContract.View, DeliveryInfo>
        implements DeliveryInfoContract.Presenter{
    private final DeliveryInfoSource dataSource;

    @Inject
    public DeliveryInfoPresenter(Context context) {
        super(context);
        dataSource = new DeliveryInfoSource(context);
    }

    @Override
    protected void startRequest(String... params) {
        dataSource.getDeliveryInfo(params[0])
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this);
    }

    @Override
    protected void onNetworkRequestSuccess(DeliveryInfo model) {
        // A null model is only logged, and the view gets no callback.
        if (model == null) {
            Logger.e(TAG, "Invalid data,model is null!");
        } else {
            view.onGetDeliveryInfoFinish(model);
        }
    }

    @Override
    public void getDeliveryInfo(boolean showProgress, String src) {
        // Null or empty ids are logged and dropped before any request or progress display.
        if (TextUtils.isEmpty(src)) {
            Logger.e(TAG, "Request parameter isn't legal. orderId=" + src);
            return;
        }
        sendNetworkRequest(showProgress, src);
    }
}
