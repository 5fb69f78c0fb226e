package com.evtario.patientbase.event;

/** The signed-in patient's family-doctor signing changed. */
public class RefreshFamilyDoctorStateEvent {
}
