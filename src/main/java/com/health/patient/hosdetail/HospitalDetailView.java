package com.health.patient.hosdetail;

import com.evtario.appbase.common.SimpleNetworkRequestView;

/** Receives a hospital's departments. */
public interface HospitalDetailView extends SimpleNetworkRequestView {

    /** The whole reply; its data is a DepartmentModel. */
    void refreshHosDepartment(String result);

    void refreshHosDetailInfo(String result);

    boolean isFinishing();
}
