/*
 * Groups the three roles of the disclaimer feature. The View receives the data, the Presenter
 * starts the request, and the DataSource returns it as a Single of T.
 */
package com.health.patient.taborder2.disclamer;

import com.evtario.appbase.common.SimpleNetworkRequestView;
import com.evtario.appbase.view.base.BasePresenter;

import io.reactivex.Single;

public interface DisclermerInfoContract {

    public interface View extends SimpleNetworkRequestView{
        void onGetDisclaimerInfoFinish(DisclaimerInfo data);
    }

    public interface DataSource<T>{
        Single<T> getDisclaimerInfo(String src);
    }

    public interface Presenter extends BasePresenter<View>{
        void getDisclaimerInfo(boolean needShowProgress, String src);
    }
}
