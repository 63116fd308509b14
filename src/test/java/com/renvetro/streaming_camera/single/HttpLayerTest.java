/*
 * Runs the app's HTTP classes directly against a stub camera process, one process per test, closed
 * by try-with-resources. Each test first opens a session with ConnectStart and keeps its cookie
 * store in a ConnectInfo. It then builds HttpClientString or HttpClientMultipart clients on that
 * ConnectInfo for Hello, the PTZ status polls, SettingMenu, CameraController, the server-push
 * streams or ConnectContinue. Every listener callback lands in the single queue of an Events
 * object, and the test reads them back in arrival order with a per-event time limit.
 */
package com.renvetro.streaming_camera.single;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import com.renvetro.streaming_camera.single.middle.camera.CameraController;
import com.renvetro.streaming_camera.single.middle.camera.Hello;
import com.renvetro.streaming_camera.single.middle.camera.LpcmServerPush;
import com.renvetro.streaming_camera.single.middle.camera.MJpegServerPush;
import com.renvetro.streaming_camera.single.middle.camera.SettingMenu;
import com.renvetro.streaming_camera.single.middle.camera.connect.ConnectContinue;
import com.renvetro.streaming_camera.single.middle.camera.connect.ConnectStart;
import com.renvetro.streaming_camera.single.middle.camera.httpimpl.Controller;
import com.renvetro.streaming_camera.single.middle.camera.httpimpl.PeriodicFunction;
import com.renvetro.streaming_camera.single.middle.camera.httpimpl.Status;
import com.renvetro.streaming_camera.single.middle.camera.ptz.DigitalPTZStatus;
import com.renvetro.streaming_camera.single.middle.camera.ptz.DigitalPTZStatusImpl;
import com.renvetro.streaming_camera.single.middle.camera.ptz.MechaPTZStatusImpl;
import com.renvetro.streaming_camera.single.middle.camera.ptz.PTZStatus;
import com.renvetro.streaming_camera.single.middle.webapi.HelloParser;
import com.renvetro.streaming_camera.single.platform.data.DataBundle;
import com.renvetro.streaming_camera.single.platform.http.ConnectInfo;
import com.renvetro.streaming_camera.single.platform.http.HttpClientMultipart;
import com.renvetro.streaming_camera.single.platform.http.HttpClientString;
import com.renvetro.streaming_camera.single.platform.http.ParcelableCookieStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The first commit's HTTP classes (session, hello, setting, streams) against the stand-in camera.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {

	/** Every callback of the classes under test, in the order they arrive (on worker threads). */
	static final class Events implements ConnectStart.OnConnectStartResponseListener,
			ConnectContinue.OnConnectContinueResponseListener, Status.OnResponseListener,
			Controller.OnResponseListener, PeriodicFunction.OnUpdateListener {
		/**
		 * All callbacks share this one queue, so read order is call order; some tests also add to
		 * it from their own lambdas, which puts nested results in the same sequence.
		 */
		final LinkedBlockingQueue<Object> queue = new LinkedBlockingQueue<>();

		/** @return the next event; fails after 15 s. */
		Object next() throws InterruptedException {
			// poll gives null when nothing arrives within 15 seconds; the assertion turns that
			// into a test failure instead of a null reaching a cast.
			Object e = queue.poll(15, TimeUnit.SECONDS);
			assertNotNull("no callback", e);
			return e;
		}

		/**
		 * The cookie store object itself is queued, so session() and the login test can cast the
		 * next event back to ParcelableCookieStore.
		 */
		public void onResponseSuccess(ParcelableCookieStore cookieStore) { queue.add(cookieStore); }
		/**
		 * Failures are queued as strings carrying their code, e.g. onResponseFailed(500) becomes
		 * "failed 500", so tests compare them with assertEquals.
		 */
		public void onResponseFailed(int code) { queue.add("failed " + code); }
		public void onRequestFailed() { queue.add("request failed"); }
		public void onAuthFailed() { queue.add("auth failed"); }
		public void onDisconnected() { queue.add("disconnected"); }
		public void onStopped() { queue.add("stopped"); }
		/**
		 * A null payload is queued as the text "null" because LinkedBlockingQueue throws
		 * NullPointerException on null elements.
		 */
		public void onResponsed(Object data) { queue.add(data != null ? data : "null"); }
		public void onResponseError(int code) { queue.add("error " + code); }
		public void onRequestError() { queue.add("request error"); }
		/**
		 * The boolean is autoboxed, which is why tests compare with assertEquals(true, ...) or
		 * assertEquals(false, ...).
		 */
		public void onResponse(boolean isSuccess) { queue.add(isSuccess); }
		public void onErrorStopped(int code) { queue.add("error stopped " + code); }
		/**
		 * The part is read completely inside the callback, so the queued byte[] holds the whole
		 * part; an IOException is queued instead so the test meets it as the next event rather
		 * than losing it.
		 */
		public void onUpdate(InputStream response) {
			try {
				queue.add(response.readAllBytes());
			} catch (IOException e) {
				queue.add(e);
			}
		}
	}

	/** A session started as SelectorService does: ConnectStart, its cookie kept in the ConnectInfo. */
	static ConnectInfo session(CameraTestSupport.Stub stub) throws InterruptedException {
		// No credentials are set, matching the stubs these callers start without --user.
		ConnectInfo info = new ConnectInfo("http", "127.0.0.1", stub.port);
		Events ev = new Events();
		// start() only reports that the request was issued; the cookie arrives later through
		// onResponseSuccess and is taken as the next event.
		assertTrue(new ConnectStart(new HttpClientString(info), ev).start());
		// Every client built on this ConnectInfo from now on sends the session cookie.
		info.setCookieStore((ParcelableCookieStore) ev.next());
		return info;
	}

	/** @return the hello features read through Hello and CommandParser. */
	static Object hello(ConnectInfo info) throws InterruptedException {
		Events ev = new Events();
		// The next event is either the parsed DataBundle or an error string such as "error 403",
		// so callers cast or compare depending on the case.
		assertTrue(new Hello(new HttpClientString(info)).start(ev));
		return ev.next();
	}

	/** Connect and log in (jobs 6, 7): 401 asks for a login, the session cookie opens hello. */
	@Test
	public void connectStartGivesSessionAndHelloTheFeatures() throws Exception {
		try (CameraTestSupport.Stub stub = new CameraTestSupport.Stub("--user", "u", "--password", "p")) {
			ConnectInfo info = new ConnectInfo("http", "127.0.0.1", stub.port);
			Events ev = new Events();
			ConnectStart start = new ConnectStart(new HttpClientString(info), ev);
			// Without credentials the stub's login request comes back through onAuthFailed; the
			// same ConnectStart is started again after each failure.
			assertTrue(start.start());
			assertEquals("auth failed", ev.next());
			info.setAuth("u", "wrong");
			assertTrue(start.start());
			assertEquals("auth failed", ev.next());

			info.setAuth("u", "p");
			assertTrue(start.start());
			// Only the right user and password give a cookie store holding SessionID.
			ParcelableCookieStore cookies = (ParcelableCookieStore) ev.next();
			assertNotNull(cookies.get("SessionID"));
			// the cookie is kept in the ConnectInfo; a request without it is refused
			ConnectInfo noSession = new ConnectInfo("http", "127.0.0.1", stub.port);
			noSession.setAuth("u", "p");
			assertEquals("error 403", hello(noSession));
			// These are the stub's defaults (admin, digital PTZ only, HD, DIV_2); the settings
			// test checks that they change.
			DataBundle features = (DataBundle) hello(info);
			assertTrue(HelloParser.isSupportedVersion(features));
			assertTrue(HelloParser.isAdmin(features));
			assertTrue(HelloParser.hasDigitalPTZ(features));
			assertFalse(HelloParser.hasMechaPTZ(features));
			assertEquals(SettingMenu.FORMAT_INDEX.HD, HelloParser.getMpeg2TsIndex(features));
			assertEquals(SettingMenu.RATE_INDEX.DIV_2, HelloParser.getFrameRateIndex(features));
		}
	}

	/** A 200 reply without Key=Value lines (a proxy's page, say) is no answer, not a crash. */
	@Test
	public void aReplyThatIsNotTheCameraTextIsNoAnswer() {
		// Port 1 is never contacted: onResponse is called directly with the text, so only the
		// parsing is under test.
		HttpClientString client = new HttpClientString(new ConnectInfo("http", "127.0.0.1", 1));
		assertNull(new DigitalPTZStatusImpl(client).onResponse("<html>busy</html>"));
		assertFalse(HelloParser.isSupportedVersion((DataBundle) new Hello(client).onResponse("<html>busy</html>")));
	}

	/** The PTZ status poll (job 8): a position listener may ask again from its answer, digital or mechanical. */
	@Test
	public void aPositionAskedAgainFromItsAnswerGetsItsOwnAnswer() throws Exception {
		try (CameraTestSupport.Stub stub = new CameraTestSupport.Stub()) {
			DigitalPTZStatusImpl status = new DigitalPTZStatusImpl(new HttpClientString(session(stub)));
			Events ev = new Events();
			DigitalPTZStatus.OnDigitalPTZStatusListener second = (ok, x, y, zoom) -> ev.queue.add(ok + " " + x + " " + y + " " + zoom);
			// The first listener queues its answer, then asks again from inside its callback and
			// queues the result of that call, so the expected order is its answer, true for the
			// accepted nested request, then the second listener's answer.
			assertTrue(status.request((ok, x, y, zoom) -> {
				ev.queue.add(ok + " " + x + " " + y + " " + zoom);
				ev.queue.add(status.request(second));
			}));
			// The stub's digital position is x 500, y 500, zoom 10.
			assertEquals("true 500 500 10", ev.next());
			assertEquals(true, ev.next());
			assertEquals("true 500 500 10", ev.next());
		}
		// the same for a mechanical camera's position
		try (CameraTestSupport.Stub stub = new CameraTestSupport.Stub("--mecha")) {
			// --mecha makes the stub answer the mechanical status, here pan 0, tilt 0, zoom 10.
			MechaPTZStatusImpl status = new MechaPTZStatusImpl(new HttpClientString(session(stub)));
			Events ev = new Events();
			PTZStatus.OnPTZStatusListener second = (ok, pan, tilt, zoom) -> ev.queue.add(ok + " " + pan + " " + tilt + " " + zoom);
			assertTrue(status.request((ok, pan, tilt, zoom) -> {
				ev.queue.add(ok + " " + pan + " " + tilt + " " + zoom);
				ev.queue.add(status.request(second));
			}));
			assertEquals("true 0 0 10", ev.next());
			assertEquals(true, ev.next());
			assertEquals("true 0 0 10", ev.next());
		}
	}

	/** Stream change (job 13) and a refused command (job 10): what the camera then reports. */
	@Test
	public void settingsChangeWhatTheCameraReports() throws Exception {
		try (CameraTestSupport.Stub stub = new CameraTestSupport.Stub()) {
			ConnectInfo info = session(stub);
			Events ev = new Events();
			SettingMenu menu = new SettingMenu(new HttpClientString(info));
			// A disabled SettingMenu returns false without calling back, so nothing is queued and
			// the next event belongs to the later request.
			assertFalse("a controller starts disabled", menu.setStream(0, 0, ev));
			menu.setEnable();
			assertTrue(menu.setStream(SettingMenu.FORMAT_INDEX.SD, SettingMenu.RATE_INDEX.DIV_4, ev));
			assertEquals(true, ev.next());
			// A fresh hello reads SD and DIV_4 back, showing the stub stored the setting rather
			// than just acknowledging it.
			DataBundle features = (DataBundle) hello(info);
			assertEquals(SettingMenu.FORMAT_INDEX.SD, HelloParser.getMpeg2TsIndex(features));
			assertEquals(SettingMenu.RATE_INDEX.DIV_4, HelloParser.getFrameRateIndex(features));

			// Result=NG (focus moves only in manual focus) is a failure, and the controller is free again
			CameraController controller = new CameraController(new HttpClientString(info));
			controller.setEnable();
			// The stub is not in manual focus, so focusNear gets Result=NG, delivered as false;
			// isReady then shows the controller accepts another command.
			assertTrue(controller.focusNear(ev));
			assertEquals(false, ev.next());
			assertTrue(controller.isReady());
			assertTrue(controller.focusManual(ev));
			assertEquals(true, ev.next());
			assertTrue(controller.focusNear(ev));
			assertEquals(true, ev.next());
		}
	}

	/** Live picture and sound (job 7): both streams deliver parts until stopped. */
	@Test
	public void serverPushDeliversPictureAndSound() throws Exception {
		try (CameraTestSupport.Stub stub = new CameraTestSupport.Stub()) {
			ConnectInfo info = session(stub);
			Events video = new Events();
			Events audio = new Events();
			// Both streams share the one session but each gets its own multipart client.
			MJpegServerPush mjpeg = new MJpegServerPush(new HttpClientMultipart(info));
			LpcmServerPush lpcm = new LpcmServerPush(new HttpClientMultipart(info));
			mjpeg.setOnUpdateListener(video);
			lpcm.setOnUpdateListener(audio);
			assertTrue(mjpeg.start(-1, 0));
			assertTrue(lpcm.start(-1, 0));
			byte[] first = null;
			// Three rounds, each reading one video part and one audio part. Every frame must start
			// with the JPEG start-of-image bytes FF D8. first keeps frame 0, so at i == 2 frame 2
			// is compared with frame 0. Each audio part must be 1600 * 4 = 6400 bytes.
			for (int i = 0; i < 3; i++) {
				byte[] frame = (byte[]) video.next();
				assertEquals((byte) 0xFF, frame[0]);
				assertEquals((byte) 0xD8, frame[1]);
				assertFalse("frames are made as it runs", i == 2 && Arrays.equals(first, frame));
				first = (i == 0) ? frame : first;
				assertEquals(1600 * 4, ((byte[]) audio.next()).length);
			}
			// Parts already queued may still be read after stop, so drainedTo skips them before
			// expecting "stopped".
			mjpeg.stop();
			lpcm.stop();
			assertTrue(drainedTo("stopped", video));
			assertTrue(drainedTo("stopped", audio));
		}
	}

	/** Disconnect (job 6): ConnectContinue ends with onStopped on stop, onDisconnected when the camera goes. */
	@Test
	public void connectContinueStopsWhenTheCameraGoes() throws Exception {
		// Not try-with-resources, because the test closes the stub itself; the finally close ends
		// the process if an assertion fails first, and destroy and waitFor on an ended process
		// return at once.
		CameraTestSupport.Stub stub = new CameraTestSupport.Stub();
		try {
			ConnectInfo info = session(stub);
			Events ev = new Events();
			ConnectContinue keep = new ConnectContinue(new HttpClientString(info), ev);
			assertTrue(keep.start(100));
			// The sleep lets keep-alive rounds run; a deliberate stop must report only onStopped.
			Thread.sleep(500);
			keep.stop();
			assertEquals("stopped", ev.next());

			// A new ConnectContinue on the same session and queue; killing the stub process must
			// end it with onDisconnected instead.
			keep = new ConnectContinue(new HttpClientString(info), ev);
			assertTrue(keep.start(100));
			stub.close();
			assertEquals("disconnected", ev.next());
		} finally {
			stub.close();
		}
	}

	/** @return true once the event arrives after any parts still queued. */
	static boolean drainedTo(String event, Events ev) throws InterruptedException {
		Object e;
		// Skips byte[] parts; any other event ends the loop, and no event within 15 seconds fails
		// inside next().
		while ((e = ev.next()) instanceof byte[]) {
		}
		// A failure string or a queued IOException makes this false, which the caller's assertTrue
		// reports.
		return event.equals(e);
	}
}
