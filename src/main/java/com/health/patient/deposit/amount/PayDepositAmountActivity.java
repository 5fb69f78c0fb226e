package com.health.patient.deposit.amount;

import com.health.patient.util.PlainScreenActivity;
import com.xinxiang.center.R;

/** Paying a deposit for the card it was handed ("cardId"): the title and that card. */
public class PayDepositAmountActivity extends PlainScreenActivity {

    @Override
    protected int titleRes() {
        return R.string.pay_deposit_amount_title;
    }
}
