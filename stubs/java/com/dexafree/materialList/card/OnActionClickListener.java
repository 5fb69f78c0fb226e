package com.dexafree.materialList.card;

import android.view.View;

/**
 * Stand-in for the MaterialList library: only the members this app calls.
 */
public interface OnActionClickListener {
    void onActionClicked(View view, Card card);
}
