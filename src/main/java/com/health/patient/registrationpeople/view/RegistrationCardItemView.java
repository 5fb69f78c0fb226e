/*
 * A padded TextView row that shows one card's label, with a suffix when the card is selected.
 * label is the hook a subclass overrides to change the text while keeping the selected marking.
 */
package com.health.patient.registrationpeople.view;

import android.content.Context;
import android.widget.TextView;

import com.evtario.patientbase.bean.RegistrationCard;
import com.xinxiang.center.R;

/** A visit-card row of the people list: kind and number, marked when selected. */
public class RegistrationCardItemView extends TextView {

    private RegistrationCard mCard;

    public RegistrationCardItemView(Context context) {
        super(context);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        // The left padding is doubled to indent cards under their patient: at density 2.0 that is
        // 48 px on the left and 24 px on the other sides.
        setPadding(padding * 2, padding, padding, padding);
    }

    public void setRegistrationCard(RegistrationCard card) {
        mCard = card;
        String text = label(card);
        // The selected state is read once, when the card is set; a later change shows only after
        // setRegistrationCard is called again.
        setText(card.isSelected() ? text + getContext().getString(R.string.registration_card_selected) : text);
    }

    protected String label(RegistrationCard card) {
        return getContext().getString(R.string.registration_card_item, card.getCard_kind(), card.getDisplay_card_no());
    }

    public RegistrationCard getRegistrationCard() {
        return mCard;
    }
}
