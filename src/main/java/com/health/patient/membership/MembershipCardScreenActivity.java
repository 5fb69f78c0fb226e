package com.health.patient.membership;

import android.content.Context;
import android.content.Intent;

import com.health.patient.util.PlainScreenActivity;

/** A membership screen opened for one card: its title and the card it was handed. */
public abstract class MembershipCardScreenActivity extends PlainScreenActivity {

    private static final String EXTRA_CARD_ID = "card_id";

    protected static void start(Context context, Class<? extends MembershipCardScreenActivity> screen, String cardId) {
        context.startActivity(new Intent(context, screen).putExtra(EXTRA_CARD_ID, cardId));
    }

    @Override
    protected abstract int titleRes();
}
