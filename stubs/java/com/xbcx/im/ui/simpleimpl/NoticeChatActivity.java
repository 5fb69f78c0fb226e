// Stand-in for the xbcx IM SDK: only the members this app calls.
package com.xbcx.im.ui.simpleimpl;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Notice chat screen (chat type 9): shows its name and the extras it was started with.
 */
public class NoticeChatActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder text = new StringBuilder(getClass().getSimpleName());
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                text.append('\n').append(key).append(": ").append(extras.get(key));
            }
        }
        TextView view = new TextView(this);
        view.setText(text);
        setContentView(view);
    }
}
