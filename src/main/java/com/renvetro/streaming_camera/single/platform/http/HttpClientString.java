package com.renvetro.streaming_camera.single.platform.http;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * HTTP client whose completed data is the reply body as a String (UTF-8 unless the reply names
 * another charset).
 */
public class HttpClientString extends HttpClientCommunication {
	private static final String TAG = "C2N HttpClientString";
	private static final boolean D = false;

	public HttpClientString(ConnectInfo connectInfo) {
		super(connectInfo);
	}

	@Override
	Object readResponse(HttpURLConnection conn, InputStream in, Request request, Receiver receiver)
			throws IOException {
		String charset = "UTF-8";
		String type = conn.getContentType();
		if (type != null) {
			for (String param : type.split(";")) {
				String p = param.trim();
				if (p.regionMatches(true, 0, "charset=", 0, 8)) {
					charset = p.substring(8).replace("\"", "");
				}
			}
		}
		return new String(readAll(in), charset);
	}
}
