/*
 * Tests the camera settings screen against the stub camera. connect links the service to the stub,
 * open waits until the list shows values loaded from the camera, and each change is made as a user
 * would: tap a row, then choose in its dialog through chooseInLatestDialog. A choice is confirmed
 * on both sides by polling, with the stub's stored value read through stubValue and the text the
 * list row now shows. Sending happens off the main thread behind a SettingProgressDialog, so every
 * check waits for that dialog to close. The last test closes the stub and expects the disconnect
 * dialog, then the screen closing.
 */
package com.renvetro.streaming_camera.single;

import static com.renvetro.streaming_camera.single.CameraTestSupport.waitFor;
import static com.renvetro.streaming_camera.single.CameraTestSupport.connect;
import static com.renvetro.streaming_camera.single.CameraTestSupport.stubValue;
import static com.renvetro.streaming_camera.single.SingleDemoActivityTest.chooseInLatestDialog;
import static com.renvetro.streaming_camera.single.SingleDemoActivityTest.findList;
import static com.renvetro.streaming_camera.single.platform.widget.CameraSettingListAdapter.INDEX_BRIGHTNESS;
import static com.renvetro.streaming_camera.single.platform.widget.CameraSettingListAdapter.INDEX_DATE_REC_POS;
import static com.renvetro.streaming_camera.single.platform.widget.CameraSettingListAdapter.INDEX_DATE_REC_SEC;
import static com.renvetro.streaming_camera.single.platform.widget.CameraSettingListAdapter.INDEX_DIS;
import static com.renvetro.streaming_camera.single.platform.widget.CameraSettingListAdapter.INDEX_INFO_LAMP;
import static com.renvetro.streaming_camera.single.platform.widget.CameraSettingListAdapter.INDEX_LIGHT;
import static com.renvetro.streaming_camera.single.platform.widget.CameraSettingListAdapter.INDEX_SHUTTER_SPEED;
import static com.renvetro.streaming_camera.single.platform.widget.CameraSettingListAdapter.INDEX_VIDEO_QUALITY;
import static com.renvetro.streaming_camera.single.platform.widget.CameraSettingListAdapter.INDEX_WB_IMPORT;
import static com.renvetro.streaming_camera.single.platform.widget.CameraSettingListAdapter.INDEX_WHITE_BALANCE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvetro.streaming_camera.single.platform.dialog.BrightnessDialog;
import com.renvetro.streaming_camera.single.platform.dialog.CameraDisconnectedDialog;
import com.renvetro.streaming_camera.single.platform.dialog.DISDialog;
import com.renvetro.streaming_camera.single.platform.dialog.DateRecPosDialog;
import com.renvetro.streaming_camera.single.platform.dialog.DateRecSecDialog;
import com.renvetro.streaming_camera.single.platform.dialog.InfoLampDialog;
import com.renvetro.streaming_camera.single.platform.dialog.LightDialog;
import com.renvetro.streaming_camera.single.platform.dialog.SettingProgressDialog;
import com.renvetro.streaming_camera.single.platform.dialog.ShutterSpeedDialog;
import com.renvetro.streaming_camera.single.platform.dialog.VideoQualityDialog;
import com.renvetro.streaming_camera.single.platform.dialog.WhiteBalanceDialog;
import com.renvetro.streaming_camera.single.platform.dialog.WhiteBalanceImportDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The camera settings screen (SingleCameraSettingView with CameraSettingView) against the stub.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraSettingTest {
	/**
	 * This is the stub's status path that stubValue queries for a key's current numeric value.
	 */
	private static final String AUTO_STATUS = "/cgi-bin/auto_status.cgi";

	/** The value text the list shows in row index. */
	static String value(ListView list, int index) {
		// The row is built anew by the adapter, so the text reflects the adapter's latest data.
		return ((TextView) list.getAdapter().getView(index, null, list)
				.findViewById(R.id.setting_list_text_item_value)).getText().toString();
	}

	/** Opens the settings screen once the list shows the camera's video quality. */
	static ActivityController<SingleCameraSettingView> open() throws InterruptedException {
		// The list shows XP only once the camera's values have loaded; XP is the stub's starting
		// video quality. Waiting for it keeps later taps from acting on unloaded rows.
		ActivityController<SingleCameraSettingView> c = Robolectric.buildActivity(SingleCameraSettingView.class).setup();
		SingleCameraSettingView a = c.get();
		waitFor("values shown", 10000, () -> value(a.getListView(), INDEX_VIDEO_QUALITY)
				.equals(a.getString(R.string.cam_set_video_xp)));
		return c;
	}

	/** Taps row index of the settings list and returns the dialog it shows. */
	static Dialog tap(ListView list, int index) {
		// The dialog is expected to be showing as soon as the click returns. If the tap opened
		// none, d is null and the assertion throws.
		list.performItemClick(null, index, index);
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		return d;
	}

	@Test
	public void settingsChangeThroughTheListAndItsDialogs() throws Exception {
		try (CameraTestSupport.Stub stub = new CameraTestSupport.Stub()) {
			connect(stub);
			SingleCameraSettingView a = open().get();
			ListView list = a.getListView();

			// a cancelled dialog sends nothing
			tap(list, INDEX_BRIGHTNESS);
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			waitFor("cancelled", 10000, () -> !ShadowDialog.getLatestDialog().isShowing());
			// Cancelling shows no progress dialog, and the stub's brightness stays at its starting
			// 0.
			assertFalse(ShadowDialog.getLatestDialog() instanceof SettingProgressDialog);
			assertEquals(0, stubValue(stub, AUTO_STATUS, "Brightness"));

			// brightness +4 (dialog row 3): progress while the camera answers, then the new value
			assertTrue(tap(list, INDEX_BRIGHTNESS) instanceof BrightnessDialog);
			// The stub stores the dialog row index, so row 3 becomes Brightness == 3 and the list
			// text cam_set_plus_4.
			chooseInLatestDialog(3);
			// The progress dialog is taken right after choosing, while it is the latest, so the
			// wait can watch that instance close.
			Dialog progress = ShadowDialog.getLatestDialog();
			assertTrue(progress instanceof SettingProgressDialog && progress.isShowing());
			waitFor("brightness set", 10000, () -> !progress.isShowing()
					&& stubValue(stub, AUTO_STATUS, "Brightness") == 3
					&& value(list, INDEX_BRIGHTNESS).equals(a.getString(R.string.cam_set_plus_4)));

			// video quality: the dialog checks the current XP (row 1); EP (row 3) is set
			Dialog vq = tap(list, INDEX_VIDEO_QUALITY);
			assertTrue(vq instanceof VideoQualityDialog);
			// The choice list is found in the dialog's decor view; row 1 being checked shows the
			// current XP is preselected.
			ListView rows = findList(vq.getWindow().getDecorView());
			assertTrue(((CheckedTextView) rows.getAdapter().getView(1, null, rows)).isChecked());
			chooseInLatestDialog(3);
			// Row 3 (EP) is stored as VideoQuality == 3.
			waitFor("video quality set", 10000, () -> stubValue(stub, AUTO_STATUS, "VideoQuality") == 3
					&& value(list, INDEX_VIDEO_QUALITY).equals(a.getString(R.string.cam_set_video_ep)));

			// white balance import: its dialog stays until the import completes
			Dialog wb = tap(list, INDEX_WB_IMPORT);
			assertTrue(wb instanceof WhiteBalanceImportDialog);
			// One import raises WBImportCount from 0 to 1.
			waitFor("import completed", 10000, () -> !wb.isShowing()
					&& stubValue(stub, AUTO_STATUS, "WBImportCount") == 1);
		}
	}

	@Test
	public void eachRowOpensItsDialogAndTheListShowsTheRowChosen() throws Exception {
		// list row -> dialog and the stub's key; every row but the import
		Object[][] rows = {
				{ INDEX_DIS, DISDialog.class, "DIS" },
				{ INDEX_BRIGHTNESS, BrightnessDialog.class, "Brightness" },
				{ INDEX_SHUTTER_SPEED, ShutterSpeedDialog.class, "Shutter" },
				{ INDEX_WHITE_BALANCE, WhiteBalanceDialog.class, "WhiteBalance" },
				{ INDEX_VIDEO_QUALITY, VideoQualityDialog.class, "VideoQuality" },
				{ INDEX_LIGHT, LightDialog.class, "Light" },
				{ INDEX_INFO_LAMP, InfoLampDialog.class, "InfoLamp" },
				{ INDEX_DATE_REC_POS, DateRecPosDialog.class, "DateRecPos" },
				{ INDEX_DATE_REC_SEC, DateRecSecDialog.class, "DateRecSec" } };
		try (CameraTestSupport.Stub stub = new CameraTestSupport.Stub()) {
			connect(stub);
			ListView list = open().get().getListView();
			for (Object[] row : rows) {
				int index = (Integer) row[0];
				Dialog d = tap(list, index);
				assertEquals(row[1], d.getClass());
				// the last row of the dialog is sent, and the list shows that row's text
				ListView choices = findList(d.getWindow().getDecorView());
				// The last row is used for every dialog, so last doubles as the value the stub
				// should store.
				int last = choices.getAdapter().getCount() - 1;
				// The row text is read before choosing, since the list row must later show this
				// same text.
				String text = ((TextView) choices.getAdapter().getView(last, null, choices)).getText().toString();
				chooseInLatestDialog(last);
				Dialog progress = ShadowDialog.getLatestDialog();
				// Each wait is named after the stub key, so a timeout names the setting that
				// failed.
				waitFor((String) row[2], 10000, () -> !progress.isShowing()
						&& stubValue(stub, AUTO_STATUS, (String) row[2]) == last && value(list, index).equals(text));
			}
		}
	}

	@Test
	public void disOnDigitalAndMechanicalCameras() throws Exception {
		// Each case gives the stub's --mecha flag, the resource for the row name and dialog title,
		// and the resource for the text row 2 shows on that kind of camera.
		int[][] cases = {
				// stub --mecha?, row name and dialog title, value text of row 2
				{ 0, R.string.c2n_string_0058, R.string.c2n_string_0061 },
				{ 1, R.string.ss0131, R.string.ss0134 } };
		for (int[] t : cases) {
			try (CameraTestSupport.Stub stub = t[0] == 1 ? new CameraTestSupport.Stub("--mecha") : new CameraTestSupport.Stub()) {
				SelectorService service = connect(stub);
				ActivityController<SingleCameraSettingView> c = open();
				SingleCameraSettingView a = c.get();
				ListView list = a.getListView();
				TextView name = (TextView) list.getAdapter().getView(INDEX_DIS, null, list)
						.findViewById(R.id.setting_list_text_item_name);
				assertEquals(a.getString(t[1]), name.getText().toString());

				Dialog dis = tap(list, INDEX_DIS);
				assertTrue(dis instanceof DISDialog);
				// The dialog title follows the camera kind the same way the row name does.
				assertEquals(a.getString(t[1]), shadowOf((AlertDialog) dis).getTitle().toString());
				chooseInLatestDialog(2);
				// Row 2 is stored as DIS == 2 on both kinds of camera; only the text shown
				// differs.
				waitFor("DIS set", 10000, () -> stubValue(stub, AUTO_STATUS, "DIS") == 2
						&& value(list, INDEX_DIS).equals(a.getString(t[2])));
				// the next camera gets a new screen and service
				c.pause().stop().destroy();
				service.onDestroy();
			}
		}
	}

	@Test
	public void screenClosesWhenTheCameraDisconnects() throws Exception {
		try (CameraTestSupport.Stub stub = new CameraTestSupport.Stub()) {
			connect(stub);
			SingleCameraSettingView a = open().get();
			// Closing the stub drops the live connection. The disconnect dialog is given up to
			// 20000 to appear, and its OK closes the screen.
			stub.close();
			waitFor("disconnected dialog", 20000, () -> ShadowDialog.getLatestDialog() instanceof CameraDisconnectedDialog
					&& ShadowDialog.getLatestDialog().isShowing());
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			waitFor("screen closed", 10000, a::isFinishing);
		}
	}
}
