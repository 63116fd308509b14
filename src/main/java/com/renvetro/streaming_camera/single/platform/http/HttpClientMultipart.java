package com.renvetro.streaming_camera.single.platform.http;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * HTTP client for a multipart reply (multipart/x-mixed-replace, e.g. mjpeg.cgi and lpcm.cgi):
 * each part's body is handed on as it arrives, through onResponseProgress(tick, data) with tick
 * the part's index from 0 and data a ByteArrayInputStream (readable after close, with mark/reset).
 * A part's Content-Length is used when given; otherwise the part ends at the next boundary. When
 * the stream ends the request completes with null data.
 */
public class HttpClientMultipart extends HttpClientCommunication {
	private static final String TAG = "C2N HttpClientMultipart";
	private static final boolean D = false;

	public HttpClientMultipart(ConnectInfo connectInfo) {
		super(connectInfo);
	}

	@Override
	Object readResponse(HttpURLConnection conn, InputStream raw, Request request, Receiver receiver)
			throws IOException {
		String delimiter = null;
		String type = conn.getContentType();
		if (type != null) {
			for (String param : type.split(";")) {
				String p = param.trim();
				if (p.regionMatches(true, 0, "boundary=", 0, 9)) {
					delimiter = "--" + p.substring(9).replace("\"", "");
				}
			}
		}
		if (delimiter == null) {
			throw new IOException("not multipart: " + type);
		}
		InputStream in = new BufferedInputStream(raw);
		// preamble up to the first delimiter line
		String line;
		do {
			line = toText(readLine(in));
		} while ((line != null) && !line.startsWith(delimiter));

		long tick = 0;
		while ((line != null) && !line.startsWith(delimiter + "--")) {
			int length = -1;
			while (((line = toText(readLine(in))) != null) && (line.length() > 0)) {
				int colon = line.indexOf(':');
				if ((colon > 0) && line.substring(0, colon).trim().equalsIgnoreCase("Content-Length")) {
					length = Integer.parseInt(line.substring(colon + 1).trim());
				}
			}
			if (line == null) {
				break;
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			if (length >= 0) {
				byte[] buf = new byte[length];
				int off = 0;
				while (off < length) {
					int n = in.read(buf, off, length - off);
					if (n < 0) {
						throw new IOException("part cut short");
					}
					off += n;
				}
				body.write(buf);
			}
			// up to the next delimiter line; without a length, the lines are the body
			byte[] rawLine;
			while (((rawLine = readLine(in)) != null) && !(line = toText(rawLine)).startsWith(delimiter)) {
				if (length < 0) {
					body.write(rawLine);
				}
			}
			if (rawLine == null) {
				line = null;
			}
			byte[] data = body.toByteArray();
			int size = data.length;
			if (length < 0) {
				// the CRLF before the delimiter belongs to the boundary
				if ((size > 0) && (data[size - 1] == '\n')) {
					size--;
				}
				if ((size > 0) && (data[size - 1] == '\r')) {
					size--;
				}
			}
			request.deliverProgress(receiver, tick++, new ByteArrayInputStream(data, 0, size));
		}
		return null;
	}

	/** @return the bytes up to and including the next '\n', or null at the end of the stream. */
	private static byte[] readLine(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int b;
		while ((b = in.read()) >= 0) {
			out.write(b);
			if (b == '\n') {
				break;
			}
		}
		return ((b < 0) && (out.size() == 0)) ? null : out.toByteArray();
	}

	/** @return the line as text without its CR LF, or null. */
	private static String toText(byte[] line) {
		if (line == null) {
			return null;
		}
		int n = line.length;
		while ((n > 0) && ((line[n - 1] == '\n') || (line[n - 1] == '\r'))) {
			n--;
		}
		return new String(line, 0, n, UTF_8);
	}
}
