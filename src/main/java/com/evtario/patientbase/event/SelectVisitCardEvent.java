package com.evtario.patientbase.event;

import com.evtario.patientbase.bean.RegistrationCard;

/** A visit card was picked; callback is the picker's "callback" argument, when it had one. */
public class SelectVisitCardEvent {

    public final RegistrationCard mCard;
    public final String mCallback;

    public SelectVisitCardEvent(RegistrationCard card) {
        this(card, null);
    }

    public SelectVisitCardEvent(RegistrationCard card, String callback) {
        mCard = card;
        mCallback = callback;
    }
}
