package com.example.xbcxim_demo.activity;

import com.alibaba.fastjson.JSONObject;
import com.xbcx.core.AndroidEventManager;
import com.xbcx.im.ui.ActivityType;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the demo's lists of IM users: shows the users a runner's reply holds, and opens the one
 * tapped with the subclass's activity type.
 */
public abstract class ImUserListActivity extends ImListActivity {

	private final List<JSONObject> mUsers = new ArrayList<JSONObject>();

	/** The ActivityType a tapped user opens. */
	protected abstract int userActivityType();

	/** The users in a runner's reply data. */
	protected abstract List<JSONObject> users(Object data);

	@Override
	protected void onRowClick(int position) {
		JSONObject user = mUsers.get(position);
		ActivityType.launchChatActivity(this, userActivityType(), user.getString("user"), user.getString("name"));
	}

	/** Runs the runner registered for eventCode and shows the users of its reply. */
	protected void load(int eventCode, Object... params) {
		AndroidEventManager.getInstance().pushEvent(eventCode, new AndroidEventManager.OnEventListener() {
			@Override
			public void onEventRunEnd(Object result, Exception error) {
				if (error != null) {
					showMsg(String.valueOf(error.getMessage()));
					return;
				}
				mUsers.clear();
				mUsers.addAll(users(result));
				mAdapter.clear();
				for (JSONObject user : mUsers) {
					String dept = user.getString("dept");
					mAdapter.add(dept == null ? user.getString("name") : dept + "：" + user.getString("name"));
				}
			}
		}, params);
	}
}
