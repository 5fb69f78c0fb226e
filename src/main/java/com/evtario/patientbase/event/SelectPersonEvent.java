package com.evtario.patientbase.event;

import com.evtario.patientbase.bean.Person;

/** A registered patient was picked or added in RegistrationPeopleActivity (type 4). */
public class SelectPersonEvent {

    public final Person mPerson;

    public SelectPersonEvent(Person person) {
        mPerson = person;
    }
}
