/*
 * Shows a list of confirmed exam applications, one row per item, with a status text and a nested,
 * expanded list of project entries built by ExamsItemAdapter. Rows are recycled through a
 * ViewHolder kept in each view's tag. Every row action goes to the single ExamsClickListener given
 * to the constructor. Tapping a row asks for details by subId and groupId. For doctors, the
 * listener decides which of the row's button and delete icon are visible, and a status 0 item also
 * wires the button to a delete request.
 */
package com.telrinia.exams;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evtario.appbase.R;
import com.seldafen.app.BaseApplication;
import com.seldafen.app.MyBaseAdapter;
import com.seldafen.widget.DiscardTouchExpandableHeightListView;

import javax.inject.Inject;

public class ExamsApplyItemListAdapter extends MyBaseAdapter<ExamsConfirmApplyInfo.Item> {
    /**
     * Each adapter's own listener, which it and its holders call.
     */
    private ExamsClickListener mListener;

    /**
     * Callbacks are keyed by subId and groupId rather than by position. examsShowDeleteButton
     * hands the row's own views to the host so the host chooses their visibility from the status.
     */
    public interface ExamsClickListener {
        public void examsDelete(String subId , String groupId);
        public void examsDetailOnClick(String subId , String groupId);
        public void examsShowDeleteButton(TextView examsBtn , ImageView examsDeleteIv , int status);
    }

    @Inject
    public ExamsApplyItemListAdapter(Context context, ExamsClickListener listener) {
        super(context);
        mListener = listener;
    }

    /**
     * Looks up the row's views once per inflated layout. Any of them may be null if the layout
     * lacks that id.
     */
    public class ViewHolder {
        private DiscardTouchExpandableHeightListView projectList;
        private TextView examsStatus;
        private TextView examsBtn;
        private ImageView examsDeleteIv;

        public ViewHolder(View returnView) {
            projectList = ButterKnife.findById(returnView, R.id.project_list);
            examsStatus = ButterKnife.findById(returnView, R.id.exams_status);
            examsBtn = ButterKnife.findById(returnView, R.id.exams_btn);
            examsDeleteIv = ButterKnife.findById(returnView, R.id.exams_delete);
        }

        /**
         * A null item, which getItem returns for an out-of-range position, leaves every view as it
         * was, so a recycled row keeps the previous item's content.
         */
        public void update(final ExamsConfirmApplyInfo.Item item, Context context) {
            if (item != null) {
                if (examsStatus != null) {
                    examsStatus.setText(item.getStatusText());
                }

                if (projectList != null) {
                    // A fresh adapter is built on each bind, so the nested list never keeps the
                    // project entries of the item the recycled row last showed.
                    ExamsItemAdapter adapter = new ExamsItemAdapter(context);
                    adapter.setDatas(item.getProjectInfo());
                    projectList.setAdapter(adapter);
                    projectList.setExpanded(true);
                }

                // For non-doctors, nothing here touches the button or delete icon, so they keep
                // the layout's defaults.
                if (BaseApplication.getInstance().isDoctor()) {
                    mListener.examsShowDeleteButton(examsBtn , examsDeleteIv , item.getStatus());
                    // Only a status 0 item gets a click handler, which reports the item's subId
                    // and groupId to examsDelete.
                    if (item.getStatus() == 0) {
                        examsBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mListener != null) {
                                    mListener.examsDelete(item.getSubId() , item.getGroupId());
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View returnView = convertView;
        ViewHolder holder;
        if (returnView == null) {
            returnView = LayoutInflater.from(getContext()).inflate(R.layout.exams_list_item_layout, parent, false);
            holder = new ViewHolder(returnView);
            returnView.setTag(holder);
        } else {
            holder = (ViewHolder) returnView.getTag();
        }

        holder.update(getItem(position), getContext());
        // The row listener is replaced on every bind and reads getItem(position) when tapped, so
        // it uses the list's content at click time.
        returnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.examsDetailOnClick(getItem(position).getSubId() ,
                        getItem(position).getGroupId());
            }
        });
        return returnView;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows instead of failing.
        return null == mList ? 0 : mList.size();
    }

    @Override
    public ExamsConfirmApplyInfo.Item getItem(int position) {
        // Positions at or beyond the size, or any position in a null list, give null, which update
        // then ignores.
        return null != mList && position < mList.size() ? mList.get(position) : null;
    }
}
