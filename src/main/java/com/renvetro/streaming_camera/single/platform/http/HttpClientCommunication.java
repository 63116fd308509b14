package com.renvetro.streaming_camera.single.platform.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

import android.util.Base64;

/**
 * Common base of the HTTP clients (java.net.HttpURLConnection). A client holds the camera's
 * ConnectInfo and runs one request at a time per call, on the caller's thread; HttpBaseFunction
 * and HttpPeriodicFunction call it from their worker threads. The subclasses differ only in how a
 * reply body is handed on: HttpClientString (String), HttpClientInputStream (whole body as a
 * ByteArrayInputStream), HttpClientMultipart (each part as a ByteArrayInputStream).
 * <p>
 * A request is a String[3] command, the same everywhere (requestGet, requestPost, onRequest,
 * CommandBuilder, the REQ_CMD constants):
 * <ul>
 * <li>[0] CMD_PATH: the path and query, e.g. "/cgi-bin/hello.cgi";</li>
 * <li>[1] CMD_BODY: the POST body; null sends a GET;</li>
 * <li>[2] CMD_CONTENT_TYPE: the body's content type; null means DEFAULT_CONTENT_TYPE.</li>
 * </ul>
 * Every request carries the ConnectInfo's cookies and, when a user is set, Basic auth; every
 * Set-Cookie of a reply is recorded into the ConnectInfo's cookie store. A reply 2xx is a
 * response, any other status a response error, and a failure to connect, send or read (also an
 * abort) a request error.
 */
public abstract class HttpClientCommunication {
	private static final String TAG = "C2N HttpClientCommunication";
	private static final boolean D = false;

	/** Index of the path in a request command. */
	public static final int CMD_PATH = 0;
	/** Index of the POST body in a request command (null = GET). */
	public static final int CMD_BODY = 1;
	/** Index of the body's content type in a request command (null = DEFAULT_CONTENT_TYPE). */
	public static final int CMD_CONTENT_TYPE = 2;
	/** Content type of a POST body whose command gives none. */
	public static final String DEFAULT_CONTENT_TYPE = "text/plain; charset=UTF-8";
	/** Connect timeout (ms). */
	public static final int CONNECT_TIMEOUT_MS = 5000;
	/** Read timeout (ms); a reply, or the next part of a stream, that takes longer fails. */
	public static final int READ_TIMEOUT_MS = 10000;

	static final Charset UTF_8 = Charset.forName("UTF-8");

	private final ConnectInfo connectInfo;
	private volatile boolean connectionClose;

	/**
	 * Receiver of one request's outcome, called on the thread that runs the request: any number
	 * of onProgress, then exactly one of the other three.
	 */
	interface Receiver {
		void onProgress(long tick, Object data);
		void onCompleted(Object data);
		void onResponseError(int code);
		void onRequestError();
	}

	/**
	 * @param connectInfo the camera to talk to; its cookie store and credentials are used.
	 */
	public HttpClientCommunication(ConnectInfo connectInfo) {
		this.connectInfo = connectInfo;
		this.connectionClose = false;
	}

	/** @return the ConnectInfo given at construction. */
	public ConnectInfo getConnectInfo() {
		return connectInfo;
	}

	/** Closes the connection after each request instead of keeping it alive. */
	public void setConnectionClose() {
		connectionClose = true;
	}

	/** @return a request for the command, delayed by delayMs when run. */
	Request newRequest(String[] cmd, long delayMs) {
		return new Request(cmd, delayMs);
	}

	/**
	 * Reads a 2xx reply body and returns what is handed on as the completed data.
	 * @param conn the connection.
	 * @param in the body.
	 * @param request the running request (for its progress delivery).
	 * @param receiver where progress goes.
	 */
	abstract Object readResponse(HttpURLConnection conn, InputStream in, Request request,
			Receiver receiver) throws IOException;

