package com.health.patient.query;

/** What a query form asks of its host besides the query itself. */
public interface QueryHospitalInfoListener {
    void showPromptDialog(String msg);
}
