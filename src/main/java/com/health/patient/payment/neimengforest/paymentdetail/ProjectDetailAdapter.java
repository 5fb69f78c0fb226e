package com.health.patient.payment.neimengforest.paymentdetail;

import android.content.Context;

import com.health.patient.payment.neimengforest.KeyValueListAdapter;

/** Key/value rows of the items a payment detail lists: item and amount. */
public class ProjectDetailAdapter extends KeyValueListAdapter {

    public ProjectDetailAdapter(Context context) {
        super(context);
    }
}
