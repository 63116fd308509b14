package com.renvetro.streaming_camera.single;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.android.controller.ActivityController;

/**
 * The main screen connected to the stub camera, and the user's gestures on it, for the PTZ tests.
 */
final class PTZScreen implements AutoCloseable {
	/** The main screen, connected */
	final SingleMainView a;
	private final ActivityController<SingleMainView> controller;
	private final SelectorService service;

	/**
	 * Registers the stub camera through the service binder as the camera select screen does,
	 * waits for the connection, then opens the main screen (the EULA accepted with OK).
	 * Returns once the pan/tilt buttons are enabled.
	 */
	PTZScreen(CameraTestSupport.Stub stub) throws Exception {
		service = CameraTestSupport.connect(stub);
		controller = CameraTestSupport.launch();
		a = controller.get();
		View up = a.findViewById(R.id.single_main_view_ptz_control_tilt_up);
		waitFor("pan/tilt enabled", up::isEnabled);
	}

	/**
	 * Closes the main screen and ends the service, before the stub goes away: a service left
	 * running would lose its session and broadcast the disconnection into the next test.
	 */
	@Override
	public void close() {
		controller.pause().stop().destroy();
		service.onDestroy();
	}

	/**
	 * CameraTestSupport.waitFor, with the looper clock kept in step with the real one, so that
	 * delayed work (the position poll, long press timers) runs as it would on a device.
	 */
	static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		long[] last = {System.currentTimeMillis()};
		CameraTestSupport.waitFor(what, 20000, () -> {
			long now = System.currentTimeMillis();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last[0]));
			last[0] = now;
			return condition.getAsBoolean();
		});
	}

	/** Lets real time pass with the looper clock following it. */
	static void pass(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		waitFor("time", () -> System.currentTimeMillis() >= end);
	}

	static void touch(View v, int action, float x, float y, long downTime) {
		MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	/** A short tap on a button. */
	static void tap(View v) {
		long down = SystemClock.uptimeMillis();
		touch(v, MotionEvent.ACTION_DOWN, 1, 1, down);
		touch(v, MotionEvent.ACTION_UP, 1, 1, down);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Holds a button past the long press timeout for about ms of real time, then lets go. */
	static void hold(View v, long ms) throws InterruptedException {
		long down = SystemClock.uptimeMillis();
		touch(v, MotionEvent.ACTION_DOWN, 1, 1, down);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 50));
		pass(ms);
		touch(v, MotionEvent.ACTION_UP, 1, 1, down);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A finger dragged on the view from (x0, y0) to (x1, y1) in steps, then lifted. */
	static void flick(View v, int x0, int y0, int x1, int y1) throws InterruptedException {
		long down = SystemClock.uptimeMillis();
		touch(v, MotionEvent.ACTION_DOWN, x0, y0, down);
		for (int i = 1; i <= 4; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			touch(v, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 4, y0 + (y1 - y0) * i / 4, down);
		}
		touch(v, MotionEvent.ACTION_UP, x1, y1, down);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Two quick taps on one point of the view. */
	static void doubleTap(View v, int x, int y) {
		for (int i = 0; i < 2; i++) {
			long down = SystemClock.uptimeMillis();
			touch(v, MotionEvent.ACTION_DOWN, x, y, down);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			touch(v, MotionEvent.ACTION_UP, x, y, down);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	static String text(SingleMainView a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString().trim();
	}

	/**
	 * The position the stub reports in a session of its own: {pan, tilt, deciZoom} of
	 * ptz_position.cgi, or {x, y, deciZoom} of digital_ptz_position.cgi.
	 */
	static int[] position(CameraTestSupport.Stub stub, boolean mecha) {
		Map<String, String> kv = new HashMap<>();
		for (String line : CameraTestSupport.stubRequest(stub,
				mecha ? "/cgi-bin/ptz_position.cgi" : "/cgi-bin/digital_ptz_position.cgi", null).split("\n")) {
			String[] pair = line.split("=", 2);
			if (pair.length == 2) {
				kv.put(pair[0], pair[1]);
			}
		}
		assertTrue(kv.toString(), "OK".equals(kv.get("Result")));
		return mecha
				? new int[] {num(kv, "Pan"), num(kv, "Tilt"), num(kv, "DeciZoom")}
				: new int[] {num(kv, "X"), num(kv, "Y"), num(kv, "DeciZoom")};
	}

	/** Waits until the position the stub reports has stayed the same for half a second. */
	static int[] still(CameraTestSupport.Stub stub, boolean mecha) throws Exception {
		int[][] last = {position(stub, mecha)};
		long[] since = {System.currentTimeMillis()};
		waitFor("the camera to stop", () -> {
			int[] p = position(stub, mecha);
			if (!Arrays.equals(p, last[0])) {
				last[0] = p;
				since[0] = System.currentTimeMillis();
			}
			return System.currentTimeMillis() - since[0] >= 500;
		});
		return last[0];
	}

	private static int num(Map<String, String> kv, String key) {
		return Integer.parseInt(kv.get(key).trim());
	}
}
