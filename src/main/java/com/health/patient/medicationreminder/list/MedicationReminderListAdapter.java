/*
 * Shows medication reminders in a list, one row per reminder bean, with a popup menu on long press
 * and an on/off icon in each row. getView inflates or reuses a row, keeps a ViewHolder in the
 * row's tag, wires the long-press menu and then lets ViewHolder.initUi fill the row. Edits,
 * deletions and on/off changes are not applied here. They go out through EditorListener with the
 * reminder's id, and the rows change only when alertData is called with a new list.
 */
package com.health.patient.medicationreminder.list;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xinxiang.center.R;
import com.seldafen.app.MyBaseAdapter;
import com.seldafen.widget.ExpandableHeightGridView;

import java.util.List;

public class MedicationReminderListAdapter extends MyBaseAdapter<MedicationReminderBean> {

    /**
     * Receives row actions, each keyed by the reminder id; switch_statue gets 1 for switched on
     * and 0 for switched off.
     */
    public interface EditorListener {
        void editor(String id);
        void delete(String id);
        void switch_statue(String id, int statue);
    }

    /**
     * May be null. Every call site checks it before use, so the list still renders without a
     * listener.
     */
    private EditorListener mListener;
    public MedicationReminderListAdapter(Context context, EditorListener listener) {
        super(context);
        mListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MedicationReminderBean item = getItem(position);

        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(getContext())
                    .inflate(R.layout.medication_reminder_list_item, parent, false);
        }
        // A recycled row normally already holds its ViewHolder in the tag. A new row, or one whose
        // tag is something else, gets a fresh holder, so the findById lookups run once per row
        // view.
        Object tag = view.getTag();
        ViewHolder itemHolder = null;
        if (tag != null && tag instanceof ViewHolder) {
            itemHolder = (ViewHolder) tag;
        } else {
            itemHolder = new ViewHolder(view);
            view.setTag(itemHolder);
        }
        final ViewHolder finalItemHolder = itemHolder;
        // The listener is replaced on every bind, so the captured item is the one now shown at
        // this position, not the one the recycled row held before.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The popup is anchored to the row's name text.
                PopupMenu popup = new PopupMenu(getContext(), finalItemHolder.name);
                //Inflating the Popup using xml file
                MenuInflater menuInflater = popup.getMenuInflater();
                menuInflater.inflate(R.menu.medication_reminder_edit, popup.getMenu());
                //registering popup with OnMenuItemClickListener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        switch(menuItem.getItemId()) {
                            case R.id.delete:
                                if (mListener != null) {
                                    mListener.delete(item.getRemindId());
                                }
                                break;
                            case R.id.edit:
                                if (mListener != null) {
                                    mListener.editor(item.getRemindId());
                                }
                                break;
                        }
                        return false;
                    }
                });
                popup.show();
                return false;
            }
        });
        // item can be null when position is past the end of the list; initUi then leaves the row's
        // views as they were.
        itemHolder.initUi(item, getContext(), mListener);

        return view;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public MedicationReminderBean getItem(int position) {
        // Returns null instead of throwing when the list is null or the position is at or past its
        // size.
        return mList != null && position < mList.size() ? mList.get(position) : null;
    }

    /**
     * Replaces the whole list in place and redraws. Rows are not merged, so the same bean passed
     * twice shows twice.
     */
    public void alertData(List<MedicationReminderBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Holds the row's child views. Any of them may be null if the layout lacks the id, and initUi
     * skips each missing one.
     */
    public static class ViewHolder {
        View view;
        TextView name;
        ImageView open;
        TextView start;
        TextView cycle;
        ExpandableHeightGridView tips;
        public ViewHolder(View itemView) {
            view = itemView;
            name = ButterKnife.findById(view, R.id.medication_reminder_list_item_name);
            open = ButterKnife.findById(view, R.id.medication_reminder_item_open);
            start = ButterKnife.findById(view, R.id.medication_reminder_list_item_start_time);
            cycle = ButterKnife.findById(view, R.id.medication_reminder_list_item_cycle);
            tips = ButterKnife.findById(view, R.id.medication_reminder_list_item_tips);
        }

        public void initUi(final MedicationReminderBean info, Context context, final EditorListener listener) {
            if (info != null) {
                if (name != null) {
                    name.setText(info.getName());
                }
                if (open != null) {
                    // The icon's tag mirrors the on/off state as a Boolean: getOpen() of 1 means
                    // on, and any other value means off.
                    open.setImageResource(info.getOpen() == 1 ? R.drawable.medication_reminder_item_open : R.drawable.medication_reminder_item_close);
                    open.setTag(info.getOpen() == 1);
                    open.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Flips the tag and icon, then reports the new state. Example: a
                            // reminder with getOpen() 1 starts with tag true; a tap sets the tag
                            // to false, shows the close icon and calls switch_statue(id, 0). The
                            // bean itself is not changed, so a later rebind of this row shows
                            // getOpen() again.
                            Object obj = open.getTag();
                            if (obj != null && obj instanceof  Boolean) {
                                Boolean wasOpen = (Boolean) obj;
                                if (wasOpen) {
                                    open.setTag(false);
                                    open.setImageResource(R.drawable.medication_reminder_item_close);
                                } else {
                                    open.setTag(true);
                                    open.setImageResource(R.drawable.medication_reminder_item_open);
                                }
                                if (listener != null) {
                                    listener.switch_statue(info.getRemindId(), !wasOpen ? 1 : 0);
                                }
                            }
                        }
                    });
                }
                if (start != null) {
                    start.setText(info.getDate());
                }
                if (cycle != null) {
                    cycle.setText(info.getCycle());
                }
                if (tips != null){
                    tips.setExpanded(true);
                    tips.closeTouch();
                    tips.setLongClickable(false);
                    // A new tips adapter is built on every bind, so a recycled row never keeps the
                    // previous reminder's times.
                    MedicationReminderTipsAdapter adapter = new MedicationReminderTipsAdapter(context);
                    tips.setAdapter(adapter);
                    adapter.alertData(info.getTime());
                }
            }
        }
    }
}
