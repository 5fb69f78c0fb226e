// The demo's user detail screen (activity types 6 and 7): the IM user's card from the user info
// runner, and a button that opens the chat with them.
package com.example.xbcxim_demo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.xbcxim_demo.app.DemoEventCoce;
import com.health.im.R;
import com.seldafen.app.BaseActivity;
import com.xbcx.core.AndroidEventManager;
import com.xbcx.im.ui.ActivityType;

public class UserDetailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_im_user_detail);
		// Both extras come from the ActivityType launch. The id is both the chat partner and the
		// single parameter of the user info runner.
		final String id = getIntent().getStringExtra(ActivityType.EXTRA_ID);
		final String name = getIntent().getStringExtra(ActivityType.EXTRA_NAME);
		decodeSystemTitle(name, backClickListener);
		findViewById(R.id.im_user_chat).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the chat with activity type 1, the same type MainActivity gives to tapped
				// users.
				ActivityType.launchChatActivity(UserDetailActivity.this, 1, id, name);
			}
		});
		AndroidEventManager.getInstance().pushEvent(DemoEventCoce.HTTP_GET_USER_INFO, new AndroidEventManager.OnEventListener() {
			@Override
			public void onEventRunEnd(Object result, Exception error) {
				if (error != null) {
					// On error the message is shown and the card text is left unset.
					showMsg(String.valueOf(error.getMessage()));
					return;
				}
				JSONObject user = (JSONObject) result;
				// The card shows the name, then the department only when present, then the
				// account. For example name A, no dept and user u1 give "A\nu1".
				String dept = user.getString("dept");
				((TextView) findViewById(R.id.im_user_info)).setText(user.getString("name")
						+ (dept == null ? "" : "\n" + dept) + "\n" + user.getString("user"));
			}
		}, id);
	}
}
