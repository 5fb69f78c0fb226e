// Stand-in for the demo's file upload runner: posts name and Base64 file content to
// HttpUrl.getUpFile().
package com.example.xbcxim_demo.httprunner;

import android.util.Base64;

import com.example.xbcxim_demo.app.HttpUrl;

import java.io.File;
import java.io.FileInputStream;

public class UpLoadFile extends HttpRunner {

	/** params: file path */
	@Override
	public Object onEventRun(Object... params) throws Exception {
		File file = new File((String) params[0]);
		String content = Base64.encodeToString(readAll(new FileInputStream(file)), Base64.NO_WRAP);
		return post(HttpUrl.getUpFile(), "name", file.getName(), "file", content);
	}
}
