package com.seldafen.app;

import android.content.Context;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

/** A list row view that inflates its own layout into itself; bindView binds its @BindView fields. */
public class SNSItemView extends FrameLayout {

    protected Context mContext;

    public SNSItemView(Context context) {
        super(context);
        mContext = context;
    }

    public void bindView() {
        ButterKnife.bind(this);
    }
}
