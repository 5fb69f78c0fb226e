/*
 * Renders a card through the base provider, then writes the stored prompt into its prompt_text
 * view.
 */
package com.health.patient.paydeposit;

import android.view.View;
import android.widget.TextView;

import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.card.CardProvider;
import com.xinxiang.center.R;

/** A card with a description text (the deposit's notes). */
public class PayDepositPromptCardProvider extends CardProvider<PayDepositPromptCardProvider> {
    private String mPrompt;

    /**
     * Chains like the other provider setters. A null prompt leaves the TextView showing no text.
     */
    public PayDepositPromptCardProvider setPrompt(String prompt) {
        mPrompt = prompt;
        return this;
    }

    @Override
    public void render(View view, Card card) {
        super.render(view, card);
        ((TextView) view.findViewById(R.id.prompt_text)).setText(mPrompt);
    }
}
