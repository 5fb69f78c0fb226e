/*
 * Sends the delivery fields to the data source once an order id is present. The request runs on
 * the IO scheduler and its result arrives on the Android main thread. The presenter subscribes
 * itself as the observer, and a non-null result goes to the view's onSaveDeliveryInfoFinish.
 */
package com.health.patient.payment.neimengforest.paymentlist.deliveryInfo.savedelivery;

import android.content.Context;
import android.text.TextUtils;

import com.evtario.appbase.common.AbsSimpleSingleObserverPresenter;
import com.seldafen.util.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class SaveDeliveryInfoPresenter extends AbsSimpleSingleObserverPresenter<SaveDeliveryInfoContract.View,
        SaveDeliveryInfo> implements SaveDeliveryInfoContract.Presenter  {

    private final SaveDeliveryInfoSource dataSource;

    @Inject
    public SaveDeliveryInfoPresenter(Context context) {
        super(context);
        // Builds its own source from the same context rather than receiving one through injection.
        dataSource = new SaveDeliveryInfoSource(context);
    }
    @Override
    protected void startRequest(String... params) {
        // Reads params by index 0 to 4, the order saveDeliveryInfo passes to sendNetworkRequest;
        // fewer than five values throws ArrayIndexOutOfBoundsException.
        dataSource.saveDeliveryInfo( params[0],
                params[1], params[2], params[3],params[4])
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this);
    }

    @Override
    protected void onNetworkRequestSuccess(SaveDeliveryInfo model) {
        // A null model is only logged, so the view gets no callback at all.
        if (null == model) {
            Logger.e(TAG, "Invalid data,model is null!");
        } else {
            view.onSaveDeliveryInfoFinish(model);
        }
    }

    @Override
    public void saveDeliveryInfo(boolean showProgress,String orderId, String address, String recipient, String phone, String deliveryMethod) {
        // Only orderId is checked; a null or empty id logs every field and sends nothing, while
        // empty address, recipient or phone values still go out.
        if (TextUtils.isEmpty(orderId)) {
            Logger.e(TAG, "Request parameter isn't legal. " + "orderId=" + orderId + "address=" + address + "name=" + recipient +
                    "phone=" + phone + "deliveryMethod=" + deliveryMethod);
        } else {
            sendNetworkRequest(showProgress, orderId,  address,recipient,phone,deliveryMethod);
        }
    }


}
