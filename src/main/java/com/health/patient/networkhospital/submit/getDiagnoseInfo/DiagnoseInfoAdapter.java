/*
 * List adapter that turns each diagnosis option into a DiagnoseInfoItemView row for
 * DiagnosePopWindow; alertData replaces the whole content and getView binds one row at a time.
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
public class DiagnoseInfoAdapter extends MyBaseAdapter<DiagnoseInfo.DiagnoseListBean> {
    private static final String TAG = "DiagnoseInfoAdapter";

    public DiagnoseInfoAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        // A recycled row is reused only when it is already a DiagnoseInfoItemView; a null or
        // different view gets a fresh one, and setData rebinds the row either way.
        DiagnoseInfo.DiagnoseListBean itemData = getItem(position);
        //重用itemView
        DiagnoseInfoItemView itemView = null;
        if (contentView instanceof DiagnoseInfoItemView) {
            itemView = (DiagnoseInfoItemView) contentView;
        } else {
            itemView = new DiagnoseInfoItemView(mContext);
        }
        itemView.setData(itemData);
        return itemView;
    }

    /**
     * Null or empty input leaves the adapter empty rather than keeping the old rows, and the list
     * is notified in both cases.
     */
    public void alertData(List<DiagnoseInfo.DiagnoseListBean> list) {
        mList.clear();
        if (list != null && !list.isEmpty()) {
            mList.addAll(list);
        } else {
            Logger.e(TAG, "list is empty!");
        }
        notifyDataSetChanged();
    }
}
