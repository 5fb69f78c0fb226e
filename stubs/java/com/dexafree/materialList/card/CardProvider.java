package com.dexafree.materialList.card;

import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.dexafree.materialList.card.action.ViewAction;

/**
 * Stand-in for the MaterialList library: only the members this app calls.
 * Holds a card's layout and fills the inflated view in render(). Without library resources, the
 * optional title and divider views are found by tag: android:tag="title" and android:tag="divider".
 */
@SuppressWarnings("unchecked")
public class CardProvider<T extends CardProvider<T>> {
    private Card.Builder mBuilder;
    private int mLayout;
    private String mTitle;
    private int mTitleColorRes;
    private Boolean mDividerVisible;
    private final SparseArray<ViewAction> mActions = new SparseArray<>();

    void setBuilder(Card.Builder builder) {
        mBuilder = builder;
    }

    public T setLayout(int layoutRes) {
        mLayout = layoutRes;
        return (T) this;
    }

    public int getLayout() {
        return mLayout;
    }

    public T setTitle(String title) {
        mTitle = title;
        return (T) this;
    }

    public T setTitleResourceColor(int colorRes) {
        mTitleColorRes = colorRes;
        return (T) this;
    }

    public T setDividerVisible(boolean visible) {
        mDividerVisible = visible;
        return (T) this;
    }

    /** A click on the view with this id, inside the card, reaches the action's listener. */
    public T addAction(int viewId, ViewAction action) {
        mActions.put(viewId, action);
        return (T) this;
    }

    public Card.Builder endConfig() {
        return mBuilder;
    }

    /** Only what was configured is applied, so layout texts and visibilities stay otherwise. */
    public void render(View view, final Card card) {
        View title = view.findViewWithTag("title");
        if (title instanceof TextView) {
            if (mTitle != null) {
                ((TextView) title).setText(mTitle);
            }
            if (mTitleColorRes != 0) {
                ((TextView) title).setTextColor(ContextCompat.getColor(view.getContext(), mTitleColorRes));
            }
        }
        View divider = view.findViewWithTag("divider");
        if (divider != null && mDividerVisible != null) {
            divider.setVisibility(mDividerVisible ? View.VISIBLE : View.GONE);
        }
        for (int i = 0; i < mActions.size(); i++) {
            View actionView = view.findViewById(mActions.keyAt(i));
            if (actionView != null) {
                final ViewAction action = mActions.valueAt(i);
                actionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        action.notifyActionClicked(v, card);
                    }
                });
            }
        }
    }
}
