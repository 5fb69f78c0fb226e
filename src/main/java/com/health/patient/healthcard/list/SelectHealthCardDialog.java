/*
 * Fetches the user's registration people, keeps only the cards that carry a health card id, and
 * shows them in an AlertDialog whose tapped row goes to the stored CallBack. show must run first,
 * because it stores the callback and loading handle that onResume reuses. The apply button sets a
 * reopen flag before it starts card creation, so the next onResume replays show once with the same
 * handles.
 */
package com.health.patient.healthcard.list;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.alibaba.fastjson.JSON;
import com.evtario.patientbase.bean.Person;
import com.evtario.patientbase.bean.PersonModel;
import com.evtario.patientbase.bean.RegistrationCard;
import com.health.patient.healthcard.create.CreateHealthCardActivity;
import com.seldafen.http.HttpRequestListener;
import com.seldafen.util.StringUtil;
import com.seldafen.util.ToastUtil;
import com.seldavio.http.EvtarioHttpRequestUtil;
import com.xinxiang.center.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the signed-in user's electronic health cards (the cards with a health card id); a tap hands
 * the card to the CallBack. Its apply button opens CreateHealthCardActivity; the host's onResume then
 * shows the list again.
 */
public class SelectHealthCardDialog {

    public interface CallBack {
        void callBack(RegistrationCard card);
    }

    public interface Loading {
        void show();

        void hide();
    }

    private final Activity mActivity;
    /**
     * True only between a tap on the apply button and the next onResume, which then reloads the
     * list once.
     */
    private boolean mReopen;
    private CallBack mCallBack;
    private Loading mLoading;

    public SelectHealthCardDialog(Activity activity) {
        mActivity = activity;
    }

    public void show(final CallBack callBack, final Loading loading) {
        mCallBack = callBack;
        mLoading = loading;
        loading.show();
        // The loader is hidden on both success and failure, so each show call pairs one show with
        // one hide.
        new EvtarioHttpRequestUtil(mActivity).getRegistrationPeople(new HttpRequestListener() {
            @Override
            public void onSuccess(String result) {
                loading.hide();
                showCards(JSON.parseObject(result).getObject("data", PersonModel.class));
            }

            @Override
            public boolean onFailure(int code, String msg) {
                loading.hide();
                // On failure the message is toasted and no dialog is built.
                ToastUtil.getInstance(mActivity).makeText(msg);
                return true;
            }
        });
    }

    /** Back from applying for a card: the list is shown again, with the new card. */
    public void onResume() {
        if (mReopen) {
            // Cleared before show runs, so a later onResume without a new apply tap does not
            // reload again.
            mReopen = false;
            show(mCallBack, mLoading);
        }
    }

    private void showCards(PersonModel model) {
        // cards and labels grow in step, so a tapped label's index is its card's index. For
        // example, a person whose first card lacks a health card id adds only the second card, at
        // the next free index.
        final List<RegistrationCard> cards = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        for (Person person : model.getPersons()) {
            for (RegistrationCard card : person.getCard_info()) {
                if (!StringUtil.isEmpty(card.getHealth_card_id())) {
                    cards.add(card);
                    labels.add(mActivity.getString(R.string.health_card_item, card.getName(), card.getDisplay_card_no()));
                }
            }
        }
        // The reply can arrive after the activity began finishing; no dialog is built then.
        if (mActivity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity).setTitle(R.string.select_health_card_title)
                .setPositiveButton(R.string.create_health_card_title, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mReopen = true;
                        CreateHealthCardActivity.start(mActivity);
                    }
                });
        // With no qualifying card a message replaces the list, and the apply button still offers
        // to create one.
        if (cards.isEmpty()) {
            builder.setMessage(R.string.select_health_card_none);
        } else {
            builder.setItems(labels.toArray(new String[0]), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mCallBack.callBack(cards.get(which));
                }
            });
        }
        builder.show();
    }
}
