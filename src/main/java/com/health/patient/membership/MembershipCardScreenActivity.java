package com.health.patient.membership;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.evtario.patientbase.PatientBaseActivity;
import com.xinxiang.center.R;

/** A membership screen opened for one card: its title and the card it was handed. */
public abstract class MembershipCardScreenActivity extends PatientBaseActivity {

    private static final String EXTRA_CARD_ID = "card_id";

    protected static void start(Context context, Class<? extends MembershipCardScreenActivity> screen, String cardId) {
        context.startActivity(new Intent(context, screen).putExtra(EXTRA_CARD_ID, cardId));
    }

    protected abstract int titleRes();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        decodeSystemTitle(titleRes(), backClickListener);
        TextView text = new TextView(this);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setText(getString(R.string.membership_screen_card_id, getIntent().getStringExtra(EXTRA_CARD_ID)));
        setContentView(text);
    }
}
