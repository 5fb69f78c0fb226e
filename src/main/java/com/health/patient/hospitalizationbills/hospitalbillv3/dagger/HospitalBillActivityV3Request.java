/*
 * Carries one bill query (date, inpatient number, page index and page size) and runs it in
 * doRequest against an interactor that reports to the given view. Instances can only be built
 * through newRequest, which passes its four values to the private constructor unchanged.
 */
package com.health.patient.hospitalizationbills.hospitalbillv3.dagger;

import com.health.patient.hospitalizationbills.hospitalbillv3.dagger.base.PresenterV2;
import com.evtario.patientbase.bean.PatientBillListModel;

public class HospitalBillActivityV3Request implements PresenterV2.Request<PatientBillListModel> {

    private String currentDate;
    private String searchNo;
    private String pageIndex;
    private String pageSize;

    private HospitalBillActivityV3Request(String currentDate, String searchNo,String pageIndex,String pageSize) {
        this.currentDate = currentDate;
        this.searchNo = searchNo;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    public static HospitalBillActivityV3Request newRequest(String currentDate, String searchNo,String pageIndex,String pageSize) {
        return new HospitalBillActivityV3Request(currentDate, searchNo,pageIndex,pageSize);
    }

    @Override
    public void doRequest(PresenterV2.Interactor interactor, PresenterV2.View<PatientBillListModel> view) {
        // loadBillDetail is package-private on MockInteractor, so this cast is needed to reach it.
        // TrueInteractor passes the check as a subclass, while any other interactor makes
        // doRequest return without doing anything.
        if (interactor instanceof MockInteractor) {
            MockInteractor mockInteractor = (MockInteractor) interactor;
            mockInteractor.loadBillDetail(view, currentDate, searchNo,pageIndex,pageSize);
        }
    }

}
