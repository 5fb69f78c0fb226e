package com.health.patient.hospitalizationbills;

/** Fetches the signed-in user's default card. */
public interface DefaultRegistrationCardPresenter {

    void getDefaultRegistrationCard();
}
