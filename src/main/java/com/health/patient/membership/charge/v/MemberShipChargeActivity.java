/*
 * Charge screen of one card. start passes the card id through MembershipCardScreenActivity, and
 * titleRes supplies the charge title string.
 */
package com.health.patient.membership.charge.v;

import android.content.Context;

import com.health.patient.membership.MembershipCardScreenActivity;
import com.xinxiang.center.R;

public class MemberShipChargeActivity extends MembershipCardScreenActivity {

    public static void start(Context context, String cardId) {
        start(context, MemberShipChargeActivity.class, cardId);
    }

    @Override
    protected int titleRes() {
        return R.string.membership_charge_title;
    }
}
