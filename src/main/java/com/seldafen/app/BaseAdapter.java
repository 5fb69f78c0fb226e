/*
 * Turns the row list of MyBaseAdapter into views: a subclass names the row layout and makes a
 * holder for each inflated view, and getView reuses recycled views together with their holders.
 * add and remove change the list and redraw.
 */
package com.seldafen.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Adapter whose rows are itemLayoutRes() views, each kept with its view holder: getView calls
 * update() with the row's item.
 */
public abstract class BaseAdapter<T, VH extends BaseAdapter.ViewHolder<T>> extends MyBaseAdapter<T> {

    public BaseAdapter(Context context) {
        super(context);
    }

    protected abstract int itemLayoutRes();

    protected abstract VH newViewHolder(View view);

    public void add(T item) {
        mList.add(item);
        notifyDataSetChanged();
    }

    public void remove(int index) {
        if (index >= 0 && index < mList.size()) {
            // An index out of range is ignored instead of throwing.
            mList.remove(index);
            notifyDataSetChanged();
        }
    }

    /** The rows shown, in order. */
    public List<T> datas() {
        // The live list: changes made through it show only after notifyDataSetChanged.
        return mList;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(itemLayoutRes(), parent, false);
            // The holder is made only when a view is inflated, and it travels in the tag when the
            // view is recycled.
            view.setTag(newViewHolder(view));
        }
        ((VH) view.getTag()).update(getItem(position));
        return view;
    }

    public static class ViewHolder<T> {

        public ViewHolder(View view) {
        }

        public void update(T item) {
        }
    }
}
