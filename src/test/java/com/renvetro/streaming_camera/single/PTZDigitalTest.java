package com.renvetro.streaming_camera.single;

import static com.renvetro.streaming_camera.single.PTZScreen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Pan, tilt, zoom and presets of a digital PTZ camera (the stub: x and y 0 to 1000, deciZoom 10
 * to 40) driven from the main screen as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public class PTZDigitalTest {

	/** Waits until the stub reports {x, y, deciZoom} and the status view shows that zoom. */
	static void expect(CameraTestSupport.Stub stub, SingleMainView a, int x, int y, int zoom) throws Exception {
		String shown = String.format("%2.1f", zoom / 10.0);
		waitFor("position " + x + "," + y + "," + zoom, () -> {
			int[] p = position(stub, false);
			return p[0] == x && p[1] == y && p[2] == zoom
					&& shown.equals(text(a, R.id.single_main_view_status_zoom_text));
		});
	}

	@Test
	public void buttonsMoveAndZoomThePicture() throws Exception {
		try (CameraTestSupport.Stub stub = new CameraTestSupport.Stub(); PTZScreen s = new PTZScreen(stub)) {
			SingleMainView a = s.a;
			a.findViewById(R.id.single_main_view_footer_01).performClick();
			assertEquals(View.VISIBLE, a.findViewById(R.id.single_main_view_status_zoom_text).getVisibility());
			assertEquals(View.INVISIBLE, a.findViewById(R.id.single_main_view_status_pan_text).getVisibility());
			expect(stub, a, 500, 500, 10);

			// a tap is one step: 0.5x zoom, then 1/20 of the range at speed 1
			tap(a.findViewById(R.id.single_main_view_ptz_control_zoom_t));
			expect(stub, a, 500, 500, 15);
			tap(a.findViewById(R.id.single_main_view_ptz_control_pan_right));
			expect(stub, a, 550, 500, 15);
			tap(a.findViewById(R.id.single_main_view_ptz_control_tilt_down));
			expect(stub, a, 550, 550, 15);

			// held, the zoom runs until the button is let go
			hold(a.findViewById(R.id.single_main_view_ptz_control_zoom_t), 300);
			int[] held = still(stub, false);
			assertTrue("zoom " + held[2], held[2] > 15 && held[2] < 40);
			expect(stub, a, held[0], held[1], held[2]);
			hold(a.findViewById(R.id.single_main_view_ptz_control_pan_left), 300);
			int[] left = still(stub, false);
			assertTrue("x " + left[0], left[0] < held[0]);
			tap(a.findViewById(R.id.single_main_view_ptz_control_zoom_w));
			expect(stub, a, left[0], left[1], held[2] - 5);

			// home centres the picture at the zoom it has
			a.findViewById(R.id.single_main_view_footer_02).performClick();
			tap(a.findViewById(R.id.single_main_view_ptz_preset_home));
			expect(stub, a, 500, 500, held[2] - 5);
		}
	}

	@Test
	public void presetIsRegisteredThenRecalled() throws Exception {
		try (CameraTestSupport.Stub stub = new CameraTestSupport.Stub(); PTZScreen s = new PTZScreen(stub)) {
			SingleMainView a = s.a;
			View base = a.findViewById(R.id.single_main_view_preset_base);
			a.findViewById(R.id.single_main_view_footer_02).performClick();
			tap(a.findViewById(R.id.single_main_view_ptz_preset_zoom_t));
			expect(stub, a, 500, 500, 15);
			tap(a.findViewById(R.id.single_main_view_ptz_preset_zoom_t));
			expect(stub, a, 500, 500, 20);
			a.findViewById(R.id.single_main_view_footer_01).performClick();
			tap(a.findViewById(R.id.single_main_view_ptz_control_pan_left));
			expect(stub, a, 450, 500, 20);
			tap(a.findViewById(R.id.single_main_view_ptz_control_tilt_up));
			expect(stub, a, 450, 450, 20);

			// register mode, left by the preset press that stores the position
			a.findViewById(R.id.single_main_view_footer_02).performClick();
			tap(a.findViewById(R.id.single_main_view_ptz_preset_reg));
			assertEquals(R.drawable.base_preset_regmode, SingleDemoActivityTest.background(base));
			tap(a.findViewById(R.id.single_main_view_ptz_preset_3));
			assertEquals(R.drawable.base_preset, SingleDemoActivityTest.background(base));
			expect(stub, a, 450, 450, 20);

			tap(a.findViewById(R.id.single_main_view_ptz_preset_zoom_w));
			expect(stub, a, 450, 450, 15);
			tap(a.findViewById(R.id.single_main_view_ptz_preset_home));
			expect(stub, a, 500, 500, 15);
			tap(a.findViewById(R.id.single_main_view_ptz_preset_3));
			expect(stub, a, 450, 450, 20);
			// a preset never stored does nothing
			tap(a.findViewById(R.id.single_main_view_ptz_preset_4));
			pass(500);
			expect(stub, a, 450, 450, 20);
		}
	}

	@Test
	public void doubleTapZoomsOnThePointAndFlickDragsThePicture() throws Exception {
		try (CameraTestSupport.Stub stub = new CameraTestSupport.Stub(); PTZScreen s = new PTZScreen(stub)) {
			SingleMainView a = s.a;
			View touch = a.findViewById(R.id.single_main_view_monitor_touch);
			int w = touch.getWidth();
			int h = touch.getHeight();
			assertTrue("the picture is a band of the screen", h > 0 && h < a.getResources().getDisplayMetrics().heightPixels);

			// three quarters of the picture's width and height at 1.0x is x 750, y 750 (within
			// a pixel); zoomed to 4.0x there
			doubleTap(touch, w * 3 / 4, h * 3 / 4);
			waitFor("zoomed", () -> position(stub, false)[2] == 40);
			int[] p = still(stub, false);
			assertTrue("x " + p[0], Math.abs(p[0] - 750) <= 1000 / w);
			assertTrue("y " + p[1], Math.abs(p[1] - 750) <= 1000 / h);
			// as a user would, drag only once the app shows the zoomed picture
			expect(stub, a, p[0], p[1], 40);

			// the picture follows the finger: dragged left a quarter of it, the view moves right
			flick(touch, w / 2 + w / 8, h / 2, w / 2 - w / 8, h / 2);
			expect(stub, a, p[0] + 62, p[1], 40);

			// a double tap on a zoomed picture goes back to the whole picture
			doubleTap(touch, w / 2, h / 2);
			expect(stub, a, 500, 500, 10);
		}
	}

	@Test
	public void speedCyclesAndStepsStopAtTheLimits() throws Exception {
		try (CameraTestSupport.Stub stub = new CameraTestSupport.Stub(); PTZScreen s = new PTZScreen(stub)) {
			SingleMainView a = s.a;
			a.findViewById(R.id.single_main_view_footer_01).performClick();
			View speed = a.findViewById(R.id.single_main_view_ptz_control_pt_speed);
			View s2 = a.findViewById(R.id.single_main_view_ptz_control_pt_speed_indi_2);
			View s3 = a.findViewById(R.id.single_main_view_ptz_control_pt_speed_indi_3);
			View right = a.findViewById(R.id.single_main_view_ptz_control_pan_right);

			// at 1.0x the whole picture is shown: pan has nowhere to go
			tap(right);
			pass(300);
			expect(stub, a, 500, 500, 10);
			// wide stops at 1.0x, tele at 4.0x
			tap(a.findViewById(R.id.single_main_view_ptz_control_zoom_w));
			pass(300);
			expect(stub, a, 500, 500, 10);
			for (int zoom = 15; zoom <= 40; zoom += 5) {
				tap(a.findViewById(R.id.single_main_view_ptz_control_zoom_t));
				expect(stub, a, 500, 500, zoom);
			}
			tap(a.findViewById(R.id.single_main_view_ptz_control_zoom_t));
			pass(300);
			expect(stub, a, 500, 500, 40);

			// speed 1 -> 2 -> 3 -> 1; a step is 1/20, 2/20, 3/20 of the range
			assertFalse(s2.isEnabled());
			tap(speed);
			assertTrue(s2.isEnabled());
			assertFalse(s3.isEnabled());
			tap(right);
			expect(stub, a, 600, 500, 40);
			tap(speed);
			assertTrue(s3.isEnabled());
			tap(right);
			expect(stub, a, 750, 500, 40);
			// at 4.0x the picture's centre stops 1/8 of the range before the edge
			tap(right);
			expect(stub, a, 875, 500, 40);
			tap(right);
			pass(300);
			expect(stub, a, 875, 500, 40);
			tap(speed);
			assertFalse(s2.isEnabled());
			tap(a.findViewById(R.id.single_main_view_ptz_control_pan_left));
			expect(stub, a, 825, 500, 40);

			// a wide step keeps the centre inside the wider view: at 3.5x, 1000 / 7 before the edge
			tap(right);
			expect(stub, a, 875, 500, 40);
			tap(a.findViewById(R.id.single_main_view_ptz_control_zoom_w));
			expect(stub, a, 858, 500, 35);
		}
	}
}
