package com.health.patient.registrationpeople.add;

/** The host of the people list: the add button asks it to add a patient. */
public interface AddRegistrationPeopleListener {

    void addRegistrationPeople();
}
