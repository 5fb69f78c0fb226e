package com.seldafen.app;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter base: holds the rows in mList (never null after construction) and the context.
 * Subclasses write getView.
 */
public abstract class MyBaseAdapter<T> extends android.widget.BaseAdapter {

    protected Context mContext;
    protected List<T> mList = new ArrayList<>();

    public MyBaseAdapter(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /** Shows a copy of the given rows (none for null): later changes to that list do not reach it. */
    public void setDatas(List<T> list) {
        mList = list == null ? new ArrayList<T>() : new ArrayList<>(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    /** Null for a position out of range, such as -1. */
    @Override
    public T getItem(int position) {
        return mList != null && position >= 0 && position < mList.size() ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
