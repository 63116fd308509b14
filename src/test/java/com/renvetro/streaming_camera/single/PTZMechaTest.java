package com.renvetro.streaming_camera.single;

import static com.renvetro.streaming_camera.single.PTZScreen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.renvetro.streaming_camera.single.middle.ptz.C2NPTZActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Pan, tilt, zoom and presets of a mechanical PTZ camera (the stub with --mecha: pan -170 to 170,
 * tilt -30 to 90, deciZoom 10 to 100) driven from the main screen as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public class PTZMechaTest {

	/**
	 * Waits until the stub reports {pan, tilt, deciZoom} and the status view shows them (pan and
	 * tilt as their size, the sign in the icon).
	 */
	static void expect(CameraTestSupport.Stub stub, SingleMainView a, int pan, int tilt, int zoom) throws Exception {
		String shown = Math.abs(pan) + " " + Math.abs(tilt) + " " + String.format("%2.1f", zoom / 10.0);
		waitFor("position " + pan + "," + tilt + "," + zoom, () -> {
			int[] p = position(stub, true);
			return p[0] == pan && p[1] == tilt && p[2] == zoom && shown.equals(shown(a));
		});
	}

	static String shown(SingleMainView a) {
		return text(a, R.id.single_main_view_status_pan_text) + " " + text(a, R.id.single_main_view_status_tilt_text)
				+ " " + text(a, R.id.single_main_view_status_zoom_text);
	}

	static CameraTestSupport.Stub mecha() throws Exception {
		return new CameraTestSupport.Stub("--mecha");
	}

	@Test
	public void buttonsTurnAndZoomTheCamera() throws Exception {
		try (CameraTestSupport.Stub stub = mecha(); PTZScreen s = new PTZScreen(stub)) {
			SingleMainView a = s.a;
			a.findViewById(R.id.single_main_view_footer_01).performClick();
			assertEquals(View.VISIBLE, a.findViewById(R.id.single_main_view_status_pan_text).getVisibility());
			assertEquals(View.VISIBLE, a.findViewById(R.id.single_main_view_status_tilt_text).getVisibility());
			expect(stub, a, 0, 0, 10);

			// a tap is one step: 5 degrees at speed 1, 1.0x of zoom
			tap(a.findViewById(R.id.single_main_view_ptz_control_pan_right));
			expect(stub, a, 5, 0, 10);
			tap(a.findViewById(R.id.single_main_view_ptz_control_tilt_down));
			expect(stub, a, 5, -5, 10);
			tap(a.findViewById(R.id.single_main_view_ptz_control_zoom_t));
			expect(stub, a, 5, -5, 20);

			// held, the camera turns until the button is let go
			hold(a.findViewById(R.id.single_main_view_ptz_control_pan_left), 1000);
			int[] p = still(stub, true);
			assertTrue("pan " + p[0], p[0] < 0 && p[0] > -100);
			expect(stub, a, p[0], -5, 20);
			hold(a.findViewById(R.id.single_main_view_ptz_control_tilt_up), 500);
			p = still(stub, true);
			assertTrue("tilt " + p[1], p[1] > -5 && p[1] < 60);
			hold(a.findViewById(R.id.single_main_view_ptz_control_zoom_w), 300);
			p = still(stub, true);
			assertTrue("zoom " + p[2], p[2] < 20 && p[2] >= 10);
			expect(stub, a, p[0], p[1], p[2]);

			// home: pan and tilt 0, the zoom stays
			a.findViewById(R.id.single_main_view_footer_02).performClick();
			tap(a.findViewById(R.id.single_main_view_ptz_preset_home));
			expect(stub, a, 0, 0, p[2]);
		}
	}

	/** A held pan turns at the speed the speed button sets: 2 at speed 1, 8 at speed 3. */
	@Test
	public void heldPanTurnsFasterAtAHigherSpeed() throws Exception {
		try (CameraTestSupport.Stub stub = mecha(); PTZScreen s = new PTZScreen(stub)) {
			SingleMainView a = s.a;
			a.findViewById(R.id.single_main_view_footer_01).performClick();
			View speed = a.findViewById(R.id.single_main_view_ptz_control_pt_speed);
			int slow = panRate(stub, a.findViewById(R.id.single_main_view_ptz_control_pan_left));
			tap(speed);
			tap(speed);
			assertTrue(a.findViewById(R.id.single_main_view_ptz_control_pt_speed_indi_3).isEnabled());
			int fast = panRate(stub, a.findViewById(R.id.single_main_view_ptz_control_pan_right));
			assertTrue("speed 1 turned " + slow + " a second, speed 3 " + fast, slow > 0 && fast > 2 * slow);
		}
	}

	/**
	 * Holds a pan button and measures, over half a second once the camera turns, the degrees a
	 * second it turns; then lets go and waits for the camera to stop.
	 */
	static int panRate(CameraTestSupport.Stub stub, View button) throws Exception {
		long down = SystemClock.uptimeMillis();
		touch(button, MotionEvent.ACTION_DOWN, 1, 1, down);
		int start = position(stub, true)[0];
		waitFor("the camera to turn", () -> position(stub, true)[0] != start);
		int from = position(stub, true)[0];
		long t0 = System.currentTimeMillis();
		pass(500);
		int to = position(stub, true)[0];
		long t1 = System.currentTimeMillis();
		touch(button, MotionEvent.ACTION_UP, 1, 1, down);
		still(stub, true);
		return (int) (Math.abs(to - from) * 1000 / (t1 - t0));
	}

	@Test
	public void presetIsRegisteredThenRecalled() throws Exception {
		try (CameraTestSupport.Stub stub = mecha(); PTZScreen s = new PTZScreen(stub)) {
			SingleMainView a = s.a;
			View base = a.findViewById(R.id.single_main_view_preset_base);
			a.findViewById(R.id.single_main_view_footer_01).performClick();
			tap(a.findViewById(R.id.single_main_view_ptz_control_pan_left));
			expect(stub, a, -5, 0, 10);
			tap(a.findViewById(R.id.single_main_view_ptz_control_tilt_up));
			expect(stub, a, -5, 5, 10);
			tap(a.findViewById(R.id.single_main_view_ptz_control_zoom_t));
			expect(stub, a, -5, 5, 20);

			a.findViewById(R.id.single_main_view_footer_02).performClick();
			tap(a.findViewById(R.id.single_main_view_ptz_preset_reg));
			assertEquals(R.drawable.base_preset_regmode, SingleDemoActivityTest.background(base));
			tap(a.findViewById(R.id.single_main_view_ptz_preset_1));
			assertEquals(R.drawable.base_preset, SingleDemoActivityTest.background(base));

			tap(a.findViewById(R.id.single_main_view_ptz_preset_home));
			expect(stub, a, 0, 0, 20);
			tap(a.findViewById(R.id.single_main_view_ptz_preset_zoom_t));
			expect(stub, a, 0, 0, 30);
			tap(a.findViewById(R.id.single_main_view_ptz_preset_1));
			expect(stub, a, -5, 5, 20);
		}
	}

	@Test
	public void flickTurnsTheCameraAndDoubleTapDoesNotZoom() throws Exception {
		try (CameraTestSupport.Stub stub = mecha(); PTZScreen s = new PTZScreen(stub)) {
			SingleMainView a = s.a;
			View touch = a.findViewById(R.id.single_main_view_monitor_touch);
			int w = touch.getWidth();
			int h = touch.getHeight();
			expect(stub, a, 0, 0, 10);

			// dragged a quarter of the picture to the left: a quarter of the 60 degree view right
			flick(touch, w / 2 + w / 8, h / 2, w / 2 - w / 8, h / 2);
			expect(stub, a, 15, 0, 10);
			// free framing zoom is for a digital camera only
			doubleTap(touch, w / 2, h / 2);
			pass(1000);
			expect(stub, a, 15, 0, 10);
		}
	}

	@Test
	public void speedCyclesAndStepsStopAtTheLimits() throws Exception {
		try (CameraTestSupport.Stub stub = mecha(); PTZScreen s = new PTZScreen(stub)) {
			SingleMainView a = s.a;
			a.findViewById(R.id.single_main_view_footer_01).performClick();
			View speed = a.findViewById(R.id.single_main_view_ptz_control_pt_speed);
			View down = a.findViewById(R.id.single_main_view_ptz_control_tilt_down);

			// speed 1 -> 2 -> 3: steps of 5, 10 and 20 degrees
			tap(down);
			expect(stub, a, 0, -5, 10);
			tap(speed);
			tap(down);
			expect(stub, a, 0, -15, 10);
			tap(speed);
			tap(down);
			// tilt stops at -30
			expect(stub, a, 0, -30, 10);
			tap(down);
			pass(300);
			expect(stub, a, 0, -30, 10);
			// back to speed 1
			tap(speed);
			tap(a.findViewById(R.id.single_main_view_ptz_control_tilt_up));
			expect(stub, a, 0, -25, 10);

			// wide stops at 1.0x
			tap(a.findViewById(R.id.single_main_view_ptz_control_zoom_w));
			pass(300);
			expect(stub, a, 0, -25, 10);
		}
	}

	/** The PTZ screen built in code, declared in the manifest, opens, pauses and resumes. */
	@Test
	public void c2nPTZActivityOpens() {
		C2NPTZActivity a = Robolectric.buildActivity(C2NPTZActivity.class).setup().pause().resume().get();
		assertNotNull(a.getPackageManager().resolveActivity(new Intent().setComponent(
				new ComponentName(a, C2NPTZActivity.class)), 0));
		ViewGroup root = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(5, root.getChildCount());
	}
}
