/*
 * httpGet fetches a URL with a plain GET and returns the whole body as bytes. A non-200 status and
 * every exception both give null, so callers cannot tell the two cases apart.
 */
package com.yichujingcai;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

public class Util {
	// GET请求，失败或状态码不是200时返回null
	public static byte[] httpGet(String url) {
		try {
			URL u = new URL(url);
			// 中文按UTF-8编码后发送
			u = new URL(new URI(u.getProtocol(), null, u.getHost(), u.getPort(), u.getPath(), u.getQuery(), null)
					.toASCIIString());
			HttpURLConnection conn = (HttpURLConnection) u.openConnection();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// read returns -1 at end of stream, which ends the loop.
			for (int n; (n = in.read(buf)) > 0;)
				out.write(buf, 0, n);
			in.close();
			return out.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
