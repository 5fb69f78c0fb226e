package com.seldafen.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.List;

/**
 * A list of choices over the screen; a tap hands the choice to the listener and closes it.
 */
public class SheetDialog {

    public interface Listener {
        void select(int position, String text);
    }

    private final Activity activity;
    private final Listener listener;

    public SheetDialog(Activity activity, Listener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void showSheet(final List<String> items) {
        new AlertDialog.Builder(activity)
                .setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.select(which, items.get(which));
                    }
                })
                .show();
    }
}
