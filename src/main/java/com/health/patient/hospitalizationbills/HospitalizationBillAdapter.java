/*
 * Feeds bills to a list view and can narrow them to one item class. mList holds every bill, and
 * trueList holds only the bills that pass the itemClass filter; getCount, getItem and getView read
 * only trueList. Both alertData and setItemClass rebuild trueList through update, which then
 * notifies the view. mType, fixed at construction, chooses between streamline rows and full bill
 * rows, and in both cases a holder kept in the row's tag lets a recycled row be rebound rather
 * than rebuilt.
 */
package com.health.patient.hospitalizationbills;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.evtario.patientbase.bean.BillArray;
import com.seldafen.app.MyBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class HospitalizationBillAdapter extends MyBaseAdapter<BillArray> {
    /**
     * Kept as the tag of a full bill row so that getView can rebind a recycled row with setBill.
     */
    static class ViewHolder {
        HospitalizationBillItemView view;

        ViewHolder(HospitalizationBillItemView item) {
            this.view = item;
        }
    }
    static class StreamLineViewHolder {
        HospitalizationStreamlineBillItemView view;

        StreamLineViewHolder(HospitalizationStreamlineBillItemView item) {
            this.view = item;
        }
    }

    /**
     * Null or empty lets every bill through, and any other value keeps only the bills whose
     * getItemClass equals it exactly.
     */
    private String itemClass;
    /**
     * A value of 1 gives streamline rows, and any other value gives full bill rows.
     */
    private int mType = 1;
    /**
     * The filtered subset of mList that the adapter reports to the list, rebuilt from scratch by
     * each call to update.
     */
    private List<BillArray> trueList = new ArrayList<>();

    public HospitalizationBillAdapter(Context context,int type) {
        super(context);
        this.mType = type;
    }

    /**
     * mType stays 1, so these rows use the streamline view. mList and trueList start as copies of
     * thisList, and later changes need alertData.
     */
    public HospitalizationBillAdapter(Context context, List<BillArray> thisList) {
        super(context);
        this.mList = new ArrayList<>(thisList);
        trueList.addAll(mList);
    }

    @Override
    public int getCount() {
        if (trueList == null) {
            return 0;
        }
        return trueList.size();
    }

    @Override
    public BillArray getItem(int position) {
        if (trueList != null) {
            // Positions past the end give null instead of throwing.
            if (position < trueList.size()) {
                return trueList.get(position);
            }
        }
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        BillArray data = getItem(position);
        if (1 == mType) {
            // The instanceof test fails for a null convertView and for a recycled row of the other
            // kind, and both cases fall through to building a new row.
            if (v instanceof HospitalizationStreamlineBillItemView) {
                StreamLineViewHolder holder = (StreamLineViewHolder) v.getTag();
                holder.view.setBill(data);
            } else {
                HospitalizationStreamlineBillItemView item = new HospitalizationStreamlineBillItemView(mContext, data);
                StreamLineViewHolder holder = new StreamLineViewHolder(item);
                item.setTag(holder);
                v = item;
            }
        } else {
            if (v instanceof HospitalizationBillItemView) {
                ViewHolder holder = (ViewHolder) v.getTag();
                holder.view.setBill(data);
            } else {
                HospitalizationBillItemView item = new HospitalizationBillItemView(mContext, data);
                ViewHolder holder = new ViewHolder(item);
                item.setTag(holder);
                v = item;
            }
        }
        return v;
    }

    /**
     * Copies the caller's elements into mList, so later changes to thisList are not seen, then
     * reapplies the current filter.
     */
    public void alertData(List<BillArray> thisList) {
        this.mList.clear();
        this.mList.addAll(thisList);
        update();
    }

    public void setItemClass(String itemClass) {
        this.itemClass = itemClass;
        update();
    }

    private void update() {
        trueList.clear();
        for (BillArray data : mList) {
            // For example, with itemClass "A" and bills of class A, B and A, trueList ends up with
            // the two A bills, while an empty itemClass keeps all three.
            if (!TextUtils.isEmpty(itemClass) && !itemClass.equals(data.getItemClass())) {
                continue;
            }
            trueList.add(data);
        }
        // Called after trueList is complete so that the view rereads the new count and rows.
        notifyDataSetChanged();
    }
}
