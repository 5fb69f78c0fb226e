package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.dexafree.materialList.view.MaterialListView;

/**
 * Stand-in for the app's pull-to-refresh MaterialListView: only the members this app calls.
 * getRefreshableView() is a MaterialListView.
 */
public class PullToRefreshMaterialListView extends PullToRefreshBase<RecyclerView> {

    public PullToRefreshMaterialListView(Context context) {
        super(context);
    }

    public PullToRefreshMaterialListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        return new MaterialListView(context);
    }
}
