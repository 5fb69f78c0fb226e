package com.dexafree.materialList.card.action;

import android.content.Context;
import android.view.View;

import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.card.OnActionClickListener;

/**
 * Stand-in for the MaterialList library: only the members this app calls.
 * Bound to a view id by CardProvider.addAction; a click on that view reaches the listener.
 */
public class ViewAction {
    private OnActionClickListener mListener;

    public ViewAction(Context context) {
    }

    public ViewAction setListener(OnActionClickListener listener) {
        mListener = listener;
        return this;
    }

    public void notifyActionClicked(View view, Card card) {
        if (mListener != null) {
            mListener.onActionClicked(view, card);
        }
    }
}
