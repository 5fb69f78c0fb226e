/*
 * Shows the order's exam applications, one row per item, with a status text and a nested, expanded
 * key-value list of project info. The row's single button serves two roles. For patients, a status
 * 0 item shows it as a pay button that calls payOnClick with deal source "19" and the item id. For
 * doctors, the listener sets its visibility from the status, and status 0 makes it a void button.
 * Each row tap asks the listener for details by item id and subId, and rows are recycled through a
 * ViewHolder kept in the view tag.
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
import com.health.patient.payment.neimengforest.KeyValueListAdapter;
import com.seldafen.app.BaseApplication;
import com.seldafen.app.MyBaseAdapter;
import com.seldafen.widget.DiscardTouchExpandableHeightListView;

import javax.inject.Inject;

public class ExamsApplyListAdapter extends MyBaseAdapter<ExamsApplyInfo.Item> {
    /**
     * Each adapter's own listener, which it and its holders call.
     */
    private PrescriptionClickListener mPayListener;

    /**
     * All row actions go to this one listener. For doctors, examsShowDeleteButton receives the
     * row's views so the host decides what they show.
     */
    public interface PrescriptionClickListener {
        public void payOnClick(String dealSrc, String orderId);

        public void examsDelete(String id);

        public void examsDetailOnClick(String id , String subId);

        public void examsShowDeleteButton(TextView examsBtn , ImageView examsDeleteIv , int status);
    }

    @Inject
    public ExamsApplyListAdapter(Context context, PrescriptionClickListener listener) {
        super(context);
        mPayListener = listener;
    }

    /**
     * Looks up the row's views once per inflated layout.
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
         * A null item leaves the recycled row showing whatever it showed before.
         */
        public void update(final ExamsApplyInfo.Item item, Context context) {
            if (item != null) {
                if (examsStatus != null) {
                    examsStatus.setText(item.getStatusText());
                }

                // For doctors, this test always fails, so the button is hidden here first and
                // examsShowDeleteButton below may show it again; that order lets the host have the
                // last word.
                if (!BaseApplication.getInstance().isDoctor() && item.getStatus() == 0) {
                    examsBtn.setVisibility(View.VISIBLE);
                    examsBtn.setText("缴费");
                    examsBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mPayListener != null) {
                                // The deal source is a fixed string passed through unchanged; the
                                // second argument is the application item's id.
                                mPayListener.payOnClick("19", item.getId());
                            }
                        }
                    });
                } else{
                    examsBtn.setVisibility(View.GONE);
                }

                if (projectList != null) {
                    // A fresh key-value adapter per bind keeps a recycled row from showing the
                    // previous item's project info.
                    KeyValueListAdapter adapter = new KeyValueListAdapter(context);
                    adapter.setDatas(item.getProjectInfo());
                    projectList.setAdapter(adapter);
                    projectList.setExpanded(true);
                }
                if (BaseApplication.getInstance().isDoctor()) {
                    mPayListener.examsShowDeleteButton(examsBtn , examsDeleteIv , item.getStatus());
                    // For doctors, the pay branch above never ran, so at status 0 this void
                    // handler is the one the button gets from this bind.
                    if (item.getStatus() == 0) {
                        examsBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mPayListener != null) {
                                    mPayListener.examsDelete(item.getId());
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
        // The listener is reset on each bind and reads getItem(position) when tapped, so the id
        // and subId come from the list as it stands at click time.
        returnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPayListener.examsDetailOnClick(getItem(position).getId() ,
                        getItem(position).getSubId());
            }
        });
        return returnView;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return null == mList ? 0 : mList.size();
    }

    @Override
    public ExamsApplyInfo.Item getItem(int position) {
        // A null list or a position at or past the end gives null, which update skips.
        return null != mList && position < mList.size() ? mList.get(position) : null;
    }
}
