package com.health.patient.payment;

import android.view.View;
import android.widget.TextView;

import com.dexafree.materialList.card.Card;
import com.xinxiang.center.R;

/** The voucher card of a paid payment: its payment_text on the action view (R.id.voucher_panel). */
public class PaymentActionWithVoucherCardProvider extends PaymentCardProvider<PaymentActionWithVoucherCardProvider> {

    @Override
    public void render(View view, Card card) {
        super.render(view, card);
        ((TextView) view.findViewById(R.id.content)).setText(getPayment().getPayment_text());
    }
}
