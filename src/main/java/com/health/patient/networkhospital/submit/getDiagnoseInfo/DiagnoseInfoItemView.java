/*
 * Row view for one diagnosis option: it inflates the shared scheduling row layout into itself,
 * then writes the option name into the time field and the price into the description field, both
 * in the secondary text colour. setData stores the option and redraws at once, so the row always
 * reflects the last item bound to it.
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

public class DiagnoseInfoItemView extends SNSItemView {

    private View mContentView;// 自身的布局对象
    private TextView scheduleTimeView;// 日程时间文本控件
    private TextView descriptionView;// 就诊价格
    private DiagnoseInfo.DiagnoseListBean diagnoseInfo;// 日程数据

    public DiagnoseInfoItemView(Context context) {
        super(context);
        init();
    }

    public void setData(DiagnoseInfo.DiagnoseListBean data) {
        this.diagnoseInfo = data;
        setUI();
    }

    public DiagnoseInfo.DiagnoseListBean getData() {
        return this.diagnoseInfo;
    }

    /**
     * 初始化
     */
    private void init() {
        // Passing this as the root attaches the inflated layout to this view, so the two text
        // views are then looked up inside it.
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.video_diagnosis_scheduling_item_view, this);
        scheduleTimeView = ButterKnife.findById(mContentView, com.health.im.R.id.schedule_time);
        descriptionView = ButterKnife.findById(mContentView, R.id.schedule_description);
        // No data is bound yet at this point, so this first pass takes the null branch and leaves
        // both texts empty.
        setUI();
    }

    /**
     * 设置界面UI
     */
    private void setUI() {
        // The null branch clears only the texts; background and colours stay as the last non-null
        // bind set them.
        if (diagnoseInfo == null) {
            Logger.e("diagnoseInfo is null");
            scheduleTimeView.setText("");
            descriptionView.setText("");

        } else {
            // The name goes into the field the layout calls the schedule time, and the price into
            // the description field.
            scheduleTimeView.setText(diagnoseInfo.getDiagnoseName());
            descriptionView.setText(diagnoseInfo.getDiagnosePrice());
            mContentView.setBackgroundResource(com.seldafen.R.drawable.list_item_no_top);
            //以灰色显示
            scheduleTimeView.setTextColor(mContext.getResources().getColor(com.health.im.R.color.second_text_color));
            descriptionView.setTextColor(mContext.getResources().getColor(com.health.im.R.color.second_text_color));
        }
    }
}
