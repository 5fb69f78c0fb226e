package com.health.patient.payment.neimengforest.paymentdetail;

import android.content.Context;

import com.health.patient.payment.neimengforest.KeyValueListAdapter;

/** Key/value rows of a payment detail's brief, cost and delivery lists. */
public class ProjectBriefAdapter extends KeyValueListAdapter {

    public ProjectBriefAdapter(Context context) {
        super(context);
    }
}
