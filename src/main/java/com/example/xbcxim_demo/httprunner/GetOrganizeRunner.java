// Stand-in for the demo's department list runner: posts to HttpUrl.getGetOrganize().
package com.example.xbcxim_demo.httprunner;

import com.example.xbcxim_demo.app.HttpUrl;

public class GetOrganizeRunner extends HttpRunner {

	/** params: none */
	@Override
	public Object onEventRun(Object... params) throws Exception {
		return post(HttpUrl.getGetOrganize());
	}
}
