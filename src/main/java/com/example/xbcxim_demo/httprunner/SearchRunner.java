// Stand-in for the demo's user search runner: posts keyword to HttpUrl.getSearch().
package com.example.xbcxim_demo.httprunner;

import com.example.xbcxim_demo.app.HttpUrl;

public class SearchRunner extends HttpRunner {

	/** params: search keyword */
	@Override
	public Object onEventRun(Object... params) throws Exception {
		return post(HttpUrl.getSearch(), "keyword", params[0]);
	}
}
