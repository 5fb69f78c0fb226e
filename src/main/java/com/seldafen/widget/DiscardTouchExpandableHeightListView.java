package com.seldafen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** A full-height list that only shows its rows: touches pass to the views around it. */
public class DiscardTouchExpandableHeightListView extends ExpandableHeightListView {

    public DiscardTouchExpandableHeightListView(Context context) {
        super(context);
    }

    public DiscardTouchExpandableHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }
}
