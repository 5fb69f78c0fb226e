/*
 * Adapts the appointment default-card presenter to DefaultRegistrationCardView. Its finish
 * callback becomes the success call with the raw reply, and its HTTP exception becomes the failure
 * call with the message.
 */
package com.health.patient.hospitalizationbills;

import android.content.Context;

import com.evtario.patientbase.getdefaultcard.GetAppointmentDefaultCardPresenterImpl;
import com.evtario.patientbase.getdefaultcard.GetAppointmentDefaultCardView;

/** The signed-in user's default card (for no doctor in particular), through the appointment's default-card request. */
public class DefaultRegistrationCardImpl implements DefaultRegistrationCardPresenter {

    private final GetAppointmentDefaultCardPresenterImpl mPresenter;

    public DefaultRegistrationCardImpl(Context context, final DefaultRegistrationCardView view) {
        mPresenter = new GetAppointmentDefaultCardPresenterImpl(context, new GetAppointmentDefaultCardView() {
            @Override
            public void getDefaultAppointmentFinish(String result) {
                view.refreshDefaultRegistrationCardSuccess(result);
            }

            @Override
            public void setHttpException(String msg) {
                view.refreshDefaultRegistrationCardFailure(msg);
            }
        });
    }

    @Override
    public void getDefaultRegistrationCard() {
        // Each call issues a new request, and results arrive only through the view given to the
        // constructor.
        mPresenter.registerAppointmentDefaultCardGet("");
    }
}
