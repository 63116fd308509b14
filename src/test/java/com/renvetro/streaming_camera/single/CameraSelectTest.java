/*
 * Drives SingleCameraSelectView under Robolectric against a stub camera from
 * CameraTestSupport.Stub, which each test closes through try-with-resources. open starts the
 * service with the stub, keeps the service's binder in s and waits for the LAN search to list the
 * stub. The helpers tap rows, read row texts, find dialogs through ShadowDialog.getLatestDialog,
 * type into fields and press AlertDialog buttons, idling the main looper after clicks so posted
 * work runs before the next assertion. Each test then checks what the binder reports for camera
 * slot 0, what LanCameraDatabase or WanCameraDatabase stored, and the preferences.
 */
package com.renvetro.streaming_camera.single;

import static com.renvetro.streaming_camera.single.CameraTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TwoLineListItem;

import com.renvetro.streaming_camera.single.platform.data.DataBundle;
import com.renvetro.streaming_camera.single.platform.database.LanCameraDatabase;
import com.renvetro.streaming_camera.single.platform.database.WanCameraDatabase;
import com.renvetro.streaming_camera.single.platform.dialog.AddCameraDialog;
import com.renvetro.streaming_camera.single.platform.dialog.AddCameraMaxDialog;
import com.renvetro.streaming_camera.single.platform.dialog.CameraAuthErrorDialog;
import com.renvetro.streaming_camera.single.platform.dialog.CameraChangeUrlDialog;
import com.renvetro.streaming_camera.single.platform.dialog.CameraConnectFailedDialog;
import com.renvetro.streaming_camera.single.platform.dialog.CameraDeleteDialog;
import com.renvetro.streaming_camera.single.platform.dialog.CameraLoginFailedDialog;
import com.renvetro.streaming_camera.single.platform.dialog.CameraRegistDialog;
import com.renvetro.streaming_camera.single.platform.dialog.CameraVersionErrorDialog;
import com.renvetro.streaming_camera.single.platform.dialog.InvalidDataEnteredDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Camera selection (SingleCameraSelectView) against the stub camera, as a user works it: the LAN
 * search list, cameras registered by URL and their dialog, login, and the failure dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraSelectTest {

	/** The service's binder, as the screens get it. */
	private IBindSelector s;

	/** Opens the selection screen and waits until the LAN search has listed the stub. */
	SingleCameraSelectView open(CameraTestSupport.Stub stub) throws InterruptedException {
		// The binder comes from the service that startService returns, so s reports the same
		// connection state the screens act on.
		s = IBindSelector.Stub.asInterface(CameraTestSupport.startService(stub).onBind(null));
		SingleCameraSelectView a = Robolectric.buildActivity(SingleCameraSelectView.class).setup().get();
		// Two rows are the stub's LAN row plus the add row that addCamera taps as the last
		// position. The search runs in the background, so the count is polled through waitFor with
		// a limit of 15000.
		waitFor("the stub in the LAN list", 15000, () -> a.getListView().getCount() == 2);
		return a;
	}

	/** Taps a list row as laid out by the adapter. */
	static void tap(ListActivity a, int pos) {
		ListView list = a.getListView();
		// A freshly built row view, not null, is passed as the clicked view. Idling the main
		// looper afterwards runs whatever the click posted, so a dialog it opens is on screen
		// before the caller asserts.
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The two texts of a camera row. */
	static String[] row(ListActivity a, int pos) {
		ListView list = a.getListView();
		// The row is built anew by the adapter, so the texts follow the adapter's current data
		// rather than whatever was last drawn.
		TwoLineListItem t = list.getAdapter().getView(pos, null, list).findViewById(R.id.camera_list_item_text);
		return new String[] {t.getText1().getText().toString(), t.getText2().getText().toString()};
	}

	/** The dialog on screen, checked to be of the given class. */
	static <T extends Dialog> T shown(Class<T> type) {
		// The latest dialog can be an older, dismissed one, so the check needs isShowing as well
		// as the class. When no dialog was ever shown, d is null, isInstance fails and the message
		// ends in "null".
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue("expected " + type.getSimpleName() + " but was " + d, type.isInstance(d) && d.isShowing());
		return type.cast(d);
	}

	/**
	 * This is for dialogs that appear only after connection work off the main thread. It returns
	 * nothing, so callers fetch the dialog with shown afterwards.
	 */
	static void waitShown(Class<? extends Dialog> type) throws InterruptedException {
		waitFor(type.getSimpleName(), 15000, () -> type.isInstance(ShadowDialog.getLatestDialog())
				&& ShadowDialog.getLatestDialog().isShowing());
	}

	/**
	 * The text is set directly, with no key events. The cast to TextView also covers EditText
	 * fields.
	 */
	static void type(Dialog d, int id, String text) {
		((TextView) d.findViewById(id)).setText(text);
	}

	/**
	 * which is a DialogInterface.BUTTON_* constant; the dialog must be an AlertDialog.
	 */
	static void press(Dialog d, int which) {
		((AlertDialog) d).getButton(which).performClick();
		// Runs the work the button posted, such as a list refresh or the next dialog.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Registers a camera through the add row and AddCameraDialog. */
	static void addCamera(ListActivity a, String name, String url) {
		// The add row is always last, at getCount() - 1, whatever number of cameras is listed
		// above it.
		tap(a, a.getListView().getCount() - 1);
		AddCameraDialog d = shown(AddCameraDialog.class);
		type(d, R.id.add_camera_dialog_name, name);
		type(d, R.id.add_camera_dialog_url, url);
		press(d, DialogInterface.BUTTON_POSITIVE);
	}

	static void waitFinished(Activity a) throws InterruptedException {
		// A successful connection finishes the selection screen, so isFinishing is the sign to
		// wait for.
		waitFor("the screen to close on connect", 15000, a::isFinishing);
	}

	@Test
	public void theLanSearchListsTheStubAndATapConnectsIt() throws Exception {
		try (CameraTestSupport.Stub stub = new CameraTestSupport.Stub()) {
			SingleCameraSelectView a = open(stub);
			// The stub advertises the name "StubCamera", and the row's second line is its URL.
			assertEquals("StubCamera", row(a, 0)[0]);
			assertEquals(stub.url(), row(a, 0)[1]);

			tap(a, 0);
			waitFinished(a);
			assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
			assertTrue(s.isConnected(0));
			assertTrue(s.isLan(0));
			// A LAN connection records the camera in LanCameraDatabase under its advertised name.
			assertTrue(new LanCameraDatabase(a).hasCamera("StubCamera"));
		}
	}

	@Test
	public void aCameraRegisteredByUrlIsListedAndStartedFromItsDialog() throws Exception {
		try (CameraTestSupport.Stub stub = new CameraTestSupport.Stub()) {
			SingleCameraSelectView a = open(stub);
			// commit writes synchronously, so the screen reads the new value when the connection
			// completes.
			PreferenceManager.getDefaultSharedPreferences(a).edit()
					.putBoolean(a.getString(R.string.pref_key_camera_select), false).commit();
			addCamera(a, "Office", stub.url());
			// Three rows here are the LAN stub, the new "Office" row and the add row; registered
			// cameras come after the LAN rows, so "Office" is at index 1.
			assertEquals(3, a.getListView().getCount());
			assertEquals("Office", row(a, 1)[0]);
			assertEquals(stub.url(), row(a, 1)[1]);
			DataBundle stored = new WanCameraDatabase(a).getCamera()[0];
			// The port is parsed out of the URL and stored as its own field.
			assertEquals(stub.port, stored.getInt("connect_info_port"));

			tap(a, 1);
			CameraRegistDialog regist = shown(CameraRegistDialog.class);
			assertEquals(stub.url(), ((TextView) regist.findViewById(R.id.camera_regist_dialog_url_text)).getText().toString());
			press(regist, DialogInterface.BUTTON_POSITIVE);
			waitFinished(a);
			// with the camera-select setting off the resource screen follows
			assertEquals(SingleResourceInfoView.class.getName(),
					shadowOf(a).getNextStartedActivity().getComponent().getClassName());
			assertTrue(s.isConnected(0));
			// A camera registered by URL connects as not LAN, under the name the user gave it.
			assertFalse(s.isLan(0));
			assertEquals("Office", s.getCameraName(0));
		}
	}

	@Test
	public void theRegistDialogChangesTheUrlAndDeletesTheCamera() throws Exception {
		try (CameraTestSupport.Stub stub = new CameraTestSupport.Stub()) {
			SingleCameraSelectView a = open(stub);
			// a secure address without a port gets the secure port, and keeps its scheme in the dialog
			addCamera(a, "Office", "https://127.0.0.1");
			assertEquals("https://127.0.0.1:443", row(a, 1)[1]);

			tap(a, 1);
			// The change-URL button opens CameraChangeUrlDialog, and idling lets it show.
			shown(CameraRegistDialog.class).findViewById(R.id.camera_regist_dialog_change_url_button).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			CameraChangeUrlDialog change = shown(CameraChangeUrlDialog.class);
			assertEquals("https://127.0.0.1:443",
					((TextView) change.findViewById(R.id.camera_change_url_dialog_url)).getText().toString());
			type(change, R.id.camera_change_url_dialog_url, stub.url());
			press(change, DialogInterface.BUTTON_POSITIVE);
			// The new URL replaces the row text, and its port replaces the stored port.
			assertEquals(stub.url(), row(a, 1)[1]);
			assertEquals(stub.port, new WanCameraDatabase(a).getCamera()[0].getInt("connect_info_port"));

			tap(a, 1);
			shown(CameraRegistDialog.class).findViewById(R.id.camera_regist_dialog_delete_button).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			// Confirming the delete takes the count back to 2, the stub plus the add row.
			press(shown(CameraDeleteDialog.class), DialogInterface.BUTTON_POSITIVE);
			assertEquals(2, a.getListView().getCount());
			assertFalse(new WanCameraDatabase(a).hasCamera("Office"));
		}
	}

	@Test
	public void aWrongPasswordFailsAndTheSavedLoginConnects() throws Exception {
		// With --user and --password the stub requires these credentials, so a tap without them
		// brings up CameraAuthErrorDialog.
		try (CameraTestSupport.Stub stub = new CameraTestSupport.Stub("--user", "u", "--password", "p")) {
			SingleCameraSelectView a = open(stub);
			tap(a, 0);
			waitShown(CameraAuthErrorDialog.class);
			CameraAuthErrorDialog auth = shown(CameraAuthErrorDialog.class);
			// On this first prompt the first auth message line is hidden.
			assertEquals(View.INVISIBLE, auth.findViewById(R.id.camera_auth_error_dialog_auth_message_1).getVisibility());
			type(auth, R.id.camera_auth_error_dialog_user, "u");
			type(auth, R.id.camera_auth_error_dialog_password, "wrong");
			((CheckBox) auth.findViewById(R.id.camera_auth_error_dialog_save_checkbox)).setChecked(true);
			press(auth, DialogInterface.BUTTON_POSITIVE);
			waitShown(CameraLoginFailedDialog.class);
			press(shown(CameraLoginFailedDialog.class), DialogInterface.BUTTON_POSITIVE);
			// A failed login leaves nothing in slot 0.
			assertFalse(s.hasCamera(0));

			// the saved credentials come back in the dialog; the right password connects
			tap(a, 0);
			waitShown(CameraAuthErrorDialog.class);
			auth = shown(CameraAuthErrorDialog.class);
			assertEquals("u", ((TextView) auth.findViewById(R.id.camera_auth_error_dialog_user)).getText().toString());
			// The wrong password comes back because the save box was checked before the failed
			// attempt, so credentials are kept even when login fails.
			assertEquals("wrong", ((TextView) auth.findViewById(R.id.camera_auth_error_dialog_password)).getText().toString());
			assertTrue(((CheckBox) auth.findViewById(R.id.camera_auth_error_dialog_save_checkbox)).isChecked());
			type(auth, R.id.camera_auth_error_dialog_password, "p");
			press(auth, DialogInterface.BUTTON_POSITIVE);
			waitFinished(a);
			assertTrue(s.isConnected(0));
			// After the right password, the saved LAN credentials hold "p" and the save-auth
			// preference is true.
			DataBundle saved = new LanCameraDatabase(a).getAuth("StubCamera");
			assertEquals("p", saved.getString("auth_password"));
			assertTrue(PreferenceManager.getDefaultSharedPreferences(a)
					.getBoolean(a.getString(R.string.pref_key_save_auth), false));
		}
	}

	@Test
	public void anOldCameraAndADeadAddressShowTheirDialogs() throws Exception {
		// --api-version 2 makes the stub report an older API, which gives CameraVersionErrorDialog
		// instead of a connection.
		try (CameraTestSupport.Stub stub = new CameraTestSupport.Stub("--api-version", "2")) {
			SingleCameraSelectView a = open(stub);
			tap(a, 0);
			waitShown(CameraVersionErrorDialog.class);
			press(shown(CameraVersionErrorDialog.class), DialogInterface.BUTTON_POSITIVE);
			assertFalse(s.hasCamera(0));

			// The port from freePort is given so the connection fails there. Registering still
			// succeeds, since adding a camera does not connect.
			addCamera(a, "Gone", "http://127.0.0.1:" + CameraTestSupport.freePort());
			tap(a, 1);
			press(shown(CameraRegistDialog.class), DialogInterface.BUTTON_POSITIVE);
			waitShown(CameraConnectFailedDialog.class);
			assertFalse(s.hasCamera(0));
			// A failed connection keeps the selection screen open.
			assertFalse(a.isFinishing());
		}
	}

	@Test
	public void anEmptyUrlAndANinthCameraAreRefused() throws Exception {
		try (CameraTestSupport.Stub stub = new CameraTestSupport.Stub()) {
			SingleCameraSelectView a = open(stub);
			// An empty URL is refused with InvalidDataEnteredDialog, and nothing is stored.
			addCamera(a, "Office", "");
			shown(InvalidDataEnteredDialog.class);
			press(shown(InvalidDataEnteredDialog.class), DialogInterface.BUTTON_POSITIVE);
			assertEquals(0, new WanCameraDatabase(a).getCamera().length);

			for (int i = 1; i <= 8; i++) {
				// Ports 8001 to 8008 fill eight registered slots. None is connected, so nothing
				// needs to listen on them.
				addCamera(a, "Cam" + i, "http://127.0.0.1:" + (8000 + i));
			}
			// Ten rows are the stub, the eight cameras and the add row. Tapping the add row at
			// position 9 then shows AddCameraMaxDialog, and the stored count stays at 8.
			assertEquals(10, a.getListView().getCount());
			tap(a, 9);
			shown(AddCameraMaxDialog.class);
			assertEquals(8, new WanCameraDatabase(a).getCamera().length);
		}
	}
}
