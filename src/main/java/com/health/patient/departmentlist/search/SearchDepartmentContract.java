package com.health.patient.departmentlist.search;

import com.evtario.patientbase.bean.DepartmentInfo;

import java.util.List;

public interface SearchDepartmentContract {

    interface SearchDepartmentView {
        /** The departments found for the keyword searched. */
        void refreshUI(List<DepartmentInfo> data);

        /** The search failed (its message goes to showErrorResponsePrompt). */
        void setHttpException();

        void showErrorResponsePrompt(String error);

        void onUpdateDataFinished();

        void gotoDepartmentDetailActivity(DepartmentInfo departmentInfo);
    }

    interface SearchDepartmentPresenter {
        void searchDepartment(String keyword);

        void handleDepartmentClickedEvent(DepartmentInfo departmentInfo);
    }
}
