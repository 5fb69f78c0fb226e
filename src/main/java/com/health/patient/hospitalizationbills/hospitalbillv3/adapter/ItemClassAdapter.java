/*
 * Shows the bill item classes as a selectable list and reports which class the user picks. attach
 * wires everything up: it fills the adapter, marks the first class as selected and tells the
 * callback about that class at once. After that, each tap changes the selection, calls the
 * callback and redraws the rows. selectedItemClass is the shared state that each view holder reads
 * in update to choose between the selected look and the normal look.
 */
package com.health.patient.hospitalizationbills.hospitalbillv3.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evtario.patientbase.bean.ItemClass;
import com.xinxiang.center.R;
import com.seldafen.app.BaseAdapter;

import java.util.List;

public class ItemClassAdapter extends BaseAdapter<ItemClass, ItemClassAdapter.VH> {

    public ItemClassAdapter(Context context) {
        super(context);
    }

    @Override protected int itemLayoutRes() {
        return R.layout.item_hospital_bill_v3_item_class_layout;
    }

    @Override protected VH newViewHolder(View view) {
        return new VH(view);
    }

    public class VH extends BaseAdapter.ViewHolder<ItemClass> {

        private View normalBg;
        private View selectBg;
        private TextView textView;

        public VH(View view) {
            super(view);

            textView = ButterKnife.findById(view, com.seldafen.R.id.text);
            normalBg = ButterKnife.findById(view, R.id.normal_bg);
            selectBg = ButterKnife.findById(view, R.id.select_bg);
        }

        @Override public void update(ItemClass item) {
            super.update(item);
            // A row counts as selected when its class equals the selection, or when both are
            // empty, so null and "" are treated as the same entry.
            if (TextUtils.equals(item.getItemClass(), selectedItemClass)) {
                updateUI(true);
            } else if (TextUtils.isEmpty(item.getItemClass()) && TextUtils.isEmpty(selectedItemClass)) {
                updateUI(true);
            } else {
                updateUI(false);
            }
            if (textView != null) {
                textView.setText(item.getItemName());
            }

        }

        /**
         * Shows exactly one of the two background views and picks the matching text colour. Each
         * view is null-checked, so a layout that lacks one of them still binds.
         */
        private void updateUI(boolean isSelect) {
            if (normalBg != null) {
                normalBg.setVisibility(isSelect ? View.GONE : View.VISIBLE);
            }
            if (selectBg != null) {
                selectBg.setVisibility(isSelect ? View.VISIBLE : View.GONE);
            }
            if (textView != null) {
                int textColor = getContext().getResources()
                    .getColor(
                        isSelect ? R.color.hospital_bill_v3_select_item_class : R.color.hospital_bill_v3_normal_item_class);
                textView.setTextColor(textColor);
            }
        }
    }

    private String selectedItemClass;

    /**
     * This only records the selection, so visible rows change only after the adapter is redrawn.
     */
    public void select(String itemClass) {
        selectedItemClass = itemClass;
    }

    public static void attach(Activity activity, int itemClassListViewResId, final List<ItemClass> itemClassList,
        final IItemClassSelectCallback selectCallback) {

        // Without the ListView the method returns early and the callback is never called.
        final ListView listView = ButterKnife.findById(activity, itemClassListViewResId);
        if (listView == null) {
            return;
        }

        if (itemClassList != null && !itemClassList.isEmpty()) {

            final ItemClassAdapter adapter = new ItemClassAdapter(activity);
            adapter.setDatas(itemClassList);
            // Setting the selection before setAdapter lets the first binding already highlight the
            // first row, with no separate redraw.
            adapter.select(itemClassList.get(0).getItemClass());
            listView.setAdapter(adapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tapped position is looked up in itemClassList, the list this listener
                    // captured.
                    ItemClass itemClass = itemClassList.get(position);
                    adapter.select(itemClass.getItemClass());
                    selectCallback.select(itemClass);
                    // The redraw comes last, so every row runs update again against the new
                    // selection and the highlight moves.
                    adapter.notifyDataSetChanged();
                }
            });

            // The callback fires for the first class right away, with no tap, so the caller always
            // starts with a selection.
            selectCallback.select(itemClassList.get(0));

        } else {
            // With no classes the list is hidden and the callback is never called.
            listView.setVisibility(View.GONE);
        }
    }

    public interface IItemClassSelectCallback {
        void select(ItemClass itemClass);
    }

}
