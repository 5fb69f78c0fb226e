package com.dexafree.materialList.card.provider;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.card.CardProvider;
import com.dexafree.materialList.view.ExpandableHeightListView;

/**
 * Stand-in for the MaterialList library: only the members this app calls.
 * A card holding a list: the ListView tagged android:tag="list" in the card layout gets the
 * adapter and the item click listener, and shows every row when it is an ExpandableHeightListView.
 */
public class ListCardProvider extends CardProvider<ListCardProvider> {
    private ListAdapter mAdapter;
    private AdapterView.OnItemClickListener mOnItemClickListener;

    public ListCardProvider setAdapter(ListAdapter adapter) {
        mAdapter = adapter;
        return this;
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    public ListCardProvider setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
        return this;
    }

    @Override
    public void render(View view, Card card) {
        super.render(view, card);
        View list = view.findViewWithTag("list");
        if (list instanceof ListView) {
            ((ListView) list).setAdapter(mAdapter);
            ((ListView) list).setOnItemClickListener(mOnItemClickListener);
            if (list instanceof ExpandableHeightListView) {
                ((ExpandableHeightListView) list).setExpanded(true);
            }
        }
    }
}
