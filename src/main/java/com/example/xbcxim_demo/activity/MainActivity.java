// The demo's IM home and status-bar jump target: the organisation (departments and their people)
// from the IM server; a tap opens the chat with that person.
package com.example.xbcxim_demo.activity;

import android.os.Bundle;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.xbcxim_demo.app.DemoEventCoce;
import com.health.im.R;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends ImUserListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		decodeSystemTitle(R.string.im_contacts, backClickListener);
		load(DemoEventCoce.HTTP_GET_ORGNIZE);
	}

	@Override
	protected int userActivityType() {
		return 1;
	}

	@Override
	protected List<JSONObject> users(Object data) {
		List<JSONObject> users = new ArrayList<JSONObject>();
		JSONArray depts = (JSONArray) data;
		for (int i = 0; i < depts.size(); i++) {
			users.addAll(depts.getJSONObject(i).getJSONArray("users").toJavaList(JSONObject.class));
		}
		return users;
	}
}