	/** Reads a stream to its end. */
	static byte[] readAll(InputStream in) throws IOException {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	/**
	 * One request of a command. run() performs it on the calling thread; abort() may be called
	 * from any thread and makes it end as a request error (no progress is delivered after it).
	 */
	final class Request {
		private final String[] cmd;
		private final long delayMs;
		private boolean aborted;
		private HttpURLConnection conn;

		private Request(String[] cmd, long delayMs) {
			this.cmd = cmd;
			this.delayMs = delayMs;
		}

		void abort() {
			HttpURLConnection c;
			synchronized (this) {
				aborted = true;
				c = conn;
				notifyAll();
			}
			if (c != null) {
				c.disconnect();
			}
		}

		synchronized boolean isAborted() {
			return aborted;
		}

		/** Hands one part on, unless aborted. */
		void deliverProgress(Receiver receiver, long tick, Object data) {
			if (!isAborted()) {
				receiver.onProgress(tick, data);
			}
		}

		/** Runs the request and reports its outcome to the receiver. */
		void run(Receiver receiver) {
			Object data = null;
			int code = -1;
			HttpURLConnection c = null;
			try {
				waitDelay();
				c = (HttpURLConnection)new URL(connectInfo.toStringUrl() + cmd[CMD_PATH])
						.openConnection(Proxy.NO_PROXY);
				synchronized (this) {
					if (aborted) {
						throw new IOException("aborted");
					}
					conn = c;
				}
				code = send(c);
				if ((code >= 200) && (code < 300)) {
					InputStream in = c.getInputStream();
					try {
						data = readResponse(c, in, this, receiver);
					} finally {
						in.close();
					}
				} else {
					InputStream err = c.getErrorStream();
					if (err != null) {
						err.close();
					}
				}
				if (isAborted()) {
					code = -1;
				}
			} catch (IOException e) {
				code = -1;
			} catch (RuntimeException e) {
				code = -1;
			} finally {
				if ((c != null) && (connectionClose || isAborted())) {
					c.disconnect();
				}
			}
			if (code < 0) {
				receiver.onRequestError();
			} else if (code < 200 || code >= 300) {
				receiver.onResponseError(code);
			} else {
				receiver.onCompleted(data);
			}
		}

		private synchronized void waitDelay() throws IOException {
			long end = System.currentTimeMillis() + delayMs;
			long left = delayMs;
			while (!aborted && left > 0) {
				try {
					wait(left);
				} catch (InterruptedException e) {
					aborted = true;
				}
				left = end - System.currentTimeMillis();
			}
			if (aborted) {
				throw new IOException("aborted");
			}
		}

		/** Sends the request with cookies, auth and body; records Set-Cookie; returns the status. */
		private int send(HttpURLConnection c) throws IOException {
			c.setConnectTimeout(CONNECT_TIMEOUT_MS);
			c.setReadTimeout(READ_TIMEOUT_MS);
			c.setUseCaches(false);
			c.setInstanceFollowRedirects(false);
			ParcelableCookieStore store = connectInfo.getCookieStore();
			String cookie = store.toHeader();
			if (cookie != null) {
				c.setRequestProperty("Cookie", cookie);
			}
			String user = connectInfo.getUser();
			if (user != null) {
				String password = connectInfo.getPassword();
				String token = user + ":" + ((password != null) ? password : "");
				c.setRequestProperty("Authorization",
						"Basic " + Base64.encodeToString(token.getBytes(UTF_8), Base64.NO_WRAP));
			}
			if (connectionClose) {
				c.setRequestProperty("Connection", "close");
			}
			String body = (cmd.length > CMD_BODY) ? cmd[CMD_BODY] : null;
			if (body != null) {
				String type = (cmd.length > CMD_CONTENT_TYPE) ? cmd[CMD_CONTENT_TYPE] : null;
				byte[] bytes = body.getBytes(UTF_8);
				c.setRequestMethod("POST");
				c.setDoOutput(true);
				// fixed length: the connection never re-sends a command on its own
				c.setFixedLengthStreamingMode(bytes.length);
				c.setRequestProperty("Content-Type", (type != null) ? type : DEFAULT_CONTENT_TYPE);
				OutputStream out = c.getOutputStream();
				try {
					out.write(bytes);
				} finally {
					out.close();
				}
			}
			int code = c.getResponseCode();
			for (Map.Entry<String, List<String>> e : c.getHeaderFields().entrySet()) {
				if ((e.getKey() != null) && e.getKey().equalsIgnoreCase("Set-Cookie")) {
					for (String value : e.getValue()) {
						store.putSetCookie(value);
					}
				}
			}
			return code;
		}
	}
}
