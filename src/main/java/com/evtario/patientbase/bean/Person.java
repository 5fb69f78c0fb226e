/*
 * Holds one patient with that patient's visit cards and carries them through a Parcel. card_info
 * is never null: it starts as an empty list, and setCard_info swaps null for a new empty list.
 */
package com.evtario.patientbase.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A registered patient of the signed-in user, with the visit cards issued to that patient.
 */
public class Person implements Parcelable {

    private String id;
    private String patient_name;
    /**
     * Initialised here so that the Parcel constructor, which runs after field initialisers, has a
     * list for readTypedList to fill.
     */
    private List<RegistrationCard> card_info = new ArrayList<>();

    public Person() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    /** Never null. */
    public List<RegistrationCard> getCard_info() {
        return card_info;
    }

    public void setCard_info(List<RegistrationCard> card_info) {
        this.card_info = card_info == null ? new ArrayList<RegistrationCard>() : card_info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(patient_name);
        // Order is id, name, cards; the Parcel constructor must read in that same order.
        // setCard_info never stores null, so the list written here is never null.
        dest.writeTypedList(card_info);
    }

    protected Person(Parcel in) {
        id = in.readString();
        patient_name = in.readString();
        // Fills the existing list in place with RegistrationCard.CREATOR, so the cards come back
        // with their own type.
        in.readTypedList(card_info, RegistrationCard.CREATOR);
    }

    public static final Creator<Person> CREATOR = new Creator<Person>() {
        @Override
        public Person createFromParcel(Parcel source) {
            return new Person(source);
        }

        @Override
        public Person[] newArray(int size) {
            return new Person[size];
        }
    };
}
