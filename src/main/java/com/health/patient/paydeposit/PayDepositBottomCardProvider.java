/*
 * Renders the deposit's button card through the base provider, then shows or removes the pay
 * button according to a flag set beforehand.
 */
package com.health.patient.paydeposit;

import android.view.View;

import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.card.CardProvider;
import com.xinxiang.center.R;

/** The deposit's button card: records (R.id.record) and pay (R.id.pay, hidden on request). */
public class PayDepositBottomCardProvider extends CardProvider<PayDepositBottomCardProvider> {
    private boolean mHidePayButton;

    /**
     * Returns this so it chains with the other provider calls. It must be called before rendering,
     * since render reads the flag.
     */
    public PayDepositBottomCardProvider hidePayButton(boolean hide) {
        mHidePayButton = hide;
        return this;
    }

    @Override
    public void render(View view, Card card) {
        super.render(view, card);
        // GONE rather than INVISIBLE, so a hidden pay button takes no space in the card.
        view.findViewById(R.id.pay).setVisibility(mHidePayButton ? View.GONE : View.VISIBLE);
    }
}
