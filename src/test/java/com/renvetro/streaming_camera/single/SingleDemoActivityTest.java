/*
 * Robolectric tests of SingleDemoActivity and its setting screen SingleDemoAppSettingView, with no
 * camera involved. The first test clicks the footer tabs, pan/tilt speed, preset register, rec
 * lock and focus buttons, and checks visibility, enabled state and drawable resource ids. The
 * second follows the app setting button to the setting screen, picks choices in its list dialogs,
 * and checks the default SharedPreferences and the background the demo screen applies on create
 * and on resume. shown() and background() read resource ids through Robolectric shadows;
 * chooseInLatestDialog() and findList() find and tap the list inside a dialog.
 */
package com.renvetro.streaming_camera.single;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The demo screen driven as a user would, and its app setting screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SingleDemoActivityTest {

	/** The drawable an icon view shows now. */
	static int shown(View v) {
		// getCreatedFromResId gives the resource id the drawable was loaded from, so the test can
		// compare it with R.drawable ids. The view must be an ImageView, or the cast throws.
		return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
	}

	/** The background resource a view shows now. */
	static int background(View v) {
		// Same as shown(), but for the view's background drawable.
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	@Test
	public void demoControlsRespondAsTheUserTapsThem() {
		SingleDemoActivity a = Robolectric.buildActivity(SingleDemoActivity.class).setup().get();
		View ptz = a.findViewById(R.id.single_demo_activity_tab_ptz_control_area);
		View rec = a.findViewById(R.id.single_demo_activity_tab_rec_focus_area);
		View setting = a.findViewById(R.id.single_demo_activity_tab_setting_area);
		View monitor = a.findViewById(R.id.single_demo_activity_monitor_area);
		// The PTZ tab is the one showing when the screen starts.
		assertEquals(View.VISIBLE, ptz.getVisibility());

		// footer tabs
		a.findViewById(R.id.single_demo_activity_footer_03).performClick();
		assertEquals(View.VISIBLE, rec.getVisibility());
		// Tabs are hidden with INVISIBLE, not GONE, so hidden areas keep their space. The setting
		// tab (footer 04) also hides the monitor area.
		assertEquals(View.INVISIBLE, ptz.getVisibility());
		a.findViewById(R.id.single_demo_activity_footer_04).performClick();
		assertEquals(View.VISIBLE, setting.getVisibility());
		assertEquals(View.INVISIBLE, monitor.getVisibility());
		a.findViewById(R.id.single_demo_activity_footer_01).performClick();
		assertEquals(View.VISIBLE, ptz.getVisibility());

		// pan/tilt speed 1 -> 2 -> 3 -> 1
		View speed = a.findViewById(R.id.single_demo_activity_ptz_control_pt_speed);
		View s2 = a.findViewById(R.id.single_demo_activity_ptz_control_pt_speed_indi_2);
		View s3 = a.findViewById(R.id.single_demo_activity_ptz_control_pt_speed_indi_3);
		// The speed is read from the indicators: at 1, indicator 2 is off; at 2, indicator 2 is on
		// and 3 is off; at 3, indicator 3 is on; one more click wraps back to 1, so indicator 2 is
		// off again.
		assertFalse(s2.isEnabled());
		speed.performClick();
		assertTrue(s2.isEnabled());
		assertFalse(s3.isEnabled());
		speed.performClick();
		assertTrue(s3.isEnabled());
		speed.performClick();
		assertFalse(s2.isEnabled());

		// preset register mode, left by a preset press
		View presetBase = a.findViewById(R.id.single_demo_activity_preset_base);
		a.findViewById(R.id.single_demo_activity_ptz_preset_reg).performClick();
		// Register mode shows as the regmode background on the preset base. Pressing preset 2
		// while in that mode returns the base to its normal background.
		assertEquals(R.drawable.base_preset_regmode, background(presetBase));
		a.findViewById(R.id.single_demo_activity_ptz_preset_2).performClick();
		assertEquals(R.drawable.base_preset, background(presetBase));

		// rec lock, then start and stop
		View recStart = a.findViewById(R.id.single_demo_activity_rec_focus_rec);
		View recIndi = a.findViewById(R.id.single_demo_activity_rec_focus_rec_indi_icon);
		// Rec start stays disabled until the lock button is pressed.
		assertFalse(recStart.isEnabled());
		a.findViewById(R.id.single_demo_activity_rec_focus_rec_lock).performClick();
		assertTrue(recStart.isEnabled());
		recStart.performClick();
		assertEquals(R.drawable.bt_indi_on_rec, shown(recIndi));
		a.findViewById(R.id.single_demo_activity_rec_focus_recstop).performClick();
		assertEquals(R.drawable.bt_indi_off, shown(recIndi));

		// focus manual enables near and far, auto disables them
		View near = a.findViewById(R.id.single_demo_activity_rec_focus_near);
		// Near starts disabled, which means focus starts in auto.
		assertFalse(near.isEnabled());
		a.findViewById(R.id.single_demo_activity_rec_focus_manual).performClick();
		assertTrue(near.isEnabled());
		assertTrue(a.findViewById(R.id.single_demo_activity_rec_focus_far).isEnabled());
		a.findViewById(R.id.single_demo_activity_rec_focus_auto).performClick();
		assertFalse(near.isEnabled());
	}

	@Test
	public void appSettingChoicesAreStoredAndTheBackgroundApplied() {
		SingleDemoActivity demo = Robolectric.buildActivity(SingleDemoActivity.class).setup().get();
		demo.findViewById(R.id.single_demo_activity_app_setting_btn).performClick();
		// Robolectric records the started Intent instead of opening the screen, so the test builds
		// the setting screen itself from that Intent.
		Intent next = shadowOf(demo).getNextStartedActivity();
		assertEquals(SingleDemoAppSettingView.class.getName(), next.getComponent().getClassName());

		ActivityController<SingleDemoAppSettingView> c =
				Robolectric.buildActivity(SingleDemoAppSettingView.class, next).setup();
		SingleDemoAppSettingView s = c.get();
		ListView list = s.getListView();
		// zoom speed row: the dialog opens, the third choice is stored
		list.performItemClick(null, 0, 0);
		chooseInLatestDialog(2);
		// background row: the second choice is stored and shown
		list.performItemClick(null, 1, 1);
		chooseInLatestDialog(1);
		android.content.SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(s);
		// The chosen row index is stored as an int. The -1 default makes a missing key fail the
		// assertion.
		assertEquals(2, p.getInt(s.getString(R.string.pref_key_zoom), -1));
		assertEquals(1, p.getInt(s.getString(R.string.pref_key_background), -1));

		// back on the demo screen the chosen background is applied
		ActivityController<SingleDemoActivity> d = Robolectric.buildActivity(SingleDemoActivity.class).setup();
		assertEquals(R.drawable.back_02, background(d.get().findViewById(R.id.single_demo_activity_base)));

		// choosing the first background again shows it on the next return
		d.pause();
		list.performItemClick(null, 1, 1);
		chooseInLatestDialog(0);
		d.resume();
		assertEquals(R.drawable.back_01, background(d.get().findViewById(R.id.single_demo_activity_base)));
	}

	/** Taps row {@code index} of the list in the dialog shown last. */
	static void chooseInLatestDialog(int index) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Guards against getLatestDialog returning an older, already closed dialog when the row
		// tap opened none.
		assertTrue(dialog.isShowing());
		// The dialog's list is found by searching its window's view tree.
		ListView list = findList(dialog.getWindow().getDecorView());
		list.performItemClick(null, index, index);
	}

	/**
	 * Depth-first, pre-order search that returns the first ListView found, or null if there is
	 * none. A null result would make chooseInLatestDialog throw on performItemClick.
	 */
	static ListView findList(View v) {
		if (v instanceof ListView) return (ListView) v;
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				ListView l = findList(g.getChildAt(i));
				if (l != null) return l;
			}
		}
		return null;
	}
}
