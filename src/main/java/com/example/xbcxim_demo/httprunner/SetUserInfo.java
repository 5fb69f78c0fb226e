// Stand-in for the demo's set user info runner: posts the given fields to
// HttpUrl.getSetUserInfo().
package com.example.xbcxim_demo.httprunner;

import com.example.xbcxim_demo.app.HttpUrl;

public class SetUserInfo extends HttpRunner {

	/** params: form field names and values, alternating */
	@Override
	public Object onEventRun(Object... params) throws Exception {
		return post(HttpUrl.getSetUserInfo(), params);
	}
}
