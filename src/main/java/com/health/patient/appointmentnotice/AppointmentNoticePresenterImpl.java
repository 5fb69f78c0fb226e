/*
 * Fetches the appointment notice of a given type from the server and, on success, hands the
 * reply's raw text to the view.
 */
package com.health.patient.appointmentnotice;

import android.content.Context;

import com.seldafen.http.HttpRequestListener;
import com.seldavio.http.EvtarioHttpRequestUtil;

/** Asks the server for the appointment notice; a failure leaves the view as it is. */
public class AppointmentNoticePresenterImpl implements AppointmentNoticePresenter {

    private final AppointmentNoticeView mView;
    private final Context mContext;

    public AppointmentNoticePresenterImpl(AppointmentNoticeView view, Context context) {
        mView = view;
        mContext = context;
    }

    @Override
    public void getAppointmentNotice(String type) {
        // A new request helper is made for each call, with the presenter's context.
        new EvtarioHttpRequestUtil(mContext).getAppointmentNotice(type, new HttpRequestListener() {
            @Override
            public void onSuccess(String result) {
                // The whole reply goes to the view unparsed; the view reads its parts.
                mView.showAppointmentNoticeDialog(result);
            }

            @Override
            public boolean onFailure(int code, String msg) {
                return false;
            }
        });
    }
}
