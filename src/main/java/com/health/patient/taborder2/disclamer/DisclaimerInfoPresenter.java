/*
 * Fetches disclaimer info for a src. getDisclaimerInfo screens src and hands it to
 * sendNetworkRequest. startRequest subscribes this presenter to the data source's Single, so a
 * result comes back through onNetworkRequestSuccess and on to the view.
 */
package com.health.patient.taborder2.disclamer;

import android.content.Context;
import android.text.TextUtils;

import com.evtario.appbase.common.AbsSimpleSingleObserverPresenter;
import com.seldafen.util.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class DisclaimerInfoPresenter extends AbsSimpleSingleObserverPresenter<DisclermerInfoContract.View,DisclaimerInfo> implements DisclermerInfoContract.Presenter {

    private final DisclamerInfoSource dataSource;

    @Inject
    public DisclaimerInfoPresenter(Context context) {
        super(context);
        this.dataSource = new DisclamerInfoSource(context);
    }

    @Override
    protected void startRequest(String... params) {
        // Takes the first param as src. subscribeOn io keeps the request off the UI thread, and
        // observeOn mainThread puts the view callback back on it.
        dataSource.getDisclaimerInfo(params[0])
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this);
    }

    @Override
    protected void onNetworkRequestSuccess(DisclaimerInfo model) {
        // A null model is only logged, and the view gets no callback.
        if(model == null){
            Logger.e(TAG,"Invalid data,model is null!");
        }else {
            view.onGetDisclaimerInfoFinish(model);
        }
    }

    @Override
    public void getDisclaimerInfo(boolean showProgress, String src) {
        // A null or empty src is logged and no request is sent, so the view hears nothing.
        if(TextUtils.isEmpty(src)){
            Logger.e(TAG,"Request parameter isn't legal. src=" + src);
        }else{
            sendNetworkRequest(showProgress,src);
        }
    }
}
