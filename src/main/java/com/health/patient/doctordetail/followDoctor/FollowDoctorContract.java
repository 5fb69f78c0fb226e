/*
 * Defines the follow-doctor request roles: a data source that returns a Single result, a presenter
 * that takes a loading flag, an operate code and a doctor guid, and a view that receives the
 * result message.
 */
package com.health.patient.doctordetail.followDoctor;

import com.evtario.appbase.common.SimpleNetworkRequestView;
import com.evtario.appbase.view.base.BasePresenter;

import io.reactivex.Single;

public interface FollowDoctorContract {

    interface DataSource<T>{
       Single<T> getFollowDoctor(String operate,String doctorGuid);
    }

    interface Presenter extends BasePresenter<View>{
        void getFollowDoctor(boolean needloading,String operate,String doctorGuid);
    }

    interface View extends SimpleNetworkRequestView{
        void onGetFollowDoctorFinish(String msg);
    }

}
