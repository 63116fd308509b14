/*
 * Drives SingleMainView and SingleCameraSelectView under Robolectric against a stub camera process
 * and checks what the screens show at each step. Each test first calls
 * CameraTestSupport.startService so the activities' bindService receives that service's binder,
 * then launch() passes the EULA. connect() goes from the start menu into camera selection, taps
 * the camera found by the LAN search, logs in when asked, and hands the selection result back to
 * the main screen. The main looper is paused, so helpers idle it after each click, and waitFor
 * polls conditions fed by network threads. Sessions are checked from outside with raw status
 * requests carrying a SessionID cookie.
 */
package com.renvetro.streaming_camera.single;

import static com.renvetro.streaming_camera.single.CameraTestSupport.launch;
import static com.renvetro.streaming_camera.single.CameraTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

import com.renvetro.streaming_camera.single.platform.dialog.AppExitDialog;
import com.renvetro.streaming_camera.single.platform.dialog.CameraAuthErrorDialog;
import com.renvetro.streaming_camera.single.platform.dialog.CameraConnectFailedDialog;
import com.renvetro.streaming_camera.single.platform.dialog.CameraConnectingDialog;
import com.renvetro.streaming_camera.single.platform.dialog.CameraDisconnectedDialog;
import com.renvetro.streaming_camera.single.platform.dialog.CameraReleaseDialog;
import com.renvetro.streaming_camera.single.platform.dialog.EulaDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;

