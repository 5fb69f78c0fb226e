/*
 * Base list adapter for search rows; it fixes the row layout used by every subclass, and
 * subclasses supply the view holder.
 */
package com.health.doctor.networkhospital.searchbase;

import android.content.Context;

import com.evtario.appbase.R;
import com.seldafen.app.BaseAdapter;

public abstract class SearchAdapter<T extends ItemDataSource, VH extends BaseAdapter.ViewHolder<T>> extends BaseAdapter<T, VH> {

    public SearchAdapter(Context context) {
        super(context);
    }

    @Override
    protected int itemLayoutRes() {
        return R.layout.activity_prescription_select_klabel_item_layout;
    }
}
