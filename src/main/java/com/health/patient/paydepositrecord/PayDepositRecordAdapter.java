/*
 * Adapts a list of deposit records into rows, each a PayDepositRecordItemView filled with the
 * record at its position.
 */
package com.health.patient.paydepositrecord;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.seldafen.app.MyBaseAdapter;

import java.util.List;

/** Deposit payment rows, each a PayDepositRecordItemView. */
public class PayDepositRecordAdapter extends MyBaseAdapter<PayDepositRecord> {

    public PayDepositRecordAdapter(Context context) {
        super(context);
    }

    public void alertData(List<PayDepositRecord> records) {
        setDatas(records);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a recycled PayDepositRecordItemView is reused. Any other convertView, or none,
        // leads to a freshly built item view, so a stray view type never reaches the cast.
        PayDepositRecordItemView view = convertView instanceof PayDepositRecordItemView
                ? (PayDepositRecordItemView) convertView : new PayDepositRecordItemView(getContext());
        view.setPayDepositRecord(getItem(position));
        return view;
    }
}
