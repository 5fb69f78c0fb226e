/*
 * Bill screen of one card. start passes the card id through MembershipCardScreenActivity, and
 * titleRes supplies the bill title string.
 */
package com.health.patient.membership.bill;

import android.content.Context;

import com.health.patient.membership.MembershipCardScreenActivity;
import com.xinxiang.center.R;

public class MembershipBillActivity extends MembershipCardScreenActivity {

    public static void start(Context context, String cardId) {
        start(context, MembershipBillActivity.class, cardId);
    }

    @Override
    protected int titleRes() {
        return R.string.membership_bill_title;
    }
}
