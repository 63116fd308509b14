package com.renvetro.streaming_camera.single;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.RemoteException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.renvetro.streaming_camera.single.middle.camera.CameraSearch;
import com.renvetro.streaming_camera.single.platform.dialog.EulaDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the tests share: the stand-in camera of stubs/ run as its own process on 127.0.0.1, the
 * SelectorService handed to the activities' bindService, and waiting on the paused main looper.
 */
final class CameraTestSupport {

	private CameraTestSupport() {
	}

	/** The stand-in camera, started with its command line arguments. */
	static final class Stub implements AutoCloseable {
		final int port;
		final int searchPort;
		private final Process process;

		Stub(String... args) throws IOException {
			port = freePort();
			searchPort = freePort();
			List<String> cmd = new ArrayList<>(Arrays.asList(
					new File(System.getProperty("java.home"), "bin/java").getPath(),
					"stubs/StubCamera.java", "--port", String.valueOf(port),
					"--search-port", String.valueOf(searchPort), "--search-host", "127.0.0.2"));
			cmd.addAll(Arrays.asList(args));
			process = new ProcessBuilder(cmd).redirectErrorStream(true).start();
			BufferedReader out = new BufferedReader(
					new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
			String line;
			while ((line = out.readLine()) != null && !line.contains("ready")) {
			}
			assertTrue("stub camera did not start", line != null);
			Thread drain = new Thread(() -> {
				try {
					while (out.readLine() != null) {
					}
				} catch (IOException e) {
					// the stub is gone
				}
			});
			drain.setDaemon(true);
			drain.start();
		}

		/** The URL a user types to register this camera. */
		String url() {
			return "http://127.0.0.1:" + port;
		}

		@Override
		public void close() throws InterruptedException {
			process.destroy();
			process.waitFor();
		}
	}

	static int freePort() throws IOException {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	/** The service of the last call, destroyed by the next one so that it does not outlive its test. */
	private static SelectorService last;

	/**
	 * Creates SelectorService and hands its binder to every bindService of the app, as Android
	 * would. Points the LAN search at the stub's loopback address. The service of the previous
	 * call is destroyed first: its keep-alive would otherwise report a stub closed long ago
	 * (a disconnected dialog) in a later test.
	 */
	static SelectorService startService(Stub stub) {
		if (last != null) {
			last.onDestroy();
		}
		Application app = RuntimeEnvironment.getApplication();
		if (stub != null) {
			android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit()
					.putString(CameraSearch.PREF_KEY_SEARCH_ADDRESS, "127.0.0.2")
					.putInt(CameraSearch.PREF_KEY_SEARCH_PORT, stub.searchPort).commit();
		}
		Intent intent = new Intent(app, SelectorService.class);
		SelectorService service = Robolectric.buildService(SelectorService.class, intent).create().get();
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
				new ComponentName(app, SelectorService.class), service.onBind(intent));
		last = service;
		return service;
	}

	/**
	 * Registers the stub on the active port and connects it through the service binder, as
	 * SingleCameraSelectView does after the start menu has marked the service started.
	 */
	static SelectorService connect(Stub stub) throws Exception {
		SelectorService service = startService(stub);
		IBindSelector s = IBindSelector.Stub.asInterface(service.onBind(null));
		s.setStartedFlag();
		s.setCamera("stub", false, "http", "127.0.0.1", stub.port, s.getActivePort());
		waitFor("camera connected", 20000, () -> {
			try {
				return s.isConnected(s.getActivePort());
			} catch (RemoteException e) {
				throw new IllegalStateException(e);
			}
		});
		return service;
	}

	/**
	 * Sends a request to the stub in a session of its own, as another client would: a GET, or
	 * a POST of body (a CommandBuilder command's body). Returns the reply.
	 */
	static String stubRequest(Stub stub, String path, String body) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(stub.url() + "/php/session_start.php").openConnection();
			String cookie = c.getHeaderField("Set-Cookie").split(";")[0];
			c = (HttpURLConnection) new URL(stub.url() + path).openConnection();
			c.setRequestProperty("Cookie", cookie);
			if (body != null) {
				c.setDoOutput(true);
				c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
			}
			return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** A value the stub reports at path (e.g. /cgi-bin/status.cgi). */
	static int stubValue(Stub stub, String path, String key) {
		String body = stubRequest(stub, path, null);
		for (String line : body.split("\n")) {
			if (line.startsWith(key + "=")) {
				return Integer.parseInt(line.substring(key.length() + 1).trim());
			}
		}
		throw new AssertionError(key + " not in " + body);
	}

	/** Starts the launcher; the user accepts the EULA if it asks, with OK as on a first run. */
	static ActivityController<SingleMainView> launch() {
		ActivityController<SingleMainView> c = Robolectric.buildActivity(SingleMainView.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog eula = ShadowDialog.getLatestDialog();
		if (eula instanceof EulaDialog && eula.isShowing()) {
			((AlertDialog) eula).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		return c;
	}

	/** Runs the main looper until the condition holds; fails after timeoutMs. */
	static void waitFor(String what, long timeoutMs, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMs;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			Thread.sleep(50);
		}
	}
}
