/*
 * Row for virtual cards: the label shows only the display number, without the card kind; padding
 * and the selected suffix come from the parent class.
 */
package com.health.patient.registrationpeople.view;

import android.content.Context;

import com.evtario.patientbase.bean.RegistrationCard;
import com.xinxiang.center.R;

/** An electronic health card row of the people list. */
public class VirtualRegistrationCardItemView extends RegistrationCardItemView {

    public VirtualRegistrationCardItemView(Context context) {
        super(context);
    }

    @Override
    protected String label(RegistrationCard card) {
        return getContext().getString(R.string.virtual_registration_card_item, card.getDisplay_card_no());
    }

    /**
     * Returns the same object as getRegistrationCard.
     */
    public RegistrationCard getVirtualRegistrationCard() {
        return getRegistrationCard();
    }
}
