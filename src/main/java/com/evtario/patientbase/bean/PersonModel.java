package com.evtario.patientbase.bean;

import java.util.ArrayList;
import java.util.List;

/** The signed-in user's registered patients, each with its cards. */
public class PersonModel {

    private List<Person> persons = new ArrayList<>();

    /** Never null. */
    public List<Person> getPersons() {
        return persons;
    }

    public void setPersons(List<Person> persons) {
        this.persons = persons == null ? new ArrayList<Person>() : persons;
    }
}
