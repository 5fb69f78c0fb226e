/*
 * Gives the base adapter a row layout and a view holder. The holder binds four TextViews from an
 * item and formats the hospital number, date range and total through string resources.
 */
package com.health.patient.hospitalizationbills.hospitalbilllist;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.seldafen.app.BaseAdapter;
import com.xinxiang.center.R;

/** Rows of the stay list: department and status, hospital number, dates and the stay's total. */
public class HospitalBillAdapter extends BaseAdapter<HosBillListModel.HosBillListModelItem, HospitalBillAdapter.VH> {

    public HospitalBillAdapter(Context context) {
        super(context);
    }

    @Override
    protected int itemLayoutRes() {
        return R.layout.item_hospital_bill_list;
    }

    @Override
    protected VH newViewHolder(View view) {
        return new VH(view);
    }

    class VH extends BaseAdapter.ViewHolder<HosBillListModel.HosBillListModelItem> {
        private final TextView title;
        private final TextView number;
        private final TextView dates;
        private final TextView total;

        VH(View view) {
            super(view);
            title = view.findViewById(R.id.name);
            number = view.findViewById(R.id.bill_no);
            dates = view.findViewById(com.health.im.R.id.date);
            total = view.findViewById(R.id.total_cost);
        }

        @Override
        public void update(HosBillListModel.HosBillListModelItem item) {
            super.update(item);
            Context context = getContext();
            // Department and status are joined with two spaces. Because this is plain string
            // concatenation, a null field prints as "null".
            title.setText(item.getDept_name() + "  " + item.getStatus());
            number.setText(context.getString(R.string.hospital_bill_v3_hospital_no_string, item.getInPatientNo()));
            // In-date and out-date fill the format's two slots in that order, so the resource
            // string decides the separator.
            dates.setText(context.getString(R.string.hospital_bill_list_dates, item.getInDate(), item.getOutDate()));
            total.setText(context.getString(R.string.hospital_bill_v3_total_cost_string, item.getTotal()));
        }
    }
}
