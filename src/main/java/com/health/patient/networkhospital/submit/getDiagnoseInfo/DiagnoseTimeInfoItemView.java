/*
 * Row view for one time slot: it inflates the shared scheduling row layout into itself and shows
 * the slot label in the time field, hiding the description field that DiagnoseInfoItemView uses
 * for the price. setData stores the slot and redraws at once, so the row reflects the last slot
 * bound to it.
 */
package com.health.patient.networkhospital.submit.getDiagnoseInfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xinxiang.center.R;
import com.seldafen.app.SNSItemView;
import com.seldafen.util.Logger;

public class DiagnoseTimeInfoItemView extends SNSItemView {

    private View mContentView;// 自身的布局对象
    private TextView scheduleTimeView;// 日程时间文本控件
    private TextView descriptionView;
    private DiagnoseInfo.DiagnoseListBean.ListBean listBean;// 日程数据

    public DiagnoseTimeInfoItemView(Context context) {
        super(context);
        init();
    }

    public void setData(DiagnoseInfo.DiagnoseListBean.ListBean data) {
        this.listBean = data;
        setUI();
    }

    public DiagnoseInfo.DiagnoseListBean.ListBean getData() {
        return this.listBean;
    }

    /**
     * 初始化
     */
    private void init() {
        // Passing this as the root attaches the inflated layout to this view, so the text views
        // are then looked up inside it.
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.video_diagnosis_scheduling_item_view, this);
        scheduleTimeView = ButterKnife.findById(mContentView, com.health.im.R.id.schedule_time);
        descriptionView = ButterKnife.findById(mContentView, R.id.schedule_description);
        // No data is bound yet here, so this first pass takes the null branch and leaves both
        // texts empty.
        setUI();
    }

    /**
     * 设置界面UI
     */
    private void setUI() {
        // The null branch clears only the texts and leaves visibility, background and colours from
        // any earlier bind.
        if (listBean == null) {
            Logger.e("listBean is null");
            scheduleTimeView.setText("");
            descriptionView.setText("");

        } else {
            scheduleTimeView.setText(listBean.getTimeSlot());
            // The description is hidden rather than emptied, and no branch makes it visible again,
            // so a reused row keeps it hidden.
            descriptionView.setVisibility(View.GONE);
            mContentView.setBackgroundResource(com.seldafen.R.drawable.list_item_no_top);
            //以灰色显示
            scheduleTimeView.setTextColor(mContext.getResources().getColor(com.health.im.R.color.second_text_color));
            descriptionView.setTextColor(mContext.getResources().getColor(com.health.im.R.color.second_text_color));
        }
    }
}
