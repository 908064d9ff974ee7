/*
 * Performs a blocking HTTP GET with 10-second connect and read timeouts and optional request
 * headers, reading the whole body as UTF-8. Any exception, including a non-200 status, goes to
 * onError, and only a complete body goes to onResponse.
 */
package com.brivirix.wa5.sdk.common.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * GET请求。请求在调用线程上完成，返回前已回调listener，调用方随后即可读取结果。
 */
public class ThirdHttpManager {

	public static void getAsync(String url, IThirdHttpListener listener) {
		getAsync(url, null, listener);
	}

	public static void getAsync(String url, Map<String, String> headers,
			IThirdHttpListener listener) {
		String body;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (headers != null) {
				for (Map.Entry<String, String> header : headers.entrySet()) {
					conn.setRequestProperty(header.getKey(), header.getValue());
				}
			}
			// Any status other than 200, such as 404 or 500, becomes an IOException carrying the
			// code and URL.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode() + ": " + url);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			in.close();
			conn.disconnect();
			body = out.toString("UTF-8");
		} catch (Exception e) {
			listener.onError(e);
			return;
		}
		// onResponse is called outside the try, so an exception it throws reaches the caller
		// instead of onError.
		listener.onResponse(body);
	}
}
