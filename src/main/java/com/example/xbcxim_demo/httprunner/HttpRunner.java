// Base of the demo's HTTP runners: posts a form and returns the data of the JSON reply.
package com.example.xbcxim_demo.httprunner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.xbcx.core.EventRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public abstract class HttpRunner implements EventRunner {

	/**
	 * Posts the name/value pairs in fields as a form to url on the calling thread and returns
	 * the reply's data; a reply with a non-zero code throws with its message.
	 */
	protected static Object post(String url, Object... fields) throws IOException {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < fields.length; i += 2) {
			if (body.length() > 0) {
				body.append('&');
			}
			body.append(URLEncoder.encode(String.valueOf(fields[i]), "UTF-8")).append('=')
					.append(URLEncoder.encode(String.valueOf(fields[i + 1]), "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			JSONObject reply = JSON.parseObject(new String(readAll(connection.getInputStream()), "UTF-8"));
			if (reply.getIntValue("code") != 0) {
				throw new IOException(reply.getString("msg"));
			}
			return reply.get("data");
		} finally {
			connection.disconnect();
		}
	}

	protected static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, n);
			}
			return bytes.toByteArray();
		} finally {
			in.close();
		}
	}
}
