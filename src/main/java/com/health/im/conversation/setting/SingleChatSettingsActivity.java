package com.health.im.conversation.setting;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.health.im.IMApplication;
import com.health.im.R;

/**
 * A single chat's settings, opened from the conversation list with "conversation_name" and
 * "conversation_msg_count": shows the screen's name and what it was handed, and pins the chat on
 * top of the list.
 */
public abstract class SingleChatSettingsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String name = getIntent().getStringExtra("conversation_name");
        TextView text = new TextView(this);
        text.setText(getClass().getSimpleName() + "\n" + getString(R.string.im_settings_extras, name,
                getIntent().getIntExtra("conversation_msg_count", 0)));
        CheckBox top = new CheckBox(this);
        top.setText(R.string.im_top_conversation);
        top.setChecked(IMApplication.getInstance().getTopConversationNameList().contains(name));
        top.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                IMApplication.getInstance().setTopConversation(name, checked);
            }
        });
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(text);
        content.addView(top);
        setContentView(content);
    }
}
