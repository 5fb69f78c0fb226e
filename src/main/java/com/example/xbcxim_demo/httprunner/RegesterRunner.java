// Stand-in for the demo's register runner: posts user and pwd to HttpUrl.getRegister().
package com.example.xbcxim_demo.httprunner;

import com.example.xbcxim_demo.app.HttpUrl;

public class RegesterRunner extends HttpRunner {

	/** params: user name, password */
	@Override
	public Object onEventRun(Object... params) throws Exception {
		return post(HttpUrl.getRegister(), "user", params[0], "pwd", params[1]);
	}
}
