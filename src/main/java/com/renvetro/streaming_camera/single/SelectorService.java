package com.renvetro.streaming_camera.single;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.PreferenceManager;

import com.renvetro.streaming_camera.single.middle.camera.Hello;
import com.renvetro.streaming_camera.single.middle.camera.connect.ConnectContinue;
import com.renvetro.streaming_camera.single.middle.camera.connect.ConnectFinish;
import com.renvetro.streaming_camera.single.middle.camera.connect.ConnectStart;
import com.renvetro.streaming_camera.single.middle.camera.httpimpl.Status;
import com.renvetro.streaming_camera.single.middle.webapi.HelloParser;
import com.renvetro.streaming_camera.single.platform.data.DataBundle;
import com.renvetro.streaming_camera.single.platform.http.ConnectInfo;
import com.renvetro.streaming_camera.single.platform.http.HttpClientString;
import com.renvetro.streaming_camera.single.platform.http.ParcelableCookieStore;

/**
 * カメラとの接続(セッション)を保持するサービス.
 * <p>
 * BaseActivity starts and binds it; the binder is an {@link IBindSelector.Stub}. The service keeps
 * the camera of each port (only port 0 exists): its name, LAN flag, ConnectInfo (with the
 * credentials and the session cookie), hello, video/audio/control flags and connection state.
 * <p>
 * Connecting runs ConnectStart (session cookie) -> Hello (version check) -> ConnectContinue
 * (session keep-alive that notices a lost session); disconnecting sends ConnectFinish. HTTP
 * callbacks are handed to the main thread, where every state change and broadcast happens.
 * <p>
 * Broadcasts: an Intent with action {@link #ACTION} and the int extra {@link #KEY_MESSAGE}:
 * <ul>
 * <li>1 {@link #MESSAGE_PORT_CHANGED}: KEY_PORT = the new active port.</li>
 * <li>2 {@link #MESSAGE_CONNECT_STATE}: KEY_PORT, KEY_CONNECT = 0 connected, 1 login needed (401
 * without credentials), 2 connect failed, 3 disconnected (asked for, or session lost), 4 hello
 * version not supported, 5 login failed (401 with credentials), 6 camera cleared from the port.</li>
 * <li>3 {@link #MESSAGE_STOPPED}: the service stopped (after stop()).</li>
 * <li>4 {@link #MESSAGE_RESOURCE_CHANGED}: KEY_PORT, KEY_RES_VIDEO, KEY_RES_AUDIO, KEY_RES_CONTROL
 * (booleans).</li>
 * <li>5 {@link #MESSAGE_HELLO_UPDATED}: KEY_PORT; read the hello with getHelloInfo.</li>
 * <li>6 {@link #MESSAGE_PORT_SWAPPED}: KEY_PORT and KEY_PORT_SWAP, the two ports swapped.</li>
 * </ul>
 * getCameraState gives {@link #CAMERA_STATE_CONNECTING} (3) while connecting; the other values
 * are listed with the CAMERA_STATE_ constants.
 */
public class SelectorService extends Service {
	/** 定数: ログ出力の有無 */
	private static final boolean D = BuildConfig.DEBUG & true;
	/** 定数: ログ用のタグ */
	private static final String TAG = "C2N SelectorService";

	/** ブロードキャストのアクション. */
	public static final String ACTION = "com.renvetro.streaming_camera.single.SelectorService.ACTION";
	/** int: message kind (MESSAGE_). */
	public static final String KEY_MESSAGE = "message";
	/** int: camera port. */
	public static final String KEY_PORT = "port";
	/** int: connect state (CONNECT_). */
	public static final String KEY_CONNECT = "connect";
	/** boolean: video on. */
	public static final String KEY_RES_VIDEO = "res_video";
	/** boolean: audio on. */
	public static final String KEY_RES_AUDIO = "res_audio";
	/** boolean: control on. */
	public static final String KEY_RES_CONTROL = "res_control";
	/** int: the other port of a swap. */
	public static final String KEY_PORT_SWAP = "port_swap";

