/*
 * Backs a list with one TextView per summary string. It reuses a recycled view when the list
 * passes one in and inflates the row layout otherwise.
 */
package com.health.patient.hospitalizationbills;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldafen.app.MyBaseAdapter;
import com.xinxiang.center.R;

import java.util.List;

/** The summary lines of a bill (department, dates, amounts), one text row each. */
public class HospitalBillSummaryAdapter extends MyBaseAdapter<String> {

    public HospitalBillSummaryAdapter(Context context) {
        super(context);
    }

    public void alertData(List<String> lines) {
        setDatas(lines);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast needs the row layout's root to be a TextView. A reused view keeps its state
        // except the text, which is reset for each position.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.item_hospital_bill_summary, parent, false));
        view.setText(getItem(position));
        return view;
    }
}
