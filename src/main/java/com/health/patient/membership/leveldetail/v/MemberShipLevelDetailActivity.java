/*
 * Level-detail screen of one card. start passes the card id through MembershipCardScreenActivity,
 * and titleRes supplies the level-detail title string.
 */
package com.health.patient.membership.leveldetail.v;

import android.content.Context;

import com.health.patient.membership.MembershipCardScreenActivity;
import com.xinxiang.center.R;

public class MemberShipLevelDetailActivity extends MembershipCardScreenActivity {

    public static void start(Context context, String cardId) {
        start(context, MemberShipLevelDetailActivity.class, cardId);
    }

    @Override
    protected int titleRes() {
        return R.string.membership_level_detail_title;
    }
}
