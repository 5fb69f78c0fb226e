/*
 * Builds its layout in code, stacking a bold title, the message and a horizontal row of buttons.
 * Each addButton appends an equal-width button whose click first closes the dialog when
 * mAutoClosed is set and then runs its listener. removeAllButton empties the row so a new set of
 * buttons can be added.
 */
package com.seldafen.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A dialog with a title, a message and a row of buttons; a click closes it unless told not to. */
public class MessageDialog extends Dialog {

    public interface ClickListenerInterface {
        void doClick();
    }

    private final TextView mTitle;
    private final TextView mContent;
    private final LinearLayout mButtons;
    /**
     * Read at click time, so setAutoClosed also affects buttons added earlier.
     */
    private boolean mAutoClosed = true;

    public MessageDialog(Context context) {
        super(context);
        // 16 dp in pixels, e.g. 32 at density 2.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        mTitle = new TextView(context);
        mTitle.setTypeface(Typeface.DEFAULT_BOLD);
        mContent = new TextView(context);
        mContent.setPadding(0, pad, 0, pad);
        mButtons = new LinearLayout(context);
        root.addView(mTitle);
        root.addView(mContent);
        root.addView(mButtons);
        setContentView(root);
    }

    public void setAutoClosed(boolean autoClosed) {
        mAutoClosed = autoClosed;
    }

    public void removeAllButton() {
        mButtons.removeAllViews();
    }

    public void setMsgTitle(String title) {
        mTitle.setText(title);
    }

    public void setMsgContent(String content) {
        mContent.setText(content);
    }

    public void addButton(String name, boolean isDefault, final ClickListenerInterface listener) {
        Button button = new Button(getContext());
        button.setText(name);
        if (isDefault) {
            button.setTypeface(Typeface.DEFAULT_BOLD);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAutoClosed) {
                    dismiss();
                }
                // With a null listener the button only closes the dialog, and only while auto
                // close is on.
                if (listener != null) {
                    listener.doClick();
                }
            }
        });
        // Width 0 with weight 1 gives each button an equal share of the row.
        mButtons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    }
}
