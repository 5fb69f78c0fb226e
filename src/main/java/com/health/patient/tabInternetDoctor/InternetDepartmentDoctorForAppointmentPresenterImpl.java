/*
 * Overrides only request, the hook that sends the doctor query, pointing it at the
 * internet-hospital schedule filter with the same offset, department, category and dates;
 * everything else is inherited.
 */
package com.health.patient.tabInternetDoctor;

import android.content.Context;

import com.evtario.patientbase.departmentdoctorforappointment.DepartmentDoctorForAppointmentPresenterImpl;
import com.evtario.patientbase.departmentdoctorforappointment.DepartmentDoctorForAppointmentView;
import com.seldafen.http.HttpRequestListener;
import com.seldavio.http.EvtarioHttpRequestUtil;

/** The doctors of the internet hospital of a department by schedule. */
public class InternetDepartmentDoctorForAppointmentPresenterImpl extends DepartmentDoctorForAppointmentPresenterImpl {

    public InternetDepartmentDoctorForAppointmentPresenterImpl(DepartmentDoctorForAppointmentView view, Context context) {
        super(view, context);
    }

    @Override
    protected void request(int offset, String departmentId, String categoryId, String dates, HttpRequestListener listener) {
        // mContext is the parent presenter's context; a new request helper is built for each call.
        new EvtarioHttpRequestUtil(mContext).internetDepartmentDoctorArrayFilterBySchedule(offset, departmentId,
                categoryId, dates, listener);
    }
}
