/*
 * Defines the package-private loadBillDetail hook that HospitalBillActivityV3Request calls and
 * TrueInteractor overrides with a network request.
 */
package com.health.patient.hospitalizationbills.hospitalbillv3.dagger;

import com.health.patient.hospitalizationbills.hospitalbillv3.dagger.base.PresenterV2;
import com.evtario.patientbase.bean.PatientBillListModel;

public class MockInteractor implements PresenterV2.Interactor {

    void loadBillDetail(PresenterV2.View<PatientBillListModel> view, String currentDate,
        String searchNo,String pageIndex,String pageSize) {
    }
}
