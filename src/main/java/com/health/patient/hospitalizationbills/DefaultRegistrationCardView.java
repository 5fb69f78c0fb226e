package com.health.patient.hospitalizationbills;

/** Receives the signed-in user's default card. */
public interface DefaultRegistrationCardView {

    /** The whole reply; its "data" is the default RegistrationCard, empty or absent when the user has none. */
    void refreshDefaultRegistrationCardSuccess(String json);

    void refreshDefaultRegistrationCardFailure(String msg);
}
