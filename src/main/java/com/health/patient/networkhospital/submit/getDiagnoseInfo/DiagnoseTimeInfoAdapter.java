/*
 * List adapter that turns each time slot into a DiagnoseTimeInfoItemView row for
 * DiagnoseTimePopWindow; alertData replaces the whole content and getView binds one row at a time.
 */
package com.health.patient.networkhospital.submit.getDiagnoseInfo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.seldafen.app.MyBaseAdapter;
import com.seldafen.util.Logger;

import java.util.List;

/**
 * 微视诊排班信息
 */
public class DiagnoseTimeInfoAdapter extends MyBaseAdapter<DiagnoseInfo.DiagnoseListBean.ListBean> {
    private static final String TAG = "DiagnoseTimeInfoAdapter";

    public DiagnoseTimeInfoAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        // A recycled row is reused only when it is already a DiagnoseTimeInfoItemView; a null or
        // different view gets a fresh one, and setData rebinds the row either way.
        DiagnoseInfo.DiagnoseListBean.ListBean itemData = getItem(position);
        //重用itemView
        DiagnoseTimeInfoItemView itemView = null;
        if (contentView instanceof DiagnoseTimeInfoItemView) {
            itemView = (DiagnoseTimeInfoItemView) contentView;
        } else {
            itemView = new DiagnoseTimeInfoItemView(mContext);
        }
        itemView.setData(itemData);
        return itemView;
    }

    /**
     * Null or empty input leaves the adapter empty rather than keeping old slots, and the list is
     * notified in both cases, so an option without slots shows no rows.
     */
    public void alertData(List<DiagnoseInfo.DiagnoseListBean.ListBean> list) {
        mList.clear();
        if (list != null && !list.isEmpty()) {
            mList.addAll(list);
        } else {
            Logger.e(TAG, "list is empty!");
        }
        notifyDataSetChanged();
    }
}
