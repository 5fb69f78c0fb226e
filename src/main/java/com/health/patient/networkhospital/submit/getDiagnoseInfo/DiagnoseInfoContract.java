/*
 * Groups the three roles of the diagnosis options request: a data source that yields a single
 * result for a doctor GUID, a presenter that starts the request with an optional progress display,
 * and a view that receives the loaded DiagnoseInfo.
 */
package com.health.patient.networkhospital.submit.getDiagnoseInfo;

import com.evtario.appbase.common.SimpleNetworkRequestView;
import com.evtario.appbase.view.base.BasePresenter;

import io.reactivex.Single;

public interface DiagnoseInfoContract {
    interface DataSource<T> {
        Single<T> getDiagnoseInfo(String doctorGuid);
    }

    interface Presenter extends BasePresenter<DiagnoseInfoContract.View> {
        /**
         * 获取排班及号源信息
         *
         * @param showProgress
         */
        void getDiagnoseInfo(boolean showProgress, String doctorGuid);
    }

    interface View extends SimpleNetworkRequestView {
        /**
         * 获取排班信息接口回调成功
         *
         * @param model
         */
        void onGetDiagnoseInfoFinish(DiagnoseInfo model);
    }
}
