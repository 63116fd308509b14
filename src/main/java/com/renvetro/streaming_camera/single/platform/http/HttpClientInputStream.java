package com.renvetro.streaming_camera.single.platform.http;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * HTTP client whose completed data is the whole reply body as a ByteArrayInputStream (readable
 * after close, with mark/reset), e.g. one JPEG of get_jpg.cgi.
 */
public class HttpClientInputStream extends HttpClientCommunication {
	private static final String TAG = "C2N HttpClientInputStream";
	private static final boolean D = false;

	public HttpClientInputStream(ConnectInfo connectInfo) {
		super(connectInfo);
	}

	@Override
	Object readResponse(HttpURLConnection conn, InputStream in, Request request, Receiver receiver)
			throws IOException {
		return new ByteArrayInputStream(readAll(in));
	}
}