	/** Message: active port changed. */
	public static final int MESSAGE_PORT_CHANGED = 1;
	/** Message: connect state changed. */
	public static final int MESSAGE_CONNECT_STATE = 2;
	/** Message: service stopped. */
	public static final int MESSAGE_STOPPED = 3;
	/** Message: video/audio/control flags changed. */
	public static final int MESSAGE_RESOURCE_CHANGED = 4;
	/** Message: hello updated. */
	public static final int MESSAGE_HELLO_UPDATED = 5;
	/** Message: ports swapped. */
	public static final int MESSAGE_PORT_SWAPPED = 6;
	/** Message: white balance import completed (read by BaseActivity; not sent by the service). */
	public static final int MESSAGE_WB_IMPORT_COMPLETED = 7;

	/** Connect state: connected. */
	public static final int CONNECT_CONNECTED = 0;
	/** Connect state: the camera asks for credentials. */
	public static final int CONNECT_LOGIN_NEEDED = 1;
	/** Connect state: connecting failed. */
	public static final int CONNECT_FAILED = 2;
	/** Connect state: disconnected. */
	public static final int CONNECT_DISCONNECTED = 3;
	/** Connect state: hello version not supported. */
	public static final int CONNECT_VERSION_ERROR = 4;
	/** Connect state: the credentials were refused. */
	public static final int CONNECT_LOGIN_FAILED = 5;
	/** Connect state: camera cleared from the port. */
	public static final int CONNECT_CLEARED = 6;

	/** getCameraState: no camera on the port. */
	public static final int CAMERA_STATE_NONE = -1;
	/** getCameraState: connected. */
	public static final int CAMERA_STATE_CONNECTED = 0;
	/** getCameraState: the last attempt asked for credentials. */
	public static final int CAMERA_STATE_LOGIN_NEEDED = 1;
	/** getCameraState: not connected (disconnected, session lost or connecting failed). */
	public static final int CAMERA_STATE_DISCONNECTED = 2;
	/** getCameraState: connecting. */
	public static final int CAMERA_STATE_CONNECTING = 3;
	/** getCameraState: the last attempt found an unsupported hello version. */
	public static final int CAMERA_STATE_VERSION_ERROR = 4;
	/** getCameraState: the last attempt's credentials were refused. */
	public static final int CAMERA_STATE_LOGIN_FAILED = 5;

	/** Number of camera ports. */
	public static final int PORT_MAX = 1;
	/** Session keep-alive interval (ms). */
	private static final int CONTINUE_INTERVAL_MS = 2000;

	/** The cameras by port. Guarded by this service's lock. */
	private final CameraSlot[] slots = new CameraSlot[PORT_MAX];
	/** Main thread handler: HTTP callbacks continue here. */
	private Handler handler;
	private final SelectorBinder binder = new SelectorBinder();
	private int activePort;
	private boolean startedFlag;
	/** ConnectFinish requests stop() still waits for, or -1 when not stopping. */
	private int stopPending;
	private boolean destroyed;

	/**
	 * One camera and its connection.
	 */
	private static class CameraSlot {
		final String name;
		final boolean isLan;
		final ConnectInfo connectInfo;
		/** true when credentials were given: a 401 then means login failed. */
		final boolean authGiven;
		DataBundle hello;
		boolean video;
		boolean audio;
		boolean control;
		int state;
		/** Number of the current connect attempt; callbacks of older attempts are dropped. */
		int attempt;
		/** true once ConnectStart succeeded, until the session ends. */
		boolean sessionStarted;
		ConnectStart connectStart;
		Hello helloRequest;
		ConnectContinue connectContinue;

		CameraSlot(String name, boolean isLan, ConnectInfo connectInfo, boolean authGiven) {
			this.name = name;
			this.isLan = isLan;
			this.connectInfo = connectInfo;
			this.authGiven = authGiven;
			this.state = CAMERA_STATE_DISCONNECTED;
		}
	}

