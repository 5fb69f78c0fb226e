/*
 * Draws a mixed list of BillArrayV2 rows in three shapes: a date header when date is non-empty, a
 * footer when only footer is non-empty, and a bill row otherwise. getItemViewType and getView
 * classify rows in the same order, so date wins when both strings are set. getView reuses a
 * recycled view only if it already has the needed shape, recognised as a
 * HospitalizationBillItemView or by the holder in its tag, and builds a fresh view in every other
 * case.
 */
package com.health.patient.hospitalizationbills.hospitalbillactivityv2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.health.patient.hospitalizationbills.HospitalizationBillItemView;
import com.xinxiang.center.R;
import com.seldafen.app.MyBaseAdapter;

public class HospitalBillV2Adapter extends MyBaseAdapter<BillArrayV2> {
    /**
     * These values must stay between 0 and getViewTypeCount minus one for the list's view
     * recycling.
     */
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_DATA = 1;
    private static final int TYPE_FOOTER = 2;

    public HospitalBillV2Adapter(Context context) {
        super(context);
    }

    private View createDateItem(BillArrayV2 billArrayV2) {
        // Inflated without a parent, so the root's layout params from the XML are not applied.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.hospital_bill_item_date_layout, null);
        ViewHolderDate holder = new ViewHolderDate(view);
        // The holder in the tag is what getView later checks to rebind a recycled header.
        view.setTag(holder);
        holder.setDate(billArrayV2);
        return view;
    }

    private View createBillItem(BillArrayV2 billArrayV2) {
        return new HospitalizationBillItemView(mContext, billArrayV2);
    }

    private View createFooter(BillArrayV2 billArrayV2) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_bill_footer, null);
        ViewHolderFooter holder = new ViewHolderFooter(view);
        holder.setDate(billArrayV2);
        return view;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row's shape is decided again on each call from its date and footer strings.
        BillArrayV2 billArrayV2 = getItem(position);
        if (convertView == null) {
            if (!TextUtils.isEmpty(billArrayV2.getDate())) {
                convertView = createDateItem(billArrayV2);
            } else if (!TextUtils.isEmpty(billArrayV2.getFooter())) {
                convertView = createFooter(billArrayV2);
            } else {
                convertView = createBillItem(billArrayV2);
            }
        } else if (!TextUtils.isEmpty(billArrayV2.getDate())) {
            // A bill row cannot show a header, so a new header view is built in its place.
            if (convertView instanceof HospitalizationBillItemView) {
                convertView = createDateItem(billArrayV2);
            } else {
                Object tag = convertView.getTag();
                // Any other recycled view without a date holder is rebuilt as a header.
                if (tag != null && tag instanceof ViewHolderDate) {
                    ViewHolderDate viewHolderDate = (ViewHolderDate) tag;
                    viewHolderDate.setDate(billArrayV2);
                } else {
                    convertView = createDateItem(billArrayV2);
                }
            }
        } else if (!TextUtils.isEmpty(billArrayV2.getFooter())) {
            if (convertView instanceof HospitalizationBillItemView) {
                convertView = createFooter(billArrayV2);
            } else {
                Object tag = convertView.getTag();
                // A footer is rebound in place only when its tag holds a ViewHolderFooter, and
                // otherwise a new footer is built.
                if (tag != null && tag instanceof ViewHolderFooter) {
                    ViewHolderFooter viewHolderFooter = (ViewHolderFooter) tag;
                    viewHolderFooter.setDate(billArrayV2);
                } else {
                    convertView = createFooter(billArrayV2);
                }
            }
        } else {
            // Bill rows are rebound in place with setBill whenever the recycled view is already a
            // bill row.
            if (convertView instanceof HospitalizationBillItemView) {
                HospitalizationBillItemView itemView = (HospitalizationBillItemView) convertView;
                itemView.setBill(billArrayV2);
            } else {
                convertView = createBillItem(billArrayV2);
            }
        }

        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        BillArrayV2 billArrayV2 = getItem(position);
        if (!TextUtils.isEmpty(billArrayV2.getDate())) {
            return TYPE_TITLE;
        } else if (!TextUtils.isEmpty(billArrayV2.getFooter())) {
            return TYPE_FOOTER;
        }
        return TYPE_DATA;
    }

    @Override
    public int getViewTypeCount() {
        // Three types, one for each shape, so the list hands back recycled views of the matching
        // type.
        return 3;
    }

    public static class ViewHolderDate {
        private TextView date;
        private TextView totalMoney;

        private ViewHolderDate(View view) {
            date = ButterKnife.findById(view, com.health.im.R.id.date);
            totalMoney = ButterKnife.findById(view, R.id.total_money);
        }

        /**
         * An empty date leaves the text the view already had; an empty total clears the subtotal.
         */
        void setDate(BillArrayV2 billArrayV2) {
            if (null != date) {
                if (!TextUtils.isEmpty(billArrayV2.getDate())) {
                    date.setText(billArrayV2.getDate());
                }
                // A day total of 120.00 shows as "小计：120.00".
                totalMoney.setText(TextUtils.isEmpty(billArrayV2.getDayTotal()) ? "" : "小计：" + billArrayV2.getDayTotal());
            }
        }
    }


    public static  class ViewHolderFooter {
        private TextView footer;

        private ViewHolderFooter(View view) {
            footer = ButterKnife.findById(view, R.id.pormpt);
        }

        void setDate(BillArrayV2 billArrayV2) {
            if (null != footer) {
                // An empty footer leaves the text that the view already had.
                if (!TextUtils.isEmpty(billArrayV2.getFooter())) {
                    footer.setText(billArrayV2.getFooter());
                }
            }
        }
    }

}
