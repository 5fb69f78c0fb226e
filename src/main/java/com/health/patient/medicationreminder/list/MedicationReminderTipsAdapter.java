/*
 * Binds a list of time strings. Each cell is a TextView inflated from
 * medication_reminder_tips_item, or the recycled convertView, and alertData replaces the whole
 * list through setDatas.
 */
package com.health.patient.medicationreminder.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldafen.app.MyBaseAdapter;
import com.xinxiang.center.R;

import java.util.List;

/** The reminder times of one reminder row, one cell a time. */
public class MedicationReminderTipsAdapter extends MyBaseAdapter<String> {

    public MedicationReminderTipsAdapter(Context context) {
        super(context);
    }

    public void alertData(List<String> times) {
        setDatas(times);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast needs the item layout's root to be a TextView, and a recycled view is reused
        // without inflating.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.medication_reminder_tips_item, parent, false));
        view.setText(getItem(position));
        return view;
    }
}