	/* **************************************************** */
	/* ServiceのLife Cycle                                  */
	/* **************************************************** */
	@Override
	public void onCreate() {
		super.onCreate();
		handler = new Handler(Looper.getMainLooper());
		activePort = 0;
		startedFlag = false;
		stopPending = -1;
		destroyed = false;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onDestroy() {
		synchronized (this) {
			destroyed = true;
			for (int i = 0; i < PORT_MAX; i++) {
				if (slots[i] != null) {
					disconnect(slots[i], false);
					slots[i] = null;
				}
			}
		}
		super.onDestroy();
	}

	/* **************************************************** */
	/* IBindSelectorの実装                                  */
	/* **************************************************** */
	/**
	 * The binder: every call goes to the service under its lock.
	 */
	private class SelectorBinder extends IBindSelector.Stub {
		@Override
		public boolean clearCamera(int port) {
			return SelectorService.this.clearCamera(port);
		}

		@Override
		public boolean clearCameraActive() {
			return SelectorService.this.clearCamera(getActivePort());
		}

		@Override
		public boolean connectCamera(int port) {
			return SelectorService.this.connectCamera(port);
		}

		@Override
		public boolean connectCameraActive() {
			return SelectorService.this.connectCamera(getActivePort());
		}

		@Override
		public boolean disconnectCamera(int port) {
			return SelectorService.this.disconnectCamera(port);
		}

		@Override
		public boolean disconnectCameraActive() {
			return SelectorService.this.disconnectCamera(getActivePort());
		}

		@Override
		public int getActivePort() {
			synchronized (SelectorService.this) {
				return activePort;
			}
		}

		@Override
		public String getCameraName(int port) {
			synchronized (SelectorService.this) {
				CameraSlot slot = getSlot(port);
				return (slot != null) ? slot.name : null;
			}
		}

		@Override
		public int getCameraState(int port) {
			synchronized (SelectorService.this) {
				CameraSlot slot = getSlot(port);
				return (slot != null) ? slot.state : CAMERA_STATE_NONE;
			}
		}

		/** A copy, as a caller in another process would get. */
		@Override
		public ConnectInfo getConnectInfo(int port) {
			synchronized (SelectorService.this) {
				CameraSlot slot = getSlot(port);
				return (slot != null) ? copy(slot.connectInfo, ConnectInfo.CREATOR) : null;
			}
		}

		/** A copy, or null before the first hello. */
		@Override
		public DataBundle getHelloInfo(int port) {
			synchronized (SelectorService.this) {
				CameraSlot slot = getSlot(port);
				return ((slot != null) && (slot.hello != null)) ? copy(slot.hello, DataBundle.CREATOR) : null;
			}
		}

		@Override
		public boolean getStartedFlag() {
			synchronized (SelectorService.this) {
				return startedFlag;
			}
		}

		@Override
		public boolean hasCamera(int port) {
			synchronized (SelectorService.this) {
				return getSlot(port) != null;
			}
		}

		@Override
		public boolean isActive(int port) {
			synchronized (SelectorService.this) {
				return isValidPort(port) && (port == activePort);
			}
		}

		@Override
		public boolean isAudioOn(int port) {
			synchronized (SelectorService.this) {
				CameraSlot slot = getSlot(port);
				return (slot != null) && slot.audio;
			}
		}

		@Override
		public boolean isConnected(int port) {
			synchronized (SelectorService.this) {
				CameraSlot slot = getSlot(port);
				return (slot != null) && (slot.state == CAMERA_STATE_CONNECTED);
			}
		}

		@Override
		public boolean isControlOn(int port) {
			synchronized (SelectorService.this) {
				CameraSlot slot = getSlot(port);
				return (slot != null) && slot.control;
			}
		}

		@Override
		public boolean isLan(int port) {
			synchronized (SelectorService.this) {
				CameraSlot slot = getSlot(port);
				return (slot != null) && slot.isLan;
			}
		}

		@Override
		public boolean isVideoOn(int port) {
			synchronized (SelectorService.this) {
				CameraSlot slot = getSlot(port);
				return (slot != null) && slot.video;
			}
		}

		@Override
		public void setActivePort(int port) {
			SelectorService.this.setActivePort(port);
		}

		@Override
		public boolean setCamera(String name, boolean isLan, String scheme, String hostAddr, int hostPort, int port) {
			return SelectorService.this.setCamera(name, isLan, scheme, hostAddr, hostPort, port, null, null);
		}

		@Override
		public boolean setCameraWithAuth(String name, boolean isLan, String scheme, String hostAddr, int hostPort,
				int port, String user, String pass) {
			return SelectorService.this.setCamera(name, isLan, scheme, hostAddr, hostPort, port, user, pass);
		}

		@Override
		public boolean setResource(int port, boolean video, boolean audio, boolean control) {
			return SelectorService.this.setResource(port, video, audio, control);
		}

		@Override
		public void setStartedFlag() {
			synchronized (SelectorService.this) {
				startedFlag = true;
			}
		}

		@Override
		public void stop() {
			SelectorService.this.stopService();
		}

		@Override
		public boolean swapPort(int port1, int port2) {
			return SelectorService.this.swapPort(port1, port2);
		}

		@Override
		public boolean updateHello(int port) {
			return SelectorService.this.updateHello(port);
		}

		@Override
		public boolean updateHelloActive() {
			return SelectorService.this.updateHello(getActivePort());
		}
	}

	/* **************************************************** */
	/* Binder calls                                         */
	/* **************************************************** */
	/**
	 * Sets a camera on a port and starts connecting it. A camera already on the port is cleared
	 * first (message CLEARED). The video/audio/control flags start from the app settings.
	 * @param user null for no credentials.
	 * @return true if the camera was set.
	 */
	private synchronized boolean setCamera(String name, boolean isLan, String scheme, String host, int hostPort,
			int port, String user, String pass) {
		if (!isValidPort(port) || (name == null) || (host == null) || destroyed) {
			return false;
		}
		if (slots[port] != null) {
			clearCamera(port);
		}
		ConnectInfo info = new ConnectInfo(((scheme != null) && (scheme.length() > 0)) ? scheme : "http", host, hostPort);
		if (user != null) {
			info.setAuth(user, pass);
		}
		CameraSlot slot = new CameraSlot(name, isLan, info, user != null);
		slot.video = getPreference(R.string.pref_key_video);
		slot.audio = getPreference(R.string.pref_key_audio);
		slot.control = getPreference(R.string.pref_key_control);
		slots[port] = slot;
		connect(slot);
		return true;
	}

	/**
	 * Removes the camera of a port, ending its session without a DISCONNECTED message.
	 * @return true if there was a camera.
	 */
	private synchronized boolean clearCamera(int port) {
		CameraSlot slot = getSlot(port);
		if (slot == null) {
			return false;
		}
		disconnect(slot, false);
		slots[port] = null;
		sendConnectState(port, CONNECT_CLEARED);
		return true;
	}

	/**
	 * @return true if connecting started (the camera is neither connected nor connecting).
	 */
	private synchronized boolean connectCamera(int port) {
		CameraSlot slot = getSlot(port);
		return (slot != null) && connect(slot);
	}

	/**
	 * @return true if the camera was connected or connecting; DISCONNECTED follows.
	 */
	private synchronized boolean disconnectCamera(int port) {
		CameraSlot slot = getSlot(port);
		return (slot != null) && disconnect(slot, true);
	}

	private synchronized void setActivePort(int port) {
		if (isValidPort(port)) {
			activePort = port;
			Intent intent = newIntent(MESSAGE_PORT_CHANGED);
			intent.putExtra(KEY_PORT, port);
			sendBroadcast(intent);
		}
	}

	private synchronized boolean setResource(int port, boolean video, boolean audio, boolean control) {
		CameraSlot slot = getSlot(port);
		if (slot == null) {
			return false;
		}
		slot.video = video;
		slot.audio = audio;
		slot.control = control;
		Intent intent = newIntent(MESSAGE_RESOURCE_CHANGED);
		intent.putExtra(KEY_PORT, port);
		intent.putExtra(KEY_RES_VIDEO, video);
		intent.putExtra(KEY_RES_AUDIO, audio);
		intent.putExtra(KEY_RES_CONTROL, control);
		sendBroadcast(intent);
		return true;
	}

	private synchronized boolean swapPort(int port1, int port2) {
		if (!isValidPort(port1) || !isValidPort(port2)) {
			return false;
		}
		CameraSlot temp = slots[port1];
		slots[port1] = slots[port2];
		slots[port2] = temp;
		Intent intent = newIntent(MESSAGE_PORT_SWAPPED);
		intent.putExtra(KEY_PORT, port1);
		intent.putExtra(KEY_PORT_SWAP, port2);
		sendBroadcast(intent);
		return true;
	}

	/**
	 * Asks a connected camera for its hello again; HELLO_UPDATED follows a good reply.
	 * @return true if the request was sent.
	 */
	private synchronized boolean updateHello(int port) {
		final CameraSlot slot = getSlot(port);
		if ((slot == null) || (slot.state != CAMERA_STATE_CONNECTED)) {
			return false;
		}
		final int id = slot.attempt;
		Hello hello = new Hello(new HttpClientString(slot.connectInfo));
		return hello.start(new Status.OnResponseListener() {
			@Override
			public void onResponsed(final Object data) {
				post(new Runnable() {
					@Override
					public void run() {
						onHelloUpdated(slot, id, data);
					}
				});
			}

			@Override
			public void onResponseError(int code) {
			}

			@Override
			public void onRequestError() {
			}
		});
	}

	/**
	 * Ends every session and clears the cameras (message CLEARED for each); STOPPED follows once
	 * the sessions are finished, then the service stops itself.
	 */
	private synchronized void stopService() {
		if (stopPending >= 0) {
			return;
		}
		stopPending = 0;
		for (int i = 0; i < PORT_MAX; i++) {
			CameraSlot slot = slots[i];
			if (slot != null) {
				boolean session = slot.sessionStarted;
				abortConnection(slot);
				slot.state = CAMERA_STATE_DISCONNECTED;
				if (session) {
					stopPending++;
					finishSession(slot, new Runnable() {
						@Override
						public void run() {
							onStopSessionFinished();
						}
					});
				}
				slots[i] = null;
				sendConnectState(i, CONNECT_CLEARED);
			}
		}
		if (stopPending == 0) {
			onStopped();
		}
	}

	/* **************************************************** */
	/* Connection                                           */
	/* **************************************************** */
	/**
	 * Starts ConnectStart -> Hello -> ConnectContinue.
	 * @return true if started; a failure to start ends in CONNECT_FAILED.
	 */
	private boolean connect(final CameraSlot slot) {
		if ((slot.state == CAMERA_STATE_CONNECTED) || (slot.state == CAMERA_STATE_CONNECTING)) {
			return false;
		}
		slot.attempt++;
		final int id = slot.attempt;
		slot.state = CAMERA_STATE_CONNECTING;
		slot.sessionStarted = false;
		slot.connectInfo.setCookieStore(null);
		slot.connectStart = new ConnectStart(new HttpClientString(slot.connectInfo),
				new ConnectStart.OnConnectStartResponseListener() {
			@Override
			public void onResponseSuccess(final ParcelableCookieStore cookieStore) {
				post(new Runnable() {
					@Override
					public void run() {
						onSessionStarted(slot, id, cookieStore);
					}
				});
			}

			@Override
			public void onResponseFailed(int code) {
				postConnectError(slot, id, CONNECT_FAILED);
			}

			@Override
			public void onRequestFailed() {
				postConnectError(slot, id, CONNECT_FAILED);
			}

			@Override
			public void onAuthFailed() {
				postConnectError(slot, id, slot.authGiven ? CONNECT_LOGIN_FAILED : CONNECT_LOGIN_NEEDED);
			}
		});
		if (!slot.connectStart.start()) {
			endConnect(slot, CONNECT_FAILED);
			return false;
		}
		return true;
	}

	/**
	 * ConnectStart succeeded: keep the session cookie and ask for the hello.
	 */
	private synchronized void onSessionStarted(final CameraSlot slot, final int id, ParcelableCookieStore cookieStore) {
		if (!isConnecting(slot, id)) {
			return;
		}
		slot.connectStart = null;
		slot.sessionStarted = true;
		if ((cookieStore != null) && (cookieStore != slot.connectInfo.getCookieStore())) {
			slot.connectInfo.setCookieStore(cookieStore);
		}
		slot.helloRequest = new Hello(new HttpClientString(slot.connectInfo));
		boolean started = slot.helloRequest.start(new Status.OnResponseListener() {
			@Override
			public void onResponsed(final Object data) {
				post(new Runnable() {
					@Override
					public void run() {
						onHello(slot, id, data);
					}
				});
			}

			@Override
			public void onResponseError(int code) {
				if (code == 401) {
					postConnectError(slot, id, slot.authGiven ? CONNECT_LOGIN_FAILED : CONNECT_LOGIN_NEEDED);
				} else {
					postConnectError(slot, id, CONNECT_FAILED);
				}
			}

			@Override
			public void onRequestError() {
				postConnectError(slot, id, CONNECT_FAILED);
			}
		});
		if (!started) {
			endConnect(slot, CONNECT_FAILED);
		}
	}

	/**
	 * The hello came: check its version, start the keep-alive and report CONNECTED.
	 */
	private synchronized void onHello(final CameraSlot slot, final int id, Object data) {
		if (!isConnecting(slot, id)) {
			return;
		}
		slot.helloRequest = null;
		if (!(data instanceof DataBundle)) {
			endConnect(slot, CONNECT_FAILED);
			return;
		}
		DataBundle hello = (DataBundle)data;
		if (!HelloParser.isSupportedVersion(hello)) {
			endConnect(slot, CONNECT_VERSION_ERROR);
			return;
		}
		slot.hello = hello;
		slot.connectContinue = new ConnectContinue(new HttpClientString(slot.connectInfo),
				new ConnectContinue.OnConnectContinueResponseListener() {
			@Override
			public void onDisconnected() {
				post(new Runnable() {
					@Override
					public void run() {
						onSessionLost(slot, id);
					}
				});
			}

			@Override
			public void onStopped() {
			}
		});
		slot.connectContinue.start(CONTINUE_INTERVAL_MS);
		slot.state = CAMERA_STATE_CONNECTED;
		sendConnectState(indexOf(slot), CONNECT_CONNECTED);
	}

	/**
	 * The keep-alive failed: the session is gone.
	 */
	private synchronized void onSessionLost(CameraSlot slot, int id) {
		if ((slot.attempt != id) || (slot.state != CAMERA_STATE_CONNECTED) || (indexOf(slot) < 0)) {
			return;
		}
		slot.attempt++;
		slot.connectContinue = null;
		slot.sessionStarted = false;
		slot.state = CAMERA_STATE_DISCONNECTED;
		sendConnectState(indexOf(slot), CONNECT_DISCONNECTED);
	}

	private synchronized void onHelloUpdated(CameraSlot slot, int id, Object data) {
		if ((slot.attempt != id) || (slot.state != CAMERA_STATE_CONNECTED) || (indexOf(slot) < 0)
				|| !(data instanceof DataBundle)) {
			return;
		}
		slot.hello = (DataBundle)data;
		Intent intent = newIntent(MESSAGE_HELLO_UPDATED);
		intent.putExtra(KEY_PORT, indexOf(slot));
		sendBroadcast(intent);
	}

	/**
	 * Hands a failed step of the current attempt to the main thread.
	 */
	private void postConnectError(final CameraSlot slot, final int id, final int connect) {
		post(new Runnable() {
			@Override
			public void run() {
				synchronized (SelectorService.this) {
					if (isConnecting(slot, id)) {
						endConnect(slot, connect);
					}
				}
			}
		});
	}

	/**
	 * Ends a connect attempt with a failure: the session (if begun) is finished and the state
	 * reported.
	 * @param connect CONNECT_FAILED, CONNECT_LOGIN_NEEDED, CONNECT_LOGIN_FAILED or CONNECT_VERSION_ERROR.
	 */
	private void endConnect(CameraSlot slot, int connect) {
		boolean session = slot.sessionStarted;
		abortConnection(slot);
		switch (connect) {
		case CONNECT_LOGIN_NEEDED: slot.state = CAMERA_STATE_LOGIN_NEEDED; break;
		case CONNECT_LOGIN_FAILED: slot.state = CAMERA_STATE_LOGIN_FAILED; break;
		case CONNECT_VERSION_ERROR: slot.state = CAMERA_STATE_VERSION_ERROR; break;
		default: slot.state = CAMERA_STATE_DISCONNECTED; break;
		}
		if (session) {
			finishSession(slot, null);
		}
		sendConnectState(indexOf(slot), connect);
	}

	/**
	 * Ends the connection or the attempt of a camera.
	 * @param notify true = report DISCONNECTED once the session is finished.
	 * @return true if it was connected or connecting.
	 */
	private boolean disconnect(final CameraSlot slot, boolean notify) {
		if ((slot.state != CAMERA_STATE_CONNECTED) && (slot.state != CAMERA_STATE_CONNECTING)) {
			return false;
		}
		boolean session = slot.sessionStarted;
		abortConnection(slot);
		slot.state = CAMERA_STATE_DISCONNECTED;
		Runnable report = null;
		if (notify) {
			report = new Runnable() {
				@Override
				public void run() {
					synchronized (SelectorService.this) {
						int port = indexOf(slot);
						if (port >= 0) {
							sendConnectState(port, CONNECT_DISCONNECTED);
						}
					}
				}
			};
		}
		if (session) {
			finishSession(slot, report);
		} else if (report != null) {
			report.run();
		}
		return true;
	}

	/**
	 * Drops every request of the current attempt and the keep-alive; the session is left as it is.
	 */
	private void abortConnection(CameraSlot slot) {
		slot.attempt++;
		slot.sessionStarted = false;
		if (slot.connectStart != null) {
			slot.connectStart.stop();
			slot.connectStart = null;
		}
		if (slot.helloRequest != null) {
			slot.helloRequest.abort();
			slot.helloRequest = null;
		}
		if (slot.connectContinue != null) {
			slot.connectContinue.stop();
			slot.connectContinue = null;
		}
	}

	/**
	 * Sends ConnectFinish with the slot's session cookie.
	 * @param after run on the main thread once it is answered (or could not be sent); may be null.
	 */
	private void finishSession(CameraSlot slot, final Runnable after) {
		ConnectFinish finish = new ConnectFinish(new HttpClientString(copy(slot.connectInfo, ConnectInfo.CREATOR)),
				new ConnectFinish.OnConnectFinishResponseListener() {
			@Override
			public void onResponsed() {
				if (after != null) {
					post(after);
				}
			}
		});
		if (!finish.start() && (after != null)) {
			post(after);
		}
	}

	private synchronized void onStopSessionFinished() {
		if (stopPending > 0) {
			stopPending--;
			if (stopPending == 0) {
				onStopped();
			}
		}
	}

	/**
	 * Every session of stop() is finished: report STOPPED and stop the service.
	 */
	private void onStopped() {
		stopPending = -1;
		startedFlag = false;
		sendBroadcast(newIntent(MESSAGE_STOPPED));
		stopSelf();
	}

	/* **************************************************** */
	/* Helpers                                              */
	/* **************************************************** */
	private static boolean isValidPort(int port) {
		return (port >= 0) && (port < PORT_MAX);
	}

	private CameraSlot getSlot(int port) {
		return isValidPort(port) ? slots[port] : null;
	}

	private int indexOf(CameraSlot slot) {
		for (int i = 0; i < PORT_MAX; i++) {
			if (slots[i] == slot) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * @return true while the slot is on a port and connecting in attempt id.
	 */
	private boolean isConnecting(CameraSlot slot, int id) {
		return (slot.attempt == id) && (slot.state == CAMERA_STATE_CONNECTING) && (indexOf(slot) >= 0);
	}

	/**
	 * Runs on the main thread, unless the service is destroyed by then.
	 */
	private void post(final Runnable run) {
		Handler h = handler;
		if (h == null) {
			return;
		}
		h.post(new Runnable() {
			@Override
			public void run() {
				synchronized (SelectorService.this) {
					if (destroyed) {
						return;
					}
				}
				run.run();
			}
		});
	}

	private Intent newIntent(int message) {
		Intent intent = new Intent(ACTION);
		intent.setPackage(getPackageName());
		intent.putExtra(KEY_MESSAGE, message);
		return intent;
	}

	private void sendConnectState(int port, int connect) {
		if (port < 0) {
			return;
		}
		Intent intent = newIntent(MESSAGE_CONNECT_STATE);
		intent.putExtra(KEY_PORT, port);
		intent.putExtra(KEY_CONNECT, connect);
		sendBroadcast(intent);
	}

	/**
	 * @return the boolean app setting (default true).
	 */
	private boolean getPreference(int keyId) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		return pref.getBoolean(getString(keyId), true);
	}

	/**
	 * Copies a Parcelable through a Parcel, as the Binder would between processes.
	 */
	private static <T extends Parcelable> T copy(T src, Parcelable.Creator<T> creator) {
		Parcel parcel = Parcel.obtain();
		try {
			src.writeToParcel(parcel, 0);
			parcel.setDataPosition(0);
			return creator.createFromParcel(parcel);
		} finally {
			parcel.recycle();
		}
	}
}
