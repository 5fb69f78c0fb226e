package com.health.patient.deposit.amount;

import android.os.Bundle;
import android.widget.TextView;

import com.evtario.patientbase.PatientBaseActivity;
import com.xinxiang.center.R;

/** Paying a deposit for the card it was handed ("cardId"): the title and that card. */
public class PayDepositAmountActivity extends PatientBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        decodeSystemTitle(R.string.pay_deposit_amount_title, backClickListener);
        TextView text = new TextView(this);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setText(getString(R.string.pay_deposit_amount_card, getIntent().getStringExtra("cardId")));
        setContentView(text);
    }
}
