// Stand-in for the demo's user info runner: posts user to HttpUrl.getGetUserInfo().
package com.example.xbcxim_demo.httprunner;

import com.example.xbcxim_demo.app.HttpUrl;

public class GetUserInfo extends HttpRunner {

	/** params: user name */
	@Override
	public Object onEventRun(Object... params) throws Exception {
		return post(HttpUrl.getGetUserInfo(), "user", params[0]);
	}
}
