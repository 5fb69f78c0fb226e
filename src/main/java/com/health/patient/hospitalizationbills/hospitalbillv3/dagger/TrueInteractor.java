/*
 * Fetches bill data over the network. loadBillDetail passes the query to a data source that is
 * created once per interactor, and wraps the view in a RequestListener2 typed to
 * PatientBillListModel to receive the reply.
 */
package com.health.patient.hospitalizationbills.hospitalbillv3.dagger;

import android.content.Context;

import com.health.patient.hospitalizationbills.hospitalbillv3.dagger.base.PresenterV2;
import com.health.patient.hospitalizationbills.hospitalbillv3.dagger.base.RequestListener2;
import com.evtario.patientbase.bean.PatientBillListModel;

public class TrueInteractor extends MockInteractor {
    private HospitalBillActivityV3DataSource dataSource;

    TrueInteractor(Context context) {
        dataSource = new HospitalBillActivityV3DataSource(context);
    }

    @Override
    void loadBillDetail(PresenterV2.View<PatientBillListModel> view, String currentDate, String searchNo,String pageIndex,String pageSize) {
        dataSource.loadBillDetail(currentDate, searchNo,pageIndex,pageSize,
            new RequestListener2<>(view, PatientBillListModel.class));
    }

}
