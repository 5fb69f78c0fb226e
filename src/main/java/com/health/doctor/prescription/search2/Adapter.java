/*
 * Shows the drug lines of a prescription as rows of a list. Each row comes from a drug item layout
 * and is filled with the drug's name and the doctor's count. alertData swaps in a whole new list
 * and redraws the rows.
 */
package com.health.doctor.prescription.search2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evtario.appbase.R;
import com.seldafen.app.MyBaseAdapter;

import java.util.List;

/**
 * The drug lines of a prescription: name and quantity, one a row.
 */
public class Adapter extends MyBaseAdapter<NewDrugInfo> {

    /** Where the list is shown, e.g. "prescription_detail"; rows there are read-only. */
    private String fromType;

    public Adapter(Context context) {
        super(context);
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    /**
     * The old rows are cleared first, so the list shown is exactly the one passed. An empty list
     * leaves no rows, and the list must not be null.
     */
    public void alertData(List<NewDrugInfo> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and only a missing row is inflated. The parent is
        // passed with false so the layout parameters fit the list, while the list itself attaches
        // the row.
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.prescription_drug_item_layout, parent, false);
        }
        // The count is shown after a "*", so a count of "3" reads "*3" and an absent count reads
        // "*".
        NewDrugInfo info = getItem(position);
        ((TextView) ButterKnife.findById(view, R.id.drug_name)).setText(info.getDrugName());
        ((TextView) ButterKnife.findById(view, R.id.drug_count)).setText("*" + info.getCountFromDoctor());
        return view;
    }
}
