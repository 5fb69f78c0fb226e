package com.health.patient.hospitalizationbills;

import android.content.Context;
import android.view.View;

import com.evtario.patientbase.bean.BillArray;

/** The compact bill row: item name and cost only. */
public class HospitalizationStreamlineBillItemView extends HospitalizationBillItemView {

    public HospitalizationStreamlineBillItemView(Context context, BillArray bill) {
        super(context, bill);
        mUnit.setVisibility(View.GONE);
    }
}
