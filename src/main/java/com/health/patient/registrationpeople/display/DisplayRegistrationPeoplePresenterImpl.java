/*
 * Loads the user's patients through the base presenter's request flow. startRequest wraps the HTTP
 * call in an RxJava Single, whose emitter is fed by a callback that parses the reply as
 * PersonModel. The presenter subscribes itself as the observer, and onNetworkRequestSuccess hands
 * the model to the attached view's refreshUI.
 */
package com.health.patient.registrationpeople.display;

import android.content.Context;

import com.evtario.appbase.common.AbsSimpleSingleObserverPresenter;
import com.evtario.mvp.base.NetworkRequestCallbackUseSingle;
import com.evtario.patientbase.bean.PersonModel;
import com.seldavio.http.EvtarioHttpRequestUtil;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/** Loads the signed-in user's patients with their cards into the view. */
public class DisplayRegistrationPeoplePresenterImpl
        extends AbsSimpleSingleObserverPresenter<DisplayRegistrationPeopleContract.DisplayRegistrationPeopleView, PersonModel>
        implements DisplayRegistrationPeopleContract.DisplayRegistrationPeoplePresenter {

    private final Context mContext;

    public DisplayRegistrationPeoplePresenterImpl(DisplayRegistrationPeopleContract.DisplayRegistrationPeopleView view, Context context) {
        super(context);
        mContext = context;
        // The view is attached in the constructor, so it is in place before any reply can arrive
        // at onNetworkRequestSuccess.
        attachViewToPresenter(view);
    }

    @Override
    public void getRegistrationPeople() {
        // true is passed on to the base class's request flow; its meaning is defined there.
        sendNetworkRequest(true);
    }

    @Override
    protected void startRequest(String... params) {
        // Single.create defers the HTTP call until subscription, and subscribe(this) follows at
        // once, so the request starts right away.
        Single.create(new SingleOnSubscribe<PersonModel>() {
            @Override
            public void subscribe(SingleEmitter<PersonModel> emitter) {
                new EvtarioHttpRequestUtil(mContext).getRegistrationPeople(
                        new NetworkRequestCallbackUseSingle<>(emitter, PersonModel.class));
            }
        }).subscribe(this);
    }

    @Override
    protected void onNetworkRequestSuccess(PersonModel model) {
        view.refreshUI(model);
    }
}
