package com.evtario.appbase.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/** Views built in code. */
public class ViewUtil {

    public enum ItemAlignmentType {
        ALIGNMENT_LEFT
    }

    /** A title, an optional prompt below it, then one line of text per item (e.g. for a dialog). */
    public static View createListView(Context context, String title, String prompt, List<String> items,
                                      ItemAlignmentType alignment) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        TextView titleView = addLine(layout, title, Gravity.CENTER_HORIZONTAL);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        if (!TextUtils.isEmpty(prompt)) {
            addLine(layout, prompt, Gravity.CENTER_HORIZONTAL);
        }
        if (items != null) {
            for (String item : items) {
                addLine(layout, item, Gravity.LEFT);
            }
        }
        return layout;
    }

    private static TextView addLine(LinearLayout layout, String text, int gravity) {
        TextView view = new TextView(layout.getContext());
        view.setText(text);
        view.setGravity(gravity);
        view.setPadding(0, 8, 0, 8);
        layout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return view;
    }
}
