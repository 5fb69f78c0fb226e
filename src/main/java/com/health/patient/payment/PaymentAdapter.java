/*
 * Adapts a list of text lines into rows, one TextView per line, reusing recycled rows.
 */
package com.health.patient.payment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldafen.app.MyBaseAdapter;
import com.xinxiang.center.R;

import java.util.List;

/** The lines of a payment's header card (Payment.detail_array), one a row. */
public class PaymentAdapter extends MyBaseAdapter<String> {

    public PaymentAdapter(Context context) {
        super(context);
    }

    public void alertData(List<String> lines) {
        setDatas(lines);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The root of pay_deposit_item_view must be a TextView for this cast. A recycled row is
        // reused as it is, with only its text reset.
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.pay_deposit_item_view, parent, false));
        row.setText(getItem(position));
        return row;
    }
}
