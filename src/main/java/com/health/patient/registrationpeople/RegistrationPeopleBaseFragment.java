/*
 * Base of the people-list screens. It inflates the shared layout, binds its views, then runs
 * initTitle, initView and initData in that order; the first and last are empty hooks for
 * subclasses. initView builds the adapter with cards hidden in person mode, keeps every group
 * expanded after each data change and handles group taps. refreshUI stores the loaded patients in
 * mPeople, and the remaining methods are helpers for subclasses: clearing card selection, showing
 * progress and showing error prompts.
 */
package com.health.patient.registrationpeople;

import android.app.Activity;
import android.content.Context;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import com.evtario.patientbase.bean.Person;
import com.evtario.patientbase.bean.PersonModel;
import com.evtario.patientbase.bean.RegistrationCard;
import com.evtario.patientbase.event.SelectPersonEvent;
import com.seldafen.app.BaseActivity;
import com.seldafen.app.BaseFragment;
import com.seldafen.util.EventBusUtils;
import com.seldafen.util.ToastUtil;
import com.seldafen.widget.SystemTitle;
import com.xinxiang.center.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's patients with their cards, and an add button. With the argument "type" 4
 * only the patients are listed, and tapping one posts a SelectPersonEvent and closes the screen.
 */
public abstract class RegistrationPeopleBaseFragment extends BaseFragment implements ExpandableListView.OnChildClickListener {

    /**
     * Value of the "type" argument for person mode; RegistrationPeopleActivity compares its own
     * "type" extra with it too.
     */
    public static final int TYPE_SELECT_PERSON = 4;

    /**
     * Holds the runtime subclass's simple name, not this base class's name.
     */
    protected final String TAG = getClass().getSimpleName();

    protected SystemTitle mSystemTitle;
    protected ExpandableListView mListView;
    protected Button mButton;

    protected Activity mActivity;
    protected RegistrationPeopleAdapter mAdapter;
    private List<Person> mPeople = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an Activity; showProgress and hideProgress further need it to be a
        // BaseActivity.
        mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_registration_people, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because the init hooks below use mListView and the other bound
        // views.
        ButterKnife.bind(this, view);
        initTitle();
        initView();
        initData();
    }

    protected void initTitle() {
    }

    protected void initView() {
        // Cards are shown unless in person mode, where groups carry no children at all.
        mAdapter = new RegistrationPeopleAdapter(mActivity, !isSelectPerson());
        mListView.setAdapter(mAdapter);
        // The layout's empty_view takes the list's place while the adapter has no groups.
        mListView.setEmptyView(getView().findViewById(R.id.empty_view));
        mListView.setOnChildClickListener(this);
        // Groups start collapsed in ExpandableListView, so they are expanded again after each data
        // change.
        mAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                // Every patient's cards are shown.
                for (int i = 0; i < mAdapter.getGroupCount(); i++) {
                    mListView.expandGroup(i);
                }
            }
        });
        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (isSelectPerson()) {
                    // The tapped position indexes mPeople, so the adapter must show the patients
                    // in the same order as mPeople.
                    EventBusUtils.postEventBus(new SelectPersonEvent(mPeople.get(groupPosition)));
                    mActivity.finish();
                }
                // Groups stay expanded: a tap never folds a patient's cards away.
                return true;
            }
        });
    }

    protected void initData() {
    }

    public abstract void onBackBtnPressed();

    /** Keeps the loaded patients; a subclass shows them after marking its selection. */
    public void refreshUI(PersonModel personModel) {
        // Only the reference is kept; the adapter is not told here, so nothing on screen changes
        // until the subclass calls alertData.
        mPeople = personModel.getPersons();
    }

    public List<Person> getRegistrationPeopleList() {
        return mPeople;
    }

    /**
     * Unmarks every card of every patient, so a subclass can then mark just one.
     */
    public void clearCardSelectedStatus() {
        for (Person person : mPeople) {
            for (RegistrationCard card : person.getCard_info()) {
                card.setSelected(false);
            }
        }
    }

    private boolean isSelectPerson() {
        // With no arguments at all, this returns false and the screen works in card mode.
        return getArguments() != null && getArguments().getInt("type") == TYPE_SELECT_PERSON;
    }

    /**
     * Both progress helpers cast the host to BaseActivity, so any other host fails with a
     * ClassCastException.
     */
    public void showProgress() {
        ((BaseActivity) mActivity).showLoadingView();
    }

    public void hideProgress() {
        ((BaseActivity) mActivity).dismissLoadingView();
    }

    public void showErrorResponsePrompt(String msg) {
        // Errors are shown as a toast, not a dialog.
        ToastUtil.getInstance(mActivity).makeText(msg);
    }
}
