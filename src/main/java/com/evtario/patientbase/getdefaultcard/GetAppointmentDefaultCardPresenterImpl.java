/*
 * Fetches the user's default card for a doctor and forwards the outcome to the view. A success
 * passes the raw reply string to getDefaultAppointmentFinish. A failure passes only the message to
 * setHttpException, and the failure code is dropped.
 */
package com.evtario.patientbase.getdefaultcard;

import android.content.Context;

import com.seldafen.http.HttpRequestListener;
import com.seldavio.http.EvtarioHttpRequestUtil;

/** Asks the server for the signed-in user's default card; a failure goes to setHttpException. */
public class GetAppointmentDefaultCardPresenterImpl implements GetAppointmentDefaultCardPresenter {

    private final Context mContext;
    private final GetAppointmentDefaultCardView mView;

    public GetAppointmentDefaultCardPresenterImpl(Context context, GetAppointmentDefaultCardView view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void registerAppointmentDefaultCardGet(String doctorGuid) {
        // No progress indicator is shown for this request; the view handles both outcomes itself.
        new EvtarioHttpRequestUtil(mContext).getDefaultCard(doctorGuid, new HttpRequestListener() {
            @Override
            public void onSuccess(String result) {
                mView.getDefaultAppointmentFinish(result);
            }

            @Override
            public boolean onFailure(int code, String msg) {
                mView.setHttpException(msg);
                // Reports the failure as handled after passing it to the view.
                return true;
            }
        });
    }
}
