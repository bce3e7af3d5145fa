/*
 * Sends one form-encoded POST and returns the whole response body as a string. It returns "" on
 * any IOException, so callers cannot tell a failure from an empty reply.
 */
package com.melroza.joinprotecteyes.net;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class SendPostUtil {

	// 向url发送POST表单params，返回服务器的应答；请求失败时返回""
	public static String sendPost(String url, String params) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(params.getBytes("UTF-8"));
			out.close();
			// The \A delimiter makes next() return the entire stream as one token; an empty body
			// gives hasNext false and so "".
			Scanner in = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A");
			String result = in.hasNext() ? in.next() : "";
			in.close();
			return result;
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}
}
