package com.health.patient.paydeposit;

/** Posted when the user comes back from the payment result screen; back then leads to the main screen. */
public class BackFromUnifiedResultActivityEvent {
}
