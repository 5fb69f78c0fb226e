// The demo's new friend screen (activity type 4): searches the IM users by name or account; a tap
// opens the user's detail.
package com.example.xbcxim_demo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.xbcxim_demo.app.DemoEventCoce;
import com.health.im.R;

import java.util.List;

public class NewFriendActivity extends ImUserListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		decodeSystemTitle(R.string.im_new_friend, backClickListener);
		findViewById(R.id.im_search_bar).setVisibility(View.VISIBLE);
		findViewById(R.id.im_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				load(DemoEventCoce.HTTP_SEARCH, ((EditText) findViewById(R.id.im_keyword)).getText().toString().trim());
			}
		});
	}

	@Override
	protected int userActivityType() {
		return 6;
	}

	@Override
	protected List<JSONObject> users(Object data) {
		return ((JSONArray) data).toJavaList(JSONObject.class);
	}
}
