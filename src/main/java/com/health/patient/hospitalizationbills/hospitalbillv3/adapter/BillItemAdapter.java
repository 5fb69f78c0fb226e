/*
 * Binds bill line items to rows and filters them by item class. setDatas keeps a private copy of
 * the full list, and both setDatas and setItemClass pass the base adapter only the entries that
 * trueBills lets through. The selected class and the full copy are shared state, so changing the
 * class filters the last list again without the caller supplying it a second time.
 */
package com.health.patient.hospitalizationbills.hospitalbillv3.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evtario.patientbase.bean.BillArray;
import com.xinxiang.center.R;
import com.seldafen.app.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class BillItemAdapter extends BaseAdapter<BillArray, BillItemAdapter.VH> {

    public BillItemAdapter(Context context) {
        super(context);
    }

    @Override protected int itemLayoutRes() {
        return R.layout.item_hospital_bill_v3_item_layout;
    }

    @Override protected VH newViewHolder(View view) {
        return new VH(view);
    }

    class VH extends BaseAdapter.ViewHolder<BillArray> {
        private TextView nameView;
        private TextView unitView;
        private TextView costView;

        VH(View view) {
            super(view);
            nameView = ButterKnife.findById(view, R.id.name);
            unitView = ButterKnife.findById(view, R.id.unit);
            costView = ButterKnife.findById(view, com.health.im.R.id.cost);
        }

        @Override public void update(BillArray item) {
            super.update(item);
            nameView.setText(item.getItemName());
            // The unit view is filled from getItemPrice.
            unitView.setText(item.getItemPrice());
            costView.setText(item.getItemCost());
        }
    }

    /**
     * Holds the full unfiltered list; the base adapter only ever receives filtered lists built
     * from it.
     */
    private List<BillArray> totalArray = new ArrayList<>();

    @Override public void setDatas(List<BillArray> list) {
        // Clearing first means a null or empty list empties the adapter instead of leaving the
        // previous bills in place.
        totalArray.clear();
        if (list != null && !list.isEmpty()) {
            totalArray.addAll(list);
        }
        super.setDatas(trueBills());
    }

    /**
     * Builds a new list that keeps the original order. With no class selected (null or empty)
     * every bill passes; otherwise only bills whose getItemClass equals the selection pass. For
     * example, selection "A" over bills of class A, B, A gives two rows, and a bill with a null
     * class is dropped whenever any class is selected.
     */
    private List<BillArray> trueBills() {
        List<BillArray> result = new ArrayList<>();
        for (BillArray bill : totalArray) {
            if (!TextUtils.isEmpty(selectedItemClass)) {
                if (!selectedItemClass.equals(bill.getItemClass())) {
                    continue;
                }
            }
            result.add(bill);
        }
        return result;
    }

    private String selectedItemClass;

    /**
     * Null or an empty string shows all bills. The filter runs over totalArray, so a class set
     * before setDatas yields no rows until data arrives, and setDatas then applies it.
     */
    public void setItemClass(String itemClass) {
        selectedItemClass = itemClass;
        super.setDatas(trueBills());
        notifyDataSetChanged();
    }
}
