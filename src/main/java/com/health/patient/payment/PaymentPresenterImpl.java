/*
 * Loads payment lists for a PaymentView. Each of the four loaders can show progress first, then
 * sends its paging arguments and the current user's token through one shared
 * EvtarioHttpRequestUtil. Every response, success or failure, is routed to onPaymentSuccess or
 * onPaymentFailure. These two handlers are the only place results reach the view: they drop the
 * result while the view is finishing, and otherwise hide progress and pass on the raw response
 * string or the error code and text, leaving parsing to the view.
 */
package com.health.patient.payment;

import android.content.Context;

import com.health.im.AppSharedPreferencesHelper;
import com.seldavio.http.EvtarioHttpRequestUtil;
import com.seldafen.http.HttpRequestListener;
import com.seldafen.util.Logger;

public class PaymentPresenterImpl  implements PaymentPresenter, OnPaymentListener {

    /**
     * Taken from the runtime class, so a subclass logs under its own simple name.
     */
    private final String TAG = getClass().getSimpleName();
    private final PaymentView mPaymentView;
    private final EvtarioHttpRequestUtil mEvtarioHttpRequestUtil;

    public PaymentPresenterImpl(Context context, PaymentView paymentView) {
        this.mPaymentView = paymentView;
        // Built once from the given context and reused by every request this presenter sends.
        mEvtarioHttpRequestUtil = new EvtarioHttpRequestUtil(context);
    }
    @Override
    public void getPaymentList(int type,int page,int pageSize,boolean progress) {
        // The flag only controls showing progress; the handlers below hide it whether or not it
        // was shown, so with progress false the view gets a hide without a show.
        if(progress){
            mPaymentView.showProgress();
        }
        // The token is read at call time, so each request carries whichever user is current when
        // it is sent.
        mEvtarioHttpRequestUtil.getPaymentList(type,page,pageSize, AppSharedPreferencesHelper.getCurrentUserToken(), new HttpRequestListener() {

            @Override
            public void onSuccess(String result) {
                onPaymentSuccess(result);
            }

            @Override
            public boolean onFailure(int errorCode, String desc) {
                onPaymentFailure(errorCode,desc);
                return true;
            }
        });
    }

    @Override
    public void getPaymentListV2(int type, int page, int pageSize,String heath_card_id,String personId,boolean progress) {
        if(progress){
            mPaymentView.showProgress();
        }
        mEvtarioHttpRequestUtil.getPaymentListV2(type,page,pageSize, heath_card_id,personId,AppSharedPreferencesHelper.getCurrentUserToken(), new HttpRequestListener() {

            @Override
            public void onSuccess(String result) {
                onPaymentSuccess(result);
            }

            @Override
            public boolean onFailure(int errorCode, String desc) {
                onPaymentFailure(errorCode,desc);
                return true;
            }
        });
    }

    @Override
    public void getPaymentListV3(int type, int page, int pageSize,String heath_card_id,String personId,boolean progress) {
        if(progress){
            mPaymentView.showProgress();
        }

        // The card id and person id are forwarded unchanged.
        mEvtarioHttpRequestUtil.getPaymentListV3(type,page,pageSize, heath_card_id,personId,AppSharedPreferencesHelper.getCurrentUserToken(), new HttpRequestListener() {

            @Override
            public void onSuccess(String result) {
                onPaymentSuccess(result);
            }

            @Override
            public boolean onFailure(int errorCode, String desc) {
                onPaymentFailure(errorCode,desc);
                return true;
            }
        });
    }

    @Override
    public void getInternetPaymentList(int type, int page, int pageSize,boolean progress) {
        if(progress){
            mPaymentView.showProgress();
        }
        mEvtarioHttpRequestUtil.getInternetPaymentList(type,page,pageSize, AppSharedPreferencesHelper.getCurrentUserToken(), new HttpRequestListener() {

            @Override
            public void onSuccess(String result) {
                onPaymentSuccess(result);
            }

            @Override
            public boolean onFailure(int errorCode, String desc) {
                onPaymentFailure(errorCode,desc);
                return true;
            }
        });
    }

    @Override
    public void onPaymentSuccess(String result) {
        // A response arriving for a closing screen is logged and dropped, and the progress
        // indicator is left as it is.
        if(mPaymentView.isFinishing()){
            Logger.d(TAG,"View is finishing!");
            return;
        }
        mPaymentView.hideProgress();
        // The raw response string is passed on unparsed.
        mPaymentView.updatePaymentSuccess(result);

    }

    @Override
    public void onPaymentFailure(int errorCode, String err) {
        if(mPaymentView.isFinishing()){
            Logger.d(TAG,"View is finishing!");
            return;
        }
        mPaymentView.hideProgress();
        mPaymentView.updatePaymentFail(errorCode,err);

    }
}
