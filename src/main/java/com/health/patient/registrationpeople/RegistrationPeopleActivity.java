/*
 * Hosts the card-selection fragment in the content area and adds new patients through a dialog.
 * onCreate reads "type" to choose person mode or card mode and picks the title. On a fresh start
 * it passes type, callback and any earlier card to SelectRegistrationCardsFragment. The fragment's
 * add button reaches addRegistrationPeople, which shows PatientForm in a dialog. A valid submit
 * sends the add request; on success the activity either posts the new Person and closes (person
 * mode) or asks the fragment in the content area to reload.
 */
package com.health.patient.registrationpeople;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.evtario.patientbase.PatientBaseActivity;
import com.evtario.patientbase.bean.Person;
import com.evtario.patientbase.bean.RegistrationCard;
import com.evtario.patientbase.event.SelectPersonEvent;
import com.health.patient.registrationpeople.add.AddRegistrationPeopleListener;
import com.health.patient.registrationpeople.add.PatientForm;
import com.health.patient.registrationpeople.selectcards.SelectRegistrationCardsFragment;
import com.seldafen.http.HttpRequestListener;
import com.seldafen.util.EventBusUtils;
import com.seldavio.http.EvtarioHttpRequestUtil;
import com.xinxiang.center.R;

/**
 * The signed-in user's patients and cards. A picked card is posted as a SelectVisitCardEvent; with
 * "type" 4 a picked (or newly added) patient is posted as a SelectPersonEvent. Extras:
 * "registerCard_info" (the card chosen before, marked; with type 4 the callers hand a Person here,
 * which is not a card and is left out), "callback" (carried in the event).
 */
public class RegistrationPeopleActivity extends PatientBaseActivity implements AddRegistrationPeopleListener {

    /**
     * Set once in onCreate and read later in the add request's success callback.
     */
    private boolean mSelectPerson;
    /**
     * Kept so the success callback can dismiss the dialog; each call to addRegistrationPeople
     * replaces it.
     */
    private AlertDialog mAddDialog;

    /** Picks a card, with the current one marked. */
    public static void selectRegistrationCard(Context context, String currentCardId) {
        // The card carries only this id, which is enough to mark the current choice.
        RegistrationCard card = new RegistrationCard();
        card.setCard_id(currentCardId);
        Intent intent = new Intent(context, RegistrationPeopleActivity.class);
        // The cast picks the Parcelable overload of putExtra, so onCreate can read the card back
        // with getParcelableExtra.
        intent.putExtra("registerCard_info", (Parcelable) card);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 0; any value other than TYPE_SELECT_PERSON means card mode.
        int type = getIntent().getIntExtra("type", 0);
        mSelectPerson = type == RegistrationPeopleBaseFragment.TYPE_SELECT_PERSON;
        decodeSystemTitle(mSelectPerson ? R.string.registration_people_select_person
                : R.string.registration_people_select_card, backClickListener);
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putInt("type", type);
            args.putString("callback", getIntent().getStringExtra("callback"));
            Parcelable chosen = getIntent().getParcelableExtra("registerCard_info");
            // A missing extra (null) or a Person both fail this check, so the fragment only ever
            // receives a real card to mark.
            if (chosen instanceof RegistrationCard) {
                args.putParcelable("registerCard_info", chosen);
            }
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, SelectRegistrationCardsFragment.newInstance(args)).commit();
        }
    }

    /**
     * super.onBackPressed is not called, so the screen closes only if the fragment in the content
     * area chooses to finish it.
     */
    @Override
    public void onBackPressed() {
        ((RegistrationPeopleBaseFragment) getSupportFragmentManager().findFragmentById(android.R.id.content)).onBackBtnPressed();
    }

    @Override
    public void addRegistrationPeople() {
        // Each call builds a fresh form and dialog; a submit only reaches add once the form's own
        // check has passed.
        mAddDialog = new AlertDialog.Builder(this).setTitle(R.string.add_registration_people_title)
                .setView(PatientForm.inflate(this, new PatientForm.OnSubmit() {
                    @Override
                    public void onSubmit(String name, String telephone, String idCard) {
                        add(name, telephone, idCard);
                    }
                })).show();
    }

    private void add(String name, String telephone, String idCard) {
        showLoadingView();
        new EvtarioHttpRequestUtil(this).addRegistrationPeople(name, telephone, idCard, new HttpRequestListener() {
            @Override
            public void onSuccess(String result) {
                dismissLoadingView();
                mAddDialog.dismiss();
                // In card mode the fragment in the content area must implement RefreshUIable; it
                // reloads so the new patient appears in the list.
                if (mSelectPerson) {
                    // The reply's "data" object is parsed as the new Person and posted the same
                    // way a tapped patient is.
                    EventBusUtils.postEventBus(new SelectPersonEvent(JSON.parseObject(result).getObject("data", Person.class)));
                    finish();
                } else {
                    ((RefreshUIable) getSupportFragmentManager().findFragmentById(android.R.id.content)).syncData();
                }
            }

            @Override
            public boolean onFailure(int code, String msg) {
                // On failure the dialog stays open with the entered values, and the message is
                // shown.
                dismissLoadingView();
                showMsg(msg);
                return true;
            }
        });
    }
}
