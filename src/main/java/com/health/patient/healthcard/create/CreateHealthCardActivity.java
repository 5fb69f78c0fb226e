/*
 * Shows a patient form and, on submit, sends the name, telephone and ID card number to create a
 * health card. A loading view covers the request and is dismissed on either outcome; success shows
 * a done message and closes the screen, failure shows the server message and leaves the form open
 * for another try.
 */
package com.health.patient.healthcard.create;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evtario.patientbase.PatientBaseActivity;
import com.health.patient.registrationpeople.add.PatientForm;
import com.seldafen.http.HttpRequestListener;
import com.seldavio.http.EvtarioHttpRequestUtil;
import com.xinxiang.center.R;

/** Applies for an electronic health card for a new patient of the signed-in user, then closes. */
public class CreateHealthCardActivity extends PatientBaseActivity {

    /**
     * Starts the screen with no extras; everything it needs comes from the form.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, CreateHealthCardActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        decodeSystemTitle(R.string.create_health_card_title, backClickListener);
        setContentView(PatientForm.inflate(this, new PatientForm.OnSubmit() {
            @Override
            public void onSubmit(String name, String telephone, String idCard) {
                create(name, telephone, idCard);
            }
        }));
    }

    private void create(String name, String telephone, String idCard) {
        // Shown before the request so each callback's dismiss has a matching show.
        showLoadingView();
        new EvtarioHttpRequestUtil(this).createHealthCard(name, telephone, idCard, new HttpRequestListener() {
            @Override
            public void onSuccess(String result) {
                dismissLoadingView();
                showMsg(R.string.create_health_card_done);
                finish();
            }

            @Override
            public boolean onFailure(int code, String msg) {
                dismissLoadingView();
                showMsg(msg);
                return true;
            }
        });
    }
}
