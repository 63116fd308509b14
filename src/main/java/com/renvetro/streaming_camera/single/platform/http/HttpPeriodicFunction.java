package com.renvetro.streaming_camera.single.platform.http;

/**
 * Repeats a request on a worker thread until stopped: onRequest() gives the command (see
 * HttpClientCommunication for its three slots), the client sends it, and tickMs after each
 * outcome the next request goes out. For each 2xx reply: onResponseProgress(tick, part) for each
 * part (multipart client), then onResponseCompleted(data) and onResponse(data) (data: the body
 * String, the body InputStream, or null after a multipart stream). Ends with exactly one of:
 * <ul>
 * <li>onStopped() after stop();</li>
 * <li>onResponseErrorStopped(status) on a reply that is not 2xx;</li>
 * <li>onRetryErrorStopped() when more than retryCount attempts in a row failed (a request error,
 * or onResponse returning false); retryCount -1 retries without limit.</li>
 * </ul>
 * All callbacks run on the worker thread; they may call stop().
 */
public abstract class HttpPeriodicFunction {
	private static final String TAG = "C2N HttpPeriodicFunction";
	private static final boolean D = false;

	private final HttpClientCommunication client;
	/** The running loop, or null. */
	private Runner runner;

	/**
	 * @param client the client that sends the requests.
	 */
	public HttpPeriodicFunction(HttpClientCommunication client) {
		this.client = client;
		this.runner = null;
	}

	/**
	 * Starts the loop.
	 * @param retryCount failed attempts in a row tolerated; -1 = no limit.
	 * @param tickMs pause between the end of one request and the next (ms).
	 * @return true if started, false if already running.
	 */
	public synchronized boolean start(int retryCount, long tickMs) {
		if (runner != null) {
			return false;
		}
		Runner r = new Runner(retryCount, tickMs);
		Thread worker = new Thread(r, TAG);
		worker.setDaemon(true);
		worker.start();
		runner = r;
		return true;
	}

	/** Stops the loop (aborting a running request); onStopped() follows on the worker thread. */
	public void stop() {
		Runner r;
		synchronized (this) {
			r = runner;
			runner = null;
		}
		if (r != null) {
			r.stop();
		}
	}

	/** @return the command of the next request. */
	protected abstract String[] onRequest();

	/**
	 * Judges the data of a 2xx reply (after onResponseCompleted).
	 * @return false counts as a failed attempt.
	 */
	protected abstract boolean onResponse(Object data);

	/** The loop ended by stop(). */
	protected abstract void onStopped();

	/** The loop ended after more than retryCount failed attempts in a row. */
	protected abstract void onRetryErrorStopped();

	/** The loop ended on a reply with a status that is not 2xx. */
	protected abstract void onResponseErrorStopped(int code);

	/** Called with the data of each 2xx reply. */
	protected void onResponseCompleted(Object data) {
	}

	/** Called with each part of a multipart reply; tick is the part's index from 0. */
	protected void onResponseProgress(long tick, Object data) {
	}

	/** @return true if the runner was still the current loop (not stopped), and clears it. */
	private synchronized boolean finish(Runner r) {
		if (runner == r) {
			runner = null;
			return true;
		}
		return false;
	}

	/** One run of the loop. */
	private final class Runner implements Runnable, HttpClientCommunication.Receiver {
		private static final int REQUEST_ERROR = 0;
		private static final int RESPONSE_ERROR = 1;
		private static final int COMPLETED = 2;

		private final int retryCount;
		private final long tickMs;
		private boolean stopped;
		private HttpClientCommunication.Request current;
		private int kind;
		private int code;
		private Object data;

		Runner(int retryCount, long tickMs) {
			this.retryCount = retryCount;
			this.tickMs = tickMs;
		}

		synchronized boolean isStopped() {
			return stopped;
		}

		void stop() {
			HttpClientCommunication.Request req;
			synchronized (this) {
				stopped = true;
				req = current;
				notifyAll();
			}
			if (req != null) {
				req.abort();
			}
		}

		@Override
		public void run() {
			int errors = 0;
			while (!isStopped()) {
				String[] cmd = onRequest();
				kind = REQUEST_ERROR;
				data = null;
				if ((cmd != null) && (cmd.length > 0) && (cmd[HttpClientCommunication.CMD_PATH] != null)) {
					HttpClientCommunication.Request req = client.newRequest(cmd, 0L);
					synchronized (this) {
						current = req;
					}
					if (!isStopped()) {
						req.run(this);
					}
					synchronized (this) {
						current = null;
					}
				}
				if (isStopped()) {
					break;
				}
				if (kind == COMPLETED) {
					onResponseCompleted(data);
					errors = onResponse(data) ? 0 : errors + 1;
				} else if (kind == RESPONSE_ERROR) {
					if (finish(this)) {
						onResponseErrorStopped(code);
					} else {
						onStopped();
					}
					return;
				} else {
					errors++;
				}
				if ((retryCount >= 0) && (errors > retryCount)) {
					if (finish(this)) {
						onRetryErrorStopped();
					} else {
						onStopped();
					}
					return;
				}
				pause();
			}
			onStopped();
		}

		private synchronized void pause() {
			long end = System.currentTimeMillis() + tickMs;
			long left = tickMs;
			while (!stopped && (left > 0)) {
				try {
					wait(left);
				} catch (InterruptedException e) {
					break;
				}
				left = end - System.currentTimeMillis();
			}
		}

		@Override
		public void onProgress(long tick, Object part) {
			if (!isStopped()) {
				onResponseProgress(tick, part);
			}
		}

		@Override
		public void onCompleted(Object body) {
			kind = COMPLETED;
			data = body;
		}

		@Override
		public void onResponseError(int status) {
			kind = RESPONSE_ERROR;
			code = status;
		}

		@Override
		public void onRequestError() {
			kind = REQUEST_ERROR;
		}
	}
}
