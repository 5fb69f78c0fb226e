package com.seldafen.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldafen.R;

/** A title bar placed in a layout; its left button is shown by setLeftBtn. */
public class SystemTitle extends LinearLayout {

    private final TextView mLeftBtn;

    public SystemTitle(Context context) {
        this(context, null);
    }

    public SystemTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mLeftBtn = new TextView(context);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        mLeftBtn.setPadding(padding, padding, padding, padding);
        mLeftBtn.setVisibility(GONE);
        addView(mLeftBtn, 0);
    }

    /** Shows the left button with this text ("返回" when empty) calling listener. */
    public void setLeftBtn(String text, View.OnClickListener listener) {
        mLeftBtn.setText(TextUtils.isEmpty(text) ? getContext().getString(R.string.system_title_back) : text);
        mLeftBtn.setOnClickListener(listener);
        mLeftBtn.setVisibility(VISIBLE);
    }
}
