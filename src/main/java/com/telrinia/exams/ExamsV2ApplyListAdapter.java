/*
 * Shows one row per group item in a list, reusing rows through a ViewHolder kept in each row
 * view's tag. Each row shows the group's creation time. It then hands its nested list view and the
 * group to the listener passed in at construction, and the listener fills that nested list. Row
 * count and item lookup read the inherited mList and treat a null list as empty.
 */
package com.telrinia.exams;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dexafree.materialList.view.ExpandableHeightListView;
import com.evtario.appbase.R;
import com.seldafen.app.MyBaseAdapter;

import javax.inject.Inject;

public class ExamsV2ApplyListAdapter extends MyBaseAdapter<ExamsConfirmApplyInfo.GroupItem> {


    /**
     * Each adapter's own listener, which its rows call.
     */
    private ExamsApplyClickListener mListener = null;


    /**
     * Injected constructor. The listener stored here is shared by every ViewHolder this adapter
     * creates, so every bound row reports to the same callback.
     */
    @Inject
    public ExamsV2ApplyListAdapter(Context context, ExamsApplyClickListener listener) {
        super(context);
        mListener = listener;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View returnView = convertView;
        ViewHolder holder;
        // A row is inflated only when there is no recycled view. Its holder goes into the view's
        // tag so later calls with the same view skip the findById lookups.
        if (returnView == null) {
            returnView = LayoutInflater.from(getContext()).inflate(R.layout.examsv2_list_item_layout, parent, false);
            holder = new ViewHolder(returnView);
            returnView.setTag(holder);
        } else {
            holder = (ViewHolder) returnView.getTag();
        }
        // Binding runs on every call, new or recycled, because a recycled row may still show
        // another position's group.
        holder.update(getItem(position), getContext());
        return returnView;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of throwing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public ExamsConfirmApplyInfo.GroupItem getItem(int position) {
        // A null list or a position at or past the end gives null, and update then hides the row.
        return mList != null && position < mList.size() ? mList.get(position) : null;
    }


    /**
     * Callback that receives a row's nested list view together with the group it must show.
     */
    public interface ExamsApplyClickListener {
        void examsApplyListView(ExpandableHeightListView listView, ExamsConfirmApplyInfo.GroupItem item);
    }

    public class ViewHolder {

        private LinearLayout examsLayout;

        private TextView examsCreatTime;

        private ExpandableHeightListView mListView;


        public ViewHolder(View returnView) {
            examsLayout = ButterKnife.findById(returnView, R.id.exams_layout);
            examsCreatTime = ButterKnife.findById(returnView, R.id.exams_creat_time);
            mListView = ButterKnife.findById(returnView, R.id.listView);
        }

        public void update(ExamsConfirmApplyInfo.GroupItem item, Context context) {
            // A null item collapses the whole row layout with GONE, so no stale time or nested
            // list from a recycled row stays on screen.
            if (item == null) {
                examsLayout.setVisibility(View.GONE);
            } else {
                examsLayout.setVisibility(View.VISIBLE);
                examsCreatTime.setText(item.getCreateTime());

                // The nested list is handed to the listener only when the layout has a view with
                // that id.
                if (mListView != null) {
                    mListener.examsApplyListView(mListView, item);
                }
            }
        }

    }
}
