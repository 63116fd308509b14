/*
 * Robolectric tests that drive SingleResourceInfoView against a CameraTestSupport.Stub server,
 * reached through the IBindSelector service. open() must run first: it fills the shared field s
 * and returns the activity once both the service and the screen's connect row report a connection.
 * The tests then tap list rows by position and check the result on the screen, in the service and
 * in the activity's active camera. Rows are 0 name and URL, 1 connect, 2 video, 3 audio, 4 control
 * and 5 stream. Anything that completes in the background is polled with waitFor and a timeout,
 * not asserted at once.
 */
package com.renvetro.streaming_camera.single;

import static com.renvetro.streaming_camera.single.CameraSelectTest.press;
import static com.renvetro.streaming_camera.single.CameraSelectTest.shown;
import static com.renvetro.streaming_camera.single.CameraSelectTest.tap;
import static com.renvetro.streaming_camera.single.CameraSelectTest.waitShown;
import static com.renvetro.streaming_camera.single.CameraTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.widget.Checkable;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TwoLineListItem;

import com.renvetro.streaming_camera.single.middle.webapi.HelloParser;
import com.renvetro.streaming_camera.single.middle.webapi.StatusParser;
import com.renvetro.streaming_camera.single.platform.dialog.CameraConnectingDialog;
import com.renvetro.streaming_camera.single.platform.dialog.CameraDisconnectedDialog;
import com.renvetro.streaming_camera.single.platform.dialog.CameraDisconnectingDialog;
import com.renvetro.streaming_camera.single.platform.dialog.StreamChangeDialog;
import com.renvetro.streaming_camera.single.platform.dialog.StreamChangeFailedDialog;
import com.renvetro.streaming_camera.single.platform.dialog.StreamProgressDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The resource screen (SingleResourceInfoView) on a camera connected to the stub: connect and
 * disconnect, the video/audio/control switches, the stream change, and the stub going away.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceInfoTest {

	/**
	 * Set by open() and read by isConnected() and the assertions. Every call on it uses index 0,
	 * the slot open() gives to setCamera. It stays null until open() runs.
	 */
	private IBindSelector s;

	/** Connects the stub as a LAN camera and opens the resource screen on it. */
	SingleResourceInfoView open(CameraTestSupport.Stub stub) throws Exception {
		// The binder returned by the started service's onBind is wrapped in the AIDL interface, so
		// the test calls the service directly without binding through a context.
		s = IBindSelector.Stub.asInterface(CameraTestSupport.startService(stub).onBind(null));
		s.setCamera("StubCamera", true, "http", "127.0.0.1", stub.port, 0);
		// The connection completes in the background, so the test polls for up to 15000 ms. The
		// screen is built only afterwards, and its connect row is awaited separately because the
		// list updates on its own.
		waitFor("connected", 15000, () -> isConnected());
		SingleResourceInfoView a = Robolectric.buildActivity(SingleResourceInfoView.class).setup().get();
		waitFor("the connect row checked", 15000, () -> checked(a, 1));
		return a;
	}

	/**
	 * Any exception, including a NullPointerException while s is still null, counts as not
	 * connected, so waitFor keeps polling instead of failing.
	 */
	boolean isConnected() {
		try {
			return s.isConnected(0);
		} catch (Exception e) {
			return false;
		}
	}

	/** Whether the switch of a row shows on. */
	static boolean checked(SingleResourceInfoView a, int pos) {
		// A fresh row view is built from the adapter on each call, so the result follows the
		// adapter's current data even when the list has not been laid out. The row's text1 view
		// must implement Checkable, or the cast throws.
		ListView list = a.getListView();
		return ((Checkable) list.getAdapter().getView(pos, null, list).findViewById(android.R.id.text1)).isChecked();
	}

	static boolean enabled(SingleResourceInfoView a, int pos) {
		ListView list = a.getListView();
		// Reads the enabled state of the whole row view, not of a child, again built fresh from
		// the adapter.
		return list.getAdapter().getView(pos, null, list).isEnabled();
	}

	@Test
	public void connectDisconnectAndTheResourceSwitches() throws Exception {
		// try-with-resources closes the stub when the test ends, so each test gets its own server.
		try (CameraTestSupport.Stub stub = new CameraTestSupport.Stub()) {
			// a new camera's switches start from the app settings
			PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
					.putBoolean(RuntimeEnvironment.getApplication().getString(R.string.pref_key_audio), false).commit();
			// The preference must be committed before open(), because the new camera takes its
			// switch states from it when it is registered. commit() writes synchronously, unlike
			// apply().
			SingleResourceInfoView a = open(stub);
			ListView list = a.getListView();
			// Row 0 is a TwoLineListItem: text1 holds the camera name and text2 the URL the stub
			// reports.
			TwoLineListItem name = list.getAdapter().getView(0, null, list).findViewById(R.id.camera_resource_name_item_text);
			assertEquals("StubCamera", name.getText1().getText().toString());
			assertEquals(stub.url(), name.getText2().getText().toString());
			// Video and control start on. Audio starts off because of the preference set above,
			// and this is checked both on the row and in the service.
			assertTrue(checked(a, 2) && checked(a, 4));
			assertFalse(checked(a, 3) || s.isAudioOn(0));

			// Tapping row 1 while connected disconnects. The disconnecting dialog is already the
			// latest dialog right after the tap, before the work finishes.
			tap(a, 1);
			assertTrue(ShadowDialog.getLatestDialog() instanceof CameraDisconnectingDialog);
			waitFor("disconnected", 15000, () -> !checked(a, 1));
			assertFalse(s.isConnected(0));
			// getLatestDialog still returns a dialog after it is dismissed, so isShowing() being
			// false shows the dialog was closed once the disconnect finished.
			assertFalse(ShadowDialog.getLatestDialog().isShowing());

			tap(a, 1);
			assertTrue(ShadowDialog.getLatestDialog() instanceof CameraConnectingDialog);
			waitFor("connected again", 15000, () -> checked(a, 1));
			assertTrue(s.isConnected(0));
			assertFalse(ShadowDialog.getLatestDialog().isShowing());

			// No waitFor follows these taps, so the three switches must take effect synchronously,
			// in both the service and the active camera.
			tap(a, 2);
			tap(a, 3);
			tap(a, 4);
			assertFalse(checked(a, 2) || checked(a, 4));
			assertTrue(checked(a, 3));
			assertFalse(s.isVideoOn(0) || s.isControlOn(0));
			assertTrue(s.isAudioOn(0));
			assertFalse(a.getActiveCamera().isVideoOn() || a.getActiveCamera().isControlOn());
			assertTrue(a.getActiveCamera().isAudioOn());
		}
	}

	@Test
	public void theStreamChangeGoesThroughSettingModeAndBack() throws Exception {
		try (CameraTestSupport.Stub stub = new CameraTestSupport.Stub()) {
			SingleResourceInfoView a = open(stub);
			// Row 5 is enabled only some time after connecting, so it is polled before the tap.
			waitFor("the stream row enabled", 15000, () -> enabled(a, 5));
			tap(a, 5);
			StreamChangeDialog d = shown(StreamChangeDialog.class);
			RadioGroup radios = d.findViewById(R.id.stream_change_dialog_radio_group);
			// HD is preselected while the stream in use is index 0, the index that remains after
			// the failed change in the next test.
			assertEquals(R.id.stream_change_dialog_radio_hd, radios.getCheckedRadioButtonId());
			radios.check(R.id.stream_change_dialog_radio_sd);
			press(d, DialogInterface.BUTTON_POSITIVE);
			assertTrue(ShadowDialog.getLatestDialog() instanceof StreamProgressDialog);

			// Waits up to 20000 ms for two conditions: the progress dialog gone and the activity's
			// own hello info at index 1 (SD). Checking only the dialog could pass before the
			// camera's info is refreshed.
			waitFor("the stream changed", 20000, () -> !ShadowDialog.getLatestDialog().isShowing()
					&& HelloParser.getMpeg2TsIndex(a.getActiveCamera().getHelloInfo()) == 1);
			assertEquals(1, HelloParser.getMpeg2TsIndex(s.getHelloInfo(0)));
			// CamMode reads 1 again after the change, which is the monitor mode named by the
			// tests.
			assertEquals(1, StatusParser.getCamMode(a.getActiveCamera().getCameraStatus().getCurrent()));
			assertTrue(s.isConnected(0));

			// the dialog now offers the stream in use
			tap(a, 5);
			// Reopening the dialog must preselect SD, which shows the dialog reads the stream now
			// in use.
			radios = shown(StreamChangeDialog.class).findViewById(R.id.stream_change_dialog_radio_group);
			assertEquals(R.id.stream_change_dialog_radio_sd, radios.getCheckedRadioButtonId());
		}
	}

	/** Asks for the SD stream from the stream row's dialog; the progress dialog shows. */
	static void changeStreamToSd(SingleResourceInfoView a) throws InterruptedException {
		// Shared by the lost-request test. It asserts only that the progress dialog appears; the
		// outcome is left to the caller.
		waitFor("the stream row enabled", 15000, () -> enabled(a, 5));
		tap(a, 5);
		StreamChangeDialog d = shown(StreamChangeDialog.class);
		((RadioGroup) d.findViewById(R.id.stream_change_dialog_radio_group)).check(R.id.stream_change_dialog_radio_sd);
		press(d, DialogInterface.BUTTON_POSITIVE);
		assertTrue(ShadowDialog.getLatestDialog() instanceof StreamProgressDialog);
	}

	@Test
	public void aStreamChangeWithALostRequestStillEndsInMonitorMode() throws Exception {
		// the stream setting is lost: the change fails
		try (CameraTestSupport.Stub stub = new CameraTestSupport.Stub("--drop", "SetStream")) {
			// With SetStream dropped, the request never gets an answer.
			SingleResourceInfoView a = open(stub);
			changeStreamToSd(a);
			// After the failure, hello info keeps index 0 and the stub's CamMode is back to 1, so
			// the screen leaves setting mode even though the change failed.
			waitShown(StreamChangeFailedDialog.class);
			assertEquals(0, HelloParser.getMpeg2TsIndex(s.getHelloInfo(0)));
			assertEquals(1, CameraTestSupport.stubValue(stub, "/cgi-bin/status.cgi", "CamMode"));
		}
		// the user kick after the new stream is lost: the change is still made
		try (CameraTestSupport.Stub stub = new CameraTestSupport.Stub("--drop", "/php/session_user_force_end.php")) {
			// Here only the forced user end request is dropped. The stream change itself went
			// through, so it must still be reported as changed.
			SingleResourceInfoView a = open(stub);
			changeStreamToSd(a);
			waitFor("the stream changed", 20000, () -> !ShadowDialog.getLatestDialog().isShowing()
					&& HelloParser.getMpeg2TsIndex(a.getActiveCamera().getHelloInfo()) == 1);
			assertEquals(1, CameraTestSupport.stubValue(stub, "/cgi-bin/status.cgi", "CamMode"));

			// the camera released while the dialog is open: OK changes nothing
			tap(a, 5);
			StreamChangeDialog d = shown(StreamChangeDialog.class);
			// clearCamera(0) releases the slot while the dialog is open. OK must then not start a
			// change, so no progress dialog becomes the latest one.
			s.clearCamera(0);
			press(d, DialogInterface.BUTTON_POSITIVE);
			assertFalse(ShadowDialog.getLatestDialog() instanceof StreamProgressDialog);
		}
	}

	@Test
	public void theStubStoppingWhileConnectedShowsTheDisconnectedDialog() throws Exception {
		// Declared outside the try block so the activity can still be used after the stub is
		// closed.
		SingleResourceInfoView a;
		try (CameraTestSupport.Stub stub = new CameraTestSupport.Stub()) {
			a = open(stub);
		}
		// Leaving the try block closes the stub while the camera is connected. waitShown waits for
		// the screen to notice the loss and show the dialog.
		waitShown(CameraDisconnectedDialog.class);
		assertFalse(checked(a, 1));
		assertFalse(s.isConnected(0));
		press(shown(CameraDisconnectedDialog.class), DialogInterface.BUTTON_POSITIVE);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// After the dialog is dismissed, the connect row's text is enabled again, so the user can
		// try to reconnect.
		assertTrue(((TextView) a.getListView().getAdapter().getView(1, null, a.getListView())
				.findViewById(android.R.id.text1)).isEnabled());
	}
}
