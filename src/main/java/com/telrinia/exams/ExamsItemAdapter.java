package com.telrinia.exams;

import android.content.Context;

import com.health.patient.payment.neimengforest.KeyValueListAdapter;

/**
 * The key/value lines of one issued lab item: the app's key/value list.
 */
public class ExamsItemAdapter extends KeyValueListAdapter {

    public ExamsItemAdapter(Context context) {
        super(context);
    }
}
