/*
 * Lets the user pick a visit card from the people registered under the account. initData creates
 * the presenter and loads the list, and refreshUI renders the result after flagging the card
 * passed in the arguments as selected. Tapping a card leaves it as the only selected one, posts a
 * SelectVisitCardEvent and finishes the host activity. The host must implement
 * AddRegistrationPeopleListener, which the add button calls into.
 */
package com.health.patient.registrationpeople.selectcards;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.OnClick;

import com.health.patient.registrationpeople.RefreshUIable;
import com.health.patient.registrationpeople.RegistrationPeopleBaseFragment;
import com.health.patient.registrationpeople.add.AddRegistrationPeopleListener;
import com.health.patient.registrationpeople.display.DisplayRegistrationPeopleContract;
import com.health.patient.registrationpeople.display.DisplayRegistrationPeoplePresenterImpl;
import com.health.patient.registrationpeople.view.RegistrationCardItemView;
import com.health.patient.registrationpeople.view.VirtualRegistrationCardItemView;
import com.evtario.patientbase.bean.Person;
import com.evtario.patientbase.bean.PersonModel;
import com.evtario.patientbase.bean.RegistrationCard;
import com.evtario.patientbase.event.SelectVisitCardEvent;
import com.xinxiang.center.R;
import com.seldafen.util.EventBusUtils;
import com.seldafen.util.Logger;
import com.seldafen.util.StringUtil;

import java.util.List;
import java.util.ListIterator;

public class SelectRegistrationCardsFragment extends RegistrationPeopleBaseFragment implements DisplayRegistrationPeopleContract.DisplayRegistrationPeopleView, RefreshUIable {
    private RegistrationCard mLastSelectedCard;
    private AddRegistrationPeopleListener mListener;
    private DisplayRegistrationPeopleContract.DisplayRegistrationPeoplePresenter mDisplayRegistrationPeoplePresenter;

    public SelectRegistrationCardsFragment() {
    }

    public static SelectRegistrationCardsFragment newInstance(Bundle bundle) {

        final SelectRegistrationCardsFragment fragment = new SelectRegistrationCardsFragment();

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that lacks the listener fails at once, so onAddBtnClicked never has
        // to cope with a wrong host type.
        if (context instanceof AddRegistrationPeopleListener) {
            mListener = (AddRegistrationPeopleListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement SelectRegistrationCardsListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // The key "registerCard_info" holds the card chosen last time; if it is absent the
            // field stays null.
            mLastSelectedCard = getArguments().getParcelable("registerCard_info");
        }
    }

    @Override
    protected void initView() {
        super.initView();

        // Restyles the base fragment's shared button as the add-card button.
        mButton.setText(R.string.summary_my_cards_add_card);
        mButton.setTextColor(getResources().getColor(com.health.im.R.color.white));
        mButton.setBackgroundResource(com.seldafen.R.drawable.attention_bg);
    }

    @Override
    protected void initTitle() {
        super.initTitle();

        // The left title button gets empty text and finishes the activity, like onBackBtnPressed.
        mSystemTitle.setLeftBtn("", systemTitleLeftListener);
    }

    @Override
    protected void initData() {
        super.initData();
        // The presenter must exist before syncData, because syncData does nothing while it is
        // null. Calls made before initData therefore load nothing.
        mDisplayRegistrationPeoplePresenter = new DisplayRegistrationPeoplePresenterImpl(this, mActivity);
        syncData();
    }

    @Override
    public void syncData() {
        if (mDisplayRegistrationPeoplePresenter != null) {
            mDisplayRegistrationPeoplePresenter.getRegistrationPeople();
        }

    }

    @Override
    public void refreshUI(PersonModel normalPersonModel) {
        super.refreshUI(normalPersonModel);

        // The earlier card is flagged before the list reaches the adapter, so the very first
        // render already shows it selected.
        initSelectedStatus(mLastSelectedCard);

        mAdapter.alertData(getRegistrationPeopleList());
    }

    @Override
    public void onBackBtnPressed() {
        mActivity.finish();
    }

    @OnClick(R.id.button)
    public void onAddBtnClicked() {
        if (mListener != null) {
            mListener.addRegistrationPeople();
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The card comes from whichever item view type was tapped. Any other view leaves it null,
        // which is only logged, and the activity still finishes.
        RegistrationCard registrationCard = null;
        if (v instanceof RegistrationCardItemView) {
            RegistrationCardItemView view = (RegistrationCardItemView) v;
            registrationCard = view.getRegistrationCard();
        } else if (v instanceof VirtualRegistrationCardItemView) {
            VirtualRegistrationCardItemView view = (VirtualRegistrationCardItemView) v;
            registrationCard = view.getVirtualRegistrationCard();
        }
        if (registrationCard == null) {
            Logger.e(TAG, "onChildClick,registrationCard is null");
        } else {
            // Every card is cleared before the tapped one is flagged, so at most one card is
            // selected when the adapter redraws.
            clearCardSelectedStatus();

            registrationCard.setSelected(true);

            mAdapter.notifyDataSetChanged();

            // A non-empty "callback" argument goes into the event so its receivers can tell which
            // screen asked. A missing or empty one posts the event without it.
            if (getArguments() != null && !StringUtil.isEmpty(getArguments().getString("callback"))) {
                EventBusUtils.postEventBus(new SelectVisitCardEvent(registrationCard, getArguments().getString("callback")));
            } else
                EventBusUtils.postEventBus(new SelectVisitCardEvent(registrationCard));
        }
        // Finishes in both branches and returns true to mark the click as handled.
        mActivity.finish();
        return true;
    }


    private final View.OnClickListener systemTitleLeftListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mActivity.finish();
        }
    };


    // Marks the previously chosen card as selected in the loaded list.
    private void initSelectedStatus(RegistrationCard targetCard) {
        ListIterator<Person> listIterator = getRegistrationPeopleList().listIterator();

        while (listIterator.hasNext()) {
            Person person = listIterator.next();

            List<RegistrationCard> cardList = person.getCard_info();

            // contains and indexOf match by RegistrationCard.equals, so the list's own instance is
            // flagged rather than targetCard. Each person holding an equal card gets that card
            // flagged. The method only sets flags and never clears them.
            if (cardList.contains(targetCard)) {
                int position = cardList.indexOf(targetCard);

                cardList.get(position).setSelected(true);
            }
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();

        // Dropping the host reference after detach makes onAddBtnClicked's null check skip the
        // call instead of reaching a detached activity.
        mListener = null;
    }
}
