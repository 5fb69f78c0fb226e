/*
 * Reuses KeyValueListAdapter for the drug list on the delivery screen, changing only the row
 * layout resource returned by getItemLayout.
 */
package com.health.patient.payment.neimengforest.paymentlist.deliveryInfo;

import android.content.Context;

import com.health.patient.payment.neimengforest.KeyValueListAdapter;
import com.xinxiang.center.R;

public class DrugKeyValueAdapter extends KeyValueListAdapter{

    public DrugKeyValueAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.durg_info_keyvalueitem_layout;
    }
}
