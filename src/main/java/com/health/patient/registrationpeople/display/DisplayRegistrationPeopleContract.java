/*
 * Pairs the people-list view, which gets the loaded PersonModel through refreshUI, with a
 * presenter whose getRegistrationPeople starts the load.
 */
package com.health.patient.registrationpeople.display;

import com.evtario.appbase.common.SimpleNetworkRequestView;
import com.evtario.patientbase.bean.PersonModel;

public interface DisplayRegistrationPeopleContract {

    interface DisplayRegistrationPeopleView extends SimpleNetworkRequestView {
        void refreshUI(PersonModel personModel);
    }

    interface DisplayRegistrationPeoplePresenter {
        void getRegistrationPeople();
    }
}
