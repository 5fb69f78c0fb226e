/*
 * Sends the request for a department's doctors, filtered by schedule, and hands the raw reply
 * string to the view. ViewRequestListener takes the view and the showProgress flag and calls
 * onReply with the result. The network call sits in the protected request method, so a subclass
 * can send it another way while the reply handling stays the same.
 */
package com.evtario.patientbase.departmentdoctorforappointment;

import android.content.Context;

import com.evtario.appbase.common.ViewRequestListener;
import com.seldafen.http.HttpRequestListener;
import com.seldavio.http.EvtarioHttpRequestUtil;

/** Asks the server for the hospital's doctors of a department by schedule; the reply goes to getDoctorEnd. */
public class DepartmentDoctorForAppointmentPresenterImpl implements DepartmentDoctorForAppointmentPresenter {

    private final DepartmentDoctorForAppointmentView mView;
    protected final Context mContext;

    public DepartmentDoctorForAppointmentPresenterImpl(DepartmentDoctorForAppointmentView view, Context context) {
        mView = view;
        mContext = context;
    }

    @Override
    public void hospitalDepartmentDoctorArrayFilterBySchedule(int offset, String departmentId, String categoryId,
                                                              String dates, boolean showProgress) {
        request(offset, departmentId, categoryId, dates, new ViewRequestListener(mView, showProgress) {
            @Override
            protected void onReply(String result) {
                // Passes the whole reply unparsed; the view extracts the DoctorListModel from it.
                mView.getDoctorEnd(result);
            }
        });
    }

    protected void request(int offset, String departmentId, String categoryId, String dates, HttpRequestListener listener) {
        // A new EvtarioHttpRequestUtil is built on each call, and all five arguments are passed
        // through unchanged.
        new EvtarioHttpRequestUtil(mContext).hospitalDepartmentDoctorArrayFilterBySchedule(offset, departmentId,
                categoryId, dates, listener);
    }
}