/**
 * The launcher, SingleMainView, driven as a user would against the stand-in camera: the EULA,
 * the start menu, the live picture and sound, the camera status, losing the camera, releasing it
 * and leaving the app.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/**
	 * The app's default preferences, where the EULA acceptance is stored.
	 */
	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/**
	 * Resolves a string resource to its text, used as a preference key such as
	 * R.string.pref_key_eula.
	 */
	static String key(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/**
	 * With the looper paused, work posted to the main thread runs only when this is called.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The dialog shown last, which must be showing. */
	static Dialog shownDialog() {
		// getLatestDialog still returns a dialog after it is dismissed, so isShowing is what
		// proves it is on screen now.
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d != null && d.isShowing());
		return d;
	}

	/** Presses a button of the alert shown last. */
	static void press(int which) {
		((AlertDialog) shownDialog()).getButton(which).performClick();
		// Idling lets the click handler and anything it posts run before the caller inspects the
		// screen.
		idle();
	}

	/**
	 * In camera selection opened by {@code next}: taps the stub found on the LAN, logs in with
	 * {@code login} (user, password) when the camera asks, and waits until the screen closes on
	 * the connection.
	 */
	static SingleCameraSelectView choose(Intent next, String... login) throws Exception {
		// Fails early if the start menu opened some other activity.
		assertEquals(SingleCameraSelectView.class.getName(), next.getComponent().getClassName());
		ActivityController<SingleCameraSelectView> sel = Robolectric.buildActivity(SingleCameraSelectView.class, next).setup();
		ListView list = sel.get().getListView();
		// The list counts as filled by the LAN search once it has more than one row; row 0 is then
		// tapped as the stub.
		waitFor("the stub found on the LAN", 20000, () -> list.getAdapter().getCount() > 1);
		// The adapter builds the row view so the click carries a real row view, with position 0
		// and id 0.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		if (login.length > 0) {
			// The stub's login request shows as a CameraAuthErrorDialog; its user and password
			// fields are filled, then OK submits them.
			waitFor("the login dialog", 20000, () -> ShadowDialog.getLatestDialog() instanceof CameraAuthErrorDialog);
			Dialog d = shownDialog();
			((TextView) d.findViewById(R.id.camera_auth_error_dialog_user)).setText(login[0]);
			((TextView) d.findViewById(R.id.camera_auth_error_dialog_password)).setText(login[1]);
			press(DialogInterface.BUTTON_POSITIVE);
		}
		// Selection finishes itself once connected; the controller then takes it through pause,
		// stop and destroy, and the finished activity is returned so its result code can be read.
		waitFor("connected", 20000, () -> sel.get().isFinishing());
		sel.pause().stop().destroy();
		return sel.get();
	}

	/** The main screen comes back to the front with the result of the screen it opened. */
	static void back(ActivityController<SingleMainView> main, Intent next, int result) {
		// restart, then the result, then resume follows Android's order, where onActivityResult
		// arrives before onResume.
		main.restart();
		shadowOf(main.get()).receiveResult(next, result, null);
		main.resume();
		idle();
	}

	/**
	 * From the start menu: Camera, the stub chosen in camera selection (with {@code login} if
	 * given), and back on the main screen once it is connected.
	 */
	static SingleMainView connect(ActivityController<SingleMainView> main, String... login) throws Exception {
		SingleMainView a = main.get();
		// The start menu must be visible; child 1 is the Camera entry.
		ViewGroup menu = a.findViewById(R.id.single_main_view_start_02);
		assertEquals(View.VISIBLE, menu.getVisibility());
		menu.getChildAt(1).performClick();
		// The main screen is paused and stopped as when selection covers it, before the started
		// intent is taken.
		main.pause().stop();
		Intent next = shadowOf(a).getNextStartedActivity();
		// Selection must end with RESULT_OK, and the same code is then delivered to the main
		// screen.
		assertEquals(Activity.RESULT_OK, shadowOf(choose(next, login)).getResultCode());
		back(main, next, Activity.RESULT_OK);
		TextView name = a.findViewById(R.id.single_main_view_header_camera_name_text);
		// The name appears only after the connection's replies arrive, so it is polled rather than
		// asserted once.
		waitFor("the camera's name", 10000, () -> "StubCamera".contentEquals(name.getText()));
		return a;
	}

	/** The HTTP status the stub answers to a status request in session {@code id}. */
	static int sessionStatus(CameraTestSupport.Stub stub, String id) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(stub.url() + "/cgi-bin/status.cgi").openConnection();
			c.setRequestProperty("Cookie", "SessionID=" + id);
			// 200 means the session is alive; the tests expect 403 once it has ended. disconnect
			// releases each connection during repeated polling.
			int code = c.getResponseCode();
			c.disconnect();
			return code;
		} catch (java.io.IOException e) {
			throw new java.io.UncheckedIOException(e);
		}
	}

	@Test
	public void eulaCancelStopsTheAppAndOkStoresTheAcceptance() {
		// No stub, so startService leaves the search preferences alone.
		SelectorService service = CameraTestSupport.startService(null);
		ActivityController<SingleMainView> first = Robolectric.buildActivity(SingleMainView.class).setup();
		idle();
		assertTrue(shownDialog() instanceof EulaDialog);
		assertEquals(View.INVISIBLE, first.get().findViewById(R.id.single_main_view_start_02).getVisibility());
		// Cancel must finish the activity, stop the service itself and store nothing.
		press(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(first.get().isFinishing());
		assertTrue(shadowOf(service).isStoppedBySelf());
		assertFalse(prefs().contains(key(R.string.pref_key_eula)));

		// Nothing was stored, so a new launch asks again; OK stores true and reveals the start
		// menu.
		SingleMainView second = Robolectric.buildActivity(SingleMainView.class).setup().get();
		idle();
		assertTrue(shownDialog() instanceof EulaDialog);
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(prefs().getBoolean(key(R.string.pref_key_eula), false));
		assertEquals(View.VISIBLE, second.findViewById(R.id.single_main_view_start_02).getVisibility());
		assertFalse(second.isFinishing());
	}

	@Test
	public void withoutANetworkTheStartShowsTheMessage() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network: the start_01 message and button show, the progress and the start menu
		// stay hidden.
		shadowOf(cm).setActiveNetworkInfo(null);
		CameraTestSupport.startService(null);
		SingleMainView a = launch().get();
		assertEquals(View.VISIBLE, a.findViewById(R.id.single_main_view_start_01).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.single_main_view_start_01_text).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.single_main_view_start_01_button).getVisibility());
		assertEquals(View.INVISIBLE, a.findViewById(R.id.single_main_view_start_01_progress).getVisibility());
		assertEquals(View.INVISIBLE, a.findViewById(R.id.single_main_view_start_02).getVisibility());
	}

	@Test
	public void connectedCameraShowsItsPictureSoundAndStatus() throws Exception {
		AtomicInteger sound = new AtomicInteger();
		// Counts bytes written to any AudioTrack; the count is reset after the relaunch, and 6400
		// is more than one audio part of 1600 * 4 bytes.
		ShadowAudioTrack.addAudioDataListener((track, data, format) -> sound.addAndGet(data.length));
		try (CameraTestSupport.Stub stub = new CameraTestSupport.Stub()) {
			CameraTestSupport.startService(stub);
			ActivityController<SingleMainView> main = launch();
			connect(main);
			// the user leaves the app and comes back to it: the screen is built anew
			main.pause().stop().destroy();
			SingleMainView a = launch().get();
			assertEquals("StubCamera", ((TextView) a.findViewById(R.id.single_main_view_header_camera_name_text)).getText().toString());
			assertEquals(View.INVISIBLE, a.findViewById(R.id.single_main_view_start_02).getVisibility());
			ImageView monitor = a.findViewById(R.id.single_main_view_monitor);
			waitFor("a frame on the monitor", 20000, () -> monitor.getDrawable() instanceof BitmapDrawable);
			sound.set(0);
			waitFor("sound in the player", 20000, () -> sound.get() > 6400);
			assertEquals(View.VISIBLE, monitor.getVisibility());
			assertEquals(R.drawable.icon_view_admin, SingleDemoActivityTest.shown(a.findViewById(R.id.single_main_view_header_auth_icon)));
			assertEquals(R.drawable.icon_view_video_on, SingleDemoActivityTest.shown(a.findViewById(R.id.single_main_view_header_video_resource_icon)));

			// the admin status: battery 5, SD card present, standby, recording mode XP
			View battery = a.findViewById(R.id.single_main_view_status_battery_icon);
			// The status icons appear only after a status reply, hence the wait before the checks
			// below.
			waitFor("the status icons", 10000, () -> battery.getVisibility() == View.VISIBLE);
			// The stub's battery level 5 shows as icon_indi_bat_g3.
			assertEquals(R.drawable.icon_indi_bat_g3, SingleDemoActivityTest.shown(battery));
			assertEquals(R.drawable.icon_indi_sd, SingleDemoActivityTest.shown(a.findViewById(R.id.single_main_view_status_sdcard_icon)));
			assertEquals("120min", ((TextView) a.findViewById(R.id.single_main_view_status_sdcard_text)).getText().toString());
			View recStatus = a.findViewById(R.id.single_main_view_status_rec_status_icon);
			assertEquals(R.drawable.icon_indi_standby, SingleDemoActivityTest.shown(recStatus));
			View recMode = a.findViewById(R.id.single_main_view_status_rec_mode_icon);
			// The recording mode icon can update after the other icons, so it is polled.
			waitFor("the recording mode", 10000, () -> SingleDemoActivityTest.shown(recMode) == R.drawable.icon_indi_recmode_xp);
			// recording started on tab 3 shows in the status
			a.findViewById(R.id.single_main_view_footer_03).performClick();
			// The record button is unlocked first, then pressed; the stub then reports recording
			// and the icon switches to icon_indi_rec.
			a.findViewById(R.id.single_main_view_rec_focus_rec_lock).performClick();
			a.findViewById(R.id.single_main_view_rec_focus_rec).performClick();
			waitFor("the recording icon", 10000, () -> SingleDemoActivityTest.shown(recStatus) == R.drawable.icon_indi_rec);
		}
	}

	@Test
	public void lostCameraShowsTheDialogAndReconnects() throws Exception {
		try (CameraTestSupport.Stub stub = new CameraTestSupport.Stub()) {
			CameraTestSupport.startService(stub);
			SingleMainView a = connect(launch());
			ImageView monitor = a.findViewById(R.id.single_main_view_monitor);
			View reconnect = a.findViewById(R.id.single_main_view_monitor_reconnect);
			View video = a.findViewById(R.id.single_main_view_header_video_resource_icon);
			View battery = a.findViewById(R.id.single_main_view_status_battery_icon);
			// Picture and status must be present before the loss, so the later checks see a real
			// change; Reconnect stays hidden while connected.
			waitFor("a frame on the monitor", 20000, () -> monitor.getDrawable() instanceof BitmapDrawable);
			waitFor("the status icons", 10000, () -> battery.getVisibility() == View.VISIBLE);
			assertEquals(View.INVISIBLE, reconnect.getVisibility());

			stub.close();
			// Killing the stub process ends the connection: the disconnected dialog, Reconnect
			// shown, video off, picture cleared and battery hidden.
			waitFor("the disconnected dialog", 20000, () -> ShadowDialog.getLatestDialog() instanceof CameraDisconnectedDialog);
			assertTrue(shownDialog().isShowing());
			assertEquals(View.VISIBLE, reconnect.getVisibility());
			assertEquals(R.drawable.icon_view_video_off, SingleDemoActivityTest.shown(video));
			assertFalse(monitor.getDrawable() instanceof BitmapDrawable);
			assertEquals(View.INVISIBLE, battery.getVisibility());
			press(DialogInterface.BUTTON_POSITIVE);

			// Reconnect while the camera is away fails
			reconnect.performClick();
			// The connecting dialog shows at once; with no camera it is replaced by the failure
			// dialog and Reconnect stays visible.
			assertTrue(shownDialog() instanceof CameraConnectingDialog);
			waitFor("the failure", 20000, () -> ShadowDialog.getLatestDialog() instanceof CameraConnectFailedDialog);
			assertEquals(View.VISIBLE, reconnect.getVisibility());
			press(DialogInterface.BUTTON_POSITIVE);

			// the camera is back at the same address (the later --port wins): Reconnect brings
			// the picture back
			try (CameraTestSupport.Stub again = new CameraTestSupport.Stub("--port", String.valueOf(stub.port))) {
				// Reconnect uses the address kept from the first connection, which is why the new
				// process must listen on stub.port.
				reconnect.performClick();
				assertTrue(shownDialog() instanceof CameraConnectingDialog);
				waitFor("reconnected", 20000, () -> reconnect.getVisibility() == View.INVISIBLE);
				waitFor("a frame again", 20000, () -> monitor.getDrawable() instanceof BitmapDrawable);
				waitFor("the status again", 10000, () -> battery.getVisibility() == View.VISIBLE);
				// The connecting dialog must be gone once the connection is back.
				assertFalse(ShadowDialog.getLatestDialog().isShowing());
			}
		}
	}

	@Test
	public void releasingTheCameraOpensSelectionAndBackLeavesTheApp() throws Exception {
		try (CameraTestSupport.Stub stub = new CameraTestSupport.Stub()) {
			SelectorService service = CameraTestSupport.startService(stub);
			ActivityController<SingleMainView> main = launch();
			SingleMainView a = connect(main);
			IBindSelector binder = a.getServiceBinder();
			// The SessionID of camera port 0 is read through the binder, and a 200 confirms it
			// from outside.
			String session = binder.getConnectInfo(0).getCookieStore().get("SessionID");
			assertEquals(200, sessionStatus(stub, session));

			// settings tab: Camera select asks first; OK ends the session and opens selection
			a.findViewById(R.id.single_main_view_footer_04).performClick();
			a.findViewById(R.id.single_main_view_camera_select_btn).performClick();
			assertTrue(shownDialog() instanceof CameraReleaseDialog);
			press(DialogInterface.BUTTON_POSITIVE);
			// hasCamera(0) is false right after OK, while the session's end at the camera is
			// polled until 403.
			assertFalse(binder.hasCamera(0));
			waitFor("the session finished", 10000, () -> sessionStatus(stub, session) == 403);
			main.pause().stop();
			Intent next = shadowOf(a).getNextStartedActivity();
			// No login is passed because this stub has no credentials; the new connection gets a
			// session of its own.
			choose(next);
			back(main, next, Activity.RESULT_OK);
			waitFor("connected again", 10000, () -> a.getActiveCamera() != null && a.getActiveCamera().isConnected());
			String again = binder.getConnectInfo(0).getCookieStore().get("SessionID");

			// Back: the exit dialog; OK stops the service, which ends the session, and the app
			a.onBackPressed();
			// OK in the exit dialog stops the service, which must also end the second session.
			assertTrue(shownDialog() instanceof AppExitDialog);
			press(DialogInterface.BUTTON_POSITIVE);
			waitFor("the app finished", 10000, a::isFinishing);
			assertTrue(shadowOf(service).isStoppedBySelf());
			assertEquals(403, sessionStatus(stub, again));
		}
	}

	@Test
	public void anOperatorSeesThePictureButNoCameraStatus() throws Exception {
		try (CameraTestSupport.Stub stub = new CameraTestSupport.Stub("--user", "u", "--password", "p",
				"--operator-user", "o", "--operator-password", "q")) {
			CameraTestSupport.startService(stub);
			// The stub has both an admin and an operator account; logging in as o/q gives the
			// operator role.
			SingleMainView a = connect(launch(), "o", "q");
			ImageView monitor = a.findViewById(R.id.single_main_view_monitor);
			waitFor("a frame on the monitor", 20000, () -> monitor.getDrawable() instanceof BitmapDrawable);
			assertEquals(R.drawable.icon_view_operator, SingleDemoActivityTest.shown(a.findViewById(R.id.single_main_view_header_auth_icon)));
			// These five status views are checked once, after the first frame, and must all be
			// invisible.
			for (int id : new int[] {R.id.single_main_view_status_battery_icon, R.id.single_main_view_status_sdcard_icon,
					R.id.single_main_view_status_sdcard_text, R.id.single_main_view_status_rec_mode_icon,
					R.id.single_main_view_status_rec_status_icon}) {
				assertEquals(View.INVISIBLE, a.findViewById(id).getVisibility());
			}
		}
	}
}
