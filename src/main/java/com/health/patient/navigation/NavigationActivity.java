package com.health.patient.navigation;

import com.evtario.patientbase.PatientBaseActivity;

/** Base of the screens reached from the navigation of the patient app (doctor pages). */
public class NavigationActivity extends PatientBaseActivity {
}
