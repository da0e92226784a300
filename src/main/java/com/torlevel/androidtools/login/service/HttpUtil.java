/*
 * Builds a form-encoded POST from an action name, the client id and field pairs, sends it to the
 * passport URL and parses the JSON reply into a RequestBean. Any exception returns null, including
 * encoding, network, error-status or missing-"state" failures.
 */
package com.torlevel.androidtools.login.service;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

import com.torlevel.androidtools.login.bean.RequestBean;
import com.torlevel.androidtools.login.bean.User;
import com.torlevel.androidtools.util.Constants;

/**
 * 向通行证服务器提交请求
 */
public class HttpUtil {

	/**
	 * 以表单方式POST请求，fields为成对的字段名和值
	 * 
	 * @return 服务器应答，无法连接或应答无法解析时返回null
	 */
	public static RequestBean post(String action, String... fields) {
		HttpURLConnection conn = null;
		try {
			// Action and field names are appended unencoded, so they must already be form-safe;
			// only values and the client id are encoded.
			StringBuilder body = new StringBuilder("action=" + action
					+ "&clientid=" + URLEncoder.encode(Constants.CLIENTID, "UTF-8"));
			// Pairs are read two at a time, and an odd trailing name is dropped: ("a","1","b")
			// sends only a=1.
			for (int i = 0; i + 1 < fields.length; i += 2) {
				body.append('&').append(fields[i]).append('=')
						.append(URLEncoder.encode(fields[i + 1], "UTF-8"));
			}
			conn = (HttpURLConnection) new URL(Constants.PASSPORT_URL)
					.openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();

			InputStream in = conn.getInputStream();
			ByteArrayOutputStream text = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int n;
			while ((n = in.read(buffer)) != -1) {
				text.write(buffer, 0, n);
			}
			in.close();

			JSONObject json = new JSONObject(text.toString("UTF-8"));
			RequestBean bean = new RequestBean();
			// getString throws when "state" is missing, which leads to the catch and null;
			// optString gives "" for a missing desc.
			bean.setState(json.getString("state"));
			bean.setDesc(json.optString("desc"));
			JSONObject userJson = json.optJSONObject("user");
			if (userJson != null) {
				User user = new User();
				user.setUsername(userJson.optString("username"));
				bean.setUser(user);
			}
			return bean;
		} catch (Exception e) {
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
