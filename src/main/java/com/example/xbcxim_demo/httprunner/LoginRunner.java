// Stand-in for the demo's login runner: posts user and pwd to HttpUrl.getLogin().
package com.example.xbcxim_demo.httprunner;

import com.example.xbcxim_demo.app.HttpUrl;

public class LoginRunner extends HttpRunner {

	/** params: user name, password */
	@Override
	public Object onEventRun(Object... params) throws Exception {
		return post(HttpUrl.getLogin(), "user", params[0], "pwd", params[1]);
	}
}
