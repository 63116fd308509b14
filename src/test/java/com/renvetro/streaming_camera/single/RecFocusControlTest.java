package com.renvetro.streaming_camera.single;

import static com.renvetro.streaming_camera.single.CameraTestSupport.waitFor;
import static com.renvetro.streaming_camera.single.SingleDemoActivityTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.view.View;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import com.renvetro.streaming_camera.single.middle.camera.CameraController;
import com.renvetro.streaming_camera.single.middle.webapi.CommandBuilder;
import com.renvetro.streaming_camera.single.platform.http.HttpClientCommunication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The record and focus tab of the main screen (RecFocusControlView) against the stub camera.
 */
@RunWith(RobolectricTestRunner.class)
public class RecFocusControlTest {

	/**
	 * Registers the stub on the active port and connects it through the service binder, as
	 * SingleCameraSelectView does after the start menu has marked the service started.
	 */
	static SelectorService connect(CameraTestSupport.Stub stub) throws Exception {
		SelectorService service = CameraTestSupport.startService(stub);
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
	static String stubRequest(CameraTestSupport.Stub stub, String path, String body) {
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
	static int stubValue(CameraTestSupport.Stub stub, String path, String key) {
		String body = stubRequest(stub, path, null);
		for (String line : body.split("\n")) {
			if (line.startsWith(key + "=")) {
				return Integer.parseInt(line.substring(key.length() + 1).trim());
			}
		}
		throw new AssertionError(key + " not in " + body);
	}

	@Test
	public void recordBehindTheLockAndFocusReachTheCamera() throws Exception {
		try (CameraTestSupport.Stub stub = new CameraTestSupport.Stub()) {
			connect(stub);
			PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
					.putBoolean(RuntimeEnvironment.getApplication().getString(R.string.pref_key_eula), true).commit();
			ActivityController<SingleMainView> c = Robolectric.buildActivity(SingleMainView.class).setup();
			SingleMainView a = c.get();
			View lock = a.findViewById(R.id.single_main_view_rec_focus_rec_lock);
			View rec = a.findViewById(R.id.single_main_view_rec_focus_rec);
			View recIndi = a.findViewById(R.id.single_main_view_rec_focus_rec_indi_icon);
			View near = a.findViewById(R.id.single_main_view_rec_focus_near);
			View far = a.findViewById(R.id.single_main_view_rec_focus_far);
			View manualIndi = a.findViewById(R.id.single_main_view_rec_focus_manual_indi_icon);
			waitFor("controls enabled", 10000, lock::isEnabled);
			a.findViewById(R.id.single_main_view_footer_03).performClick();
			assertEquals(View.VISIBLE, a.findViewById(R.id.single_main_view_tab_rec_focus_area).getVisibility());
			CameraController controller = a.getActiveCamera().getCameraController();

			// locked: start is disabled and a click sends nothing
			assertFalse(rec.isEnabled());
			rec.performClick();
			assertTrue("a request was sent", controller.isReady());
			assertEquals(0, stubValue(stub, "/cgi-bin/status.cgi", "CamMotion"));

			// unlocked: start records, the indicator shows it, stop ends it
			lock.performClick();
			assertTrue(rec.isEnabled());
			rec.performClick();
			waitFor("recording", 10000, () -> shown(recIndi) == R.drawable.bt_indi_on_rec
					&& stubValue(stub, "/cgi-bin/status.cgi", "CamMotion") == 1);
			a.findViewById(R.id.single_main_view_rec_focus_recstop).performClick();
			waitFor("stopped", 10000, () -> shown(recIndi) == R.drawable.bt_indi_off
					&& stubValue(stub, "/cgi-bin/status.cgi", "CamMotion") == 0);
			// recording started at the camera shows from the status it reports
			String[] cmd = CommandBuilder.toStringSetRecord(true);
			stubRequest(stub, cmd[HttpClientCommunication.CMD_PATH], cmd[HttpClientCommunication.CMD_BODY]);
			waitFor("recording reported", 10000, () -> shown(recIndi) == R.drawable.bt_indi_on_rec);

			// focus: near and far only in manual, each moves the camera's focus one step
			assertFalse(near.isEnabled());
			a.findViewById(R.id.single_main_view_rec_focus_manual).performClick();
			waitFor("manual focus", 10000, () -> near.isEnabled() && far.isEnabled()
					&& shown(manualIndi) == R.drawable.bt_indi_on
					&& stubValue(stub, "/cgi-bin/auto_status.cgi", "FocusManual") == 1);
			near.performClick();
			waitFor("near", 10000, () -> controller.isReady()
					&& stubValue(stub, "/cgi-bin/auto_status.cgi", "FocusPosition") == 49);
			far.performClick();
			waitFor("far", 10000, () -> controller.isReady()
					&& stubValue(stub, "/cgi-bin/auto_status.cgi", "FocusPosition") == 50);
			a.findViewById(R.id.single_main_view_rec_focus_auto).performClick();
			waitFor("auto focus", 10000, () -> !near.isEnabled()
					&& stubValue(stub, "/cgi-bin/auto_status.cgi", "FocusManual") == 0);

			// leaving the screen locks recording again
			assertTrue(rec.isEnabled());
			c.pause().resume();
			waitFor("controls enabled again", 10000, a.findViewById(R.id.single_main_view_rec_focus_auto)::isEnabled);
			assertFalse(rec.isEnabled());
			assertEquals(R.drawable.ic_icon_rec_lock_lock, shown(lock));
		}
	}
}
