package com.renvetro.streaming_camera.single.platform.http;

import java.util.ArrayList;

/**
 * One-shot HTTP requests over an HttpClientString. Each request runs on its own worker thread,
 * after an optional delay, and ends in exactly one callback on that worker thread:
 * onResponseCompleted(String body) for a 2xx reply, onResponseError(status) for another status,
 * onRequestError() when it could not be sent or read. A callback may start the next request.
 * abort() makes every request still running end in onRequestError().
 */
public abstract class HttpBaseFunction {
	private static final String TAG = "C2N HttpBaseFunction";
	private static final boolean D = false;

	private final HttpClientString client;
	/** The requests still running. */
	private final ArrayList<HttpClientCommunication.Request> requests;

	/**
	 * @param client the client that sends the requests.
	 */
	public HttpBaseFunction(HttpClientString client) {
		this.client = client;
		this.requests = new ArrayList<HttpClientCommunication.Request>(1);
	}

	/**
	 * Sends a GET.
	 * @param path path and query, e.g. "/cgi-bin/hello.cgi".
	 * @param delayMs wait before sending (ms).
	 * @return true if the request was started.
	 */
	public boolean requestGet(String path, long delayMs) {
		return request(new String[] {path, null, null}, delayMs);
	}

	/**
	 * Sends a command (see HttpClientCommunication for its three slots: path, body, content type;
	 * a command with a body is sent as POST).
	 * @param cmd the command, e.g. from CommandBuilder.
	 * @param delayMs wait before sending (ms).
	 * @return true if the request was started.
	 */
	public boolean requestPost(String[] cmd, long delayMs) {
		return request(cmd, delayMs);
	}

	/** Ends every running request; each reports onRequestError(). */
	public void abort() {
		ArrayList<HttpClientCommunication.Request> list;
		synchronized (requests) {
			list = new ArrayList<HttpClientCommunication.Request>(requests);
		}
		for (HttpClientCommunication.Request req : list) {
			req.abort();
		}
	}

	/** @return the cookie store of the client's ConnectInfo (holds the session cookie). */
	public ParcelableCookieStore getCookieStore() {
		return client.getConnectInfo().getCookieStore();
	}

	/** Called on the worker thread with the reply body (a String) of a 2xx reply. */
	protected void onResponseCompleted(Object data) {
	}

	/** Called on the worker thread when the request could not be sent or read, or was aborted. */
	protected void onRequestError() {
	}

	/** Called on the worker thread with the status of a reply that is not 2xx. */
	protected void onResponseError(int code) {
	}

	private boolean request(String[] cmd, long delayMs) {
		if ((cmd == null) || (cmd.length == 0) || (cmd[HttpClientCommunication.CMD_PATH] == null)) {
			return false;
		}
		final HttpClientCommunication.Request req = client.newRequest(cmd, delayMs);
		synchronized (requests) {
			requests.add(req);
		}
		Thread worker = new Thread(new Runnable() {
			@Override
			public void run() {
				req.run(new HttpClientCommunication.Receiver() {
					@Override
					public void onProgress(long tick, Object data) {
					}

					@Override
					public void onCompleted(Object data) {
						done(req);
						onResponseCompleted(data);
					}

					@Override
					public void onResponseError(int code) {
						done(req);
						HttpBaseFunction.this.onResponseError(code);
					}

					@Override
					public void onRequestError() {
						done(req);
						HttpBaseFunction.this.onRequestError();
					}
				});
			}
		}, TAG);
		worker.setDaemon(true);
		worker.start();
		return true;
	}

	private void done(HttpClientCommunication.Request req) {
		synchronized (requests) {
			requests.remove(req);
		}
	}
}
