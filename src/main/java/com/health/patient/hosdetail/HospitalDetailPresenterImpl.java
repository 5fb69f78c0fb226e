/*
 * Sends the department request with a ViewRequestListener bound to the view and the progress flag,
 * and forwards the raw reply string to refreshHosDepartment.
 */
package com.health.patient.hosdetail;

import android.content.Context;

import com.evtario.appbase.common.ViewRequestListener;
import com.seldavio.http.EvtarioHttpRequestUtil;

/** Asks the server for a hospital's department categories; the reply goes to refreshHosDepartment. */
public class HospitalDetailPresenterImpl implements HospitalDetailPresenter {

    private final HospitalDetailView mView;
    private final Context mContext;

    public HospitalDetailPresenterImpl(HospitalDetailView view, Context context) {
        mView = view;
        mContext = context;
    }

    @Override
    public void getHospitalDepartment(String requestType, String hospitalGuid, boolean showProgress) {
        // The reply is dropped once the view reports it is finishing, so a late response never
        // reaches a closing screen.
        new EvtarioHttpRequestUtil(mContext).getHospitalDepartment(requestType, hospitalGuid,
                new ViewRequestListener(mView, showProgress) {
                    @Override
                    protected void onReply(String result) {
                        if (!mView.isFinishing()) {
                            mView.refreshHosDepartment(result);
                        }
                    }
                });
    }
}
