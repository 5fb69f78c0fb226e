/*
 * List adapter that shows a payment's project rows, each built from its key-value pairs, and sends
 * a row tap to the listener's detailOnClick. The tap sends the row's own payment id with the
 * status and type given to the constructor, which PaymentV3CardProvider takes from the parent
 * card. getView reuses recycled rows through a ViewHolder stored in the view tag.
 */
package com.health.patient.payment.neimengforest.paymentlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evtario.appbase.bean.KeyValue;
import com.xinxiang.center.R;
import com.seldafen.app.MyBaseAdapter;

import java.util.List;

public class ProjectAdapter extends MyBaseAdapter<ProjectItem> {
    private PaymentV3CardProvider.PayClickListener mPayListener;
    /**
     * Parent payment's payment_status, sent for every row.
     */
    private int mStatue;
    /**
     * Type of the parent payment (paymenType), reported for every row.
     */
    private int mType;

    public ProjectAdapter(Context context, PaymentV3CardProvider.PayClickListener payListener, int statue, int type) {
        super(context);
        mPayListener = payListener;
        mStatue = statue;
        mType = type;
    }

    protected int getItemLayout() {
        return R.layout.payment_detail_project_item_layout;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled views carry their holder in the tag, so inflation and the id lookup happen once
        // per row view.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(getItemLayout(), parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (viewHolder != null) {
            viewHolder.initUi(getContext(), getItem(position));
        }
        // A new listener replaces the recycled view's old one, so the tap uses this position's
        // item.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row passes its card's paymenType, as the card itself does.
                mPayListener.detailOnClick(getItem(position).getPayment_id(), mStatue, mType);
            }
        });
        return convertView;
    }

    class ViewHolder {
        private LinearLayout container;

        public ViewHolder(View view) {
            container = ButterKnife.findById(view, R.id.project);
        }

        /**
         * Clears the container first because a recycled holder still holds the previous item's
         * rows; without this the rows would pile up. A null or empty detail list leaves the
         * container empty.
         */
        public void initUi(Context context, ProjectItem value) {
            if (container != null) {
                container.removeAllViews();
            }
            List<KeyValue> keyValues = value.getDetail_list();
            if (keyValues != null && !keyValues.isEmpty()) {
                for (KeyValue k : keyValues) {
                    // Inflated with attachToRoot false so the layout params come from the
                    // container, then added explicitly below.
                    View view = LayoutInflater.from(context).inflate(R.layout.payment_detail_project_item_key_value_layout, container, false);
                    TextView title = ButterKnife.findById(view, com.seldafen.R.id.title);
                    if (title != null) {
                        title.setText(k.getKey());
                    }

                    TextView content = ButterKnife.findById(view, R.id.content);
                    if (content != null) {
                        content.setText(k.getValue());
                    }
                    container.addView(view);
                }
            }
        }
    }
}
