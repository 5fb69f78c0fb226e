/*
 * Feeds an ExpandableListView with one group row per patient and, when cards are shown, one child
 * row per card of that patient. alertData swaps in the list and notifies observers. Group rows are
 * plain TextViews, reused when possible. Child rows are built new on each call, as a virtual or a
 * regular card view depending on the card. Ids are positions, so they are declared unstable.
 */
package com.health.patient.registrationpeople;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.evtario.patientbase.bean.Person;
import com.evtario.patientbase.bean.RegistrationCard;
import com.health.patient.registrationpeople.view.RegistrationCardItemView;
import com.health.patient.registrationpeople.view.VirtualRegistrationCardItemView;

import java.util.ArrayList;
import java.util.List;

/** Patients as groups, their cards as children (none when only patients are picked). */
public class RegistrationPeopleAdapter extends BaseExpandableListAdapter {

    private final Context mContext;
    /**
     * When false, getChildrenCount returns 0, so no card rows are shown even for patients who have
     * cards.
     */
    private final boolean mShowCards;
    private List<Person> mPeople = new ArrayList<>();

    public RegistrationPeopleAdapter(Context context, boolean showCards) {
        mContext = context;
        mShowCards = showCards;
    }

    /**
     * The given list is stored as-is rather than copied, and notifyDataSetChanged triggers the
     * fragment's observer that expands every group.
     */
    public void alertData(List<Person> people) {
        mPeople = people;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mPeople.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mShowCards ? getGroup(groupPosition).getCard_info().size() : 0;
    }

    @Override
    public Person getGroup(int groupPosition) {
        return mPeople.get(groupPosition);
    }

    @Override
    public RegistrationCard getChild(int groupPosition, int childPosition) {
        return getGroup(groupPosition).getCard_info().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        // 12 density-independent pixels converted to pixels: at density 2.0 this is 24 px on every
        // side.
        int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setTextSize(16);
        view.setText(getGroup(groupPosition).getPatient_name());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        RegistrationCard card = getChild(groupPosition, childPosition);
        // convertView is ignored and a new view is made each time, so the row class always matches
        // the card's kind.
        RegistrationCardItemView view = card.isVirtualCard()
                ? new VirtualRegistrationCardItemView(mContext) : new RegistrationCardItemView(mContext);
        view.setRegistrationCard(card);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows must be selectable for the list's OnChildClickListener to receive card taps.
        return true;
    }
}
