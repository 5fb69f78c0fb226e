package com.health.patient.hospitalizationdetail;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.evtario.patientbase.PatientBaseActivity;
import com.xinxiang.center.R;

/** The detail of one bill item: shows the item code it was opened with ("bill_id"). */
public class HospitalizationBillDetailActivity extends PatientBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        decodeSystemTitle(R.string.hospitalization_bill_detail_title, backClickListener);
        TextView view = new TextView(this);
        view.setGravity(Gravity.CENTER);
        view.setText(getString(R.string.hospitalization_bill_item_code, getIntent().getStringExtra("bill_id")));
        setContentView(view);
    }
}
