/*
 * Inflates a three-field bill row into itself and fills it from a BillArray at construction;
 * setBill can refill the same view with another bill.
 */
package com.health.patient.hospitalizationbills;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtario.patientbase.bean.BillArray;
import com.xinxiang.center.R;

/** A bill row: item name, unit price and cost. */
public class HospitalizationBillItemView extends LinearLayout {

    private final TextView mName;
    /**
     * Protected, unlike the other two fields, so a subclass can hide the unit price column.
     */
    protected final TextView mUnit;
    private final TextView mCost;

    public HospitalizationBillItemView(Context context, BillArray bill) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.item_hospital_bill_v3_item_layout, this, true);
        mName = findViewById(R.id.name);
        mUnit = findViewById(R.id.unit);
        mCost = findViewById(com.health.im.R.id.cost);
        // setBill runs last because it writes to all three fields, which must be bound first.
        setBill(bill);
    }

    public void setBill(BillArray bill) {
        mName.setText(bill.getItemName());
        mUnit.setText(bill.getItemPrice());
        mCost.setText(bill.getItemCost());
    }
}
