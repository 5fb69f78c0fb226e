package com.seldafen.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The app's name for the full-height list of the MaterialList library. */
public class ExpandableHeightListView extends com.dexafree.materialList.view.ExpandableHeightListView {

    public ExpandableHeightListView(Context context) {
        super(context);
    }

    public ExpandableHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
