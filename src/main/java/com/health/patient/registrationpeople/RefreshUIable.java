package com.health.patient.registrationpeople;

/** A page that loads its data again on request. */
public interface RefreshUIable {

    void syncData();
}
