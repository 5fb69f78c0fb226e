package com.health.patient.payment;

import android.view.View;
import android.widget.TextView;

import com.dexafree.materialList.card.Card;
import com.xinxiang.center.R;

/**
 * The bottom card of a payment: its status text and the action view (R.id.function), shown for the
 * statuses a tap acts on: 0 pays, 11 offers a refund, 21, 31 and 51 show the server's hints.
 */
public class PaymentActionCardProvider extends PaymentCardProvider<PaymentActionCardProvider> {

    @Override
    public void render(View view, Card card) {
        super.render(view, card);
        ((TextView) view.findViewById(R.id.statue_text)).setText(getPayment().getPayment_status_text());
        TextView function = view.findViewById(R.id.function);
        int status = getPayment().getPayaction_status();
        function.setVisibility(status == 0 || status == 11 || status == 21 || status == 31 || status == 51
                ? View.VISIBLE : View.GONE);
        function.setText(status == 0 ? R.string.payment_action_pay
                : status == 11 ? R.string.payment_action_refund : R.string.payment_action_hints);
    }
}
