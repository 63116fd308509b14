/*
 * Drives the record and focus tab of the main screen against the stub camera, checking each press
 * both on screen and in the values the stub reports from its status pages. After connecting and
 * launching, the test waits for the controls to enable and then opens the tab. It then walks
 * through the recording lock, starting and stopping a recording, a recording started at the camera
 * itself, manual focus steps, and relocking after a pause and resume.
 */
package com.renvetro.streaming_camera.single;

import static com.renvetro.streaming_camera.single.CameraTestSupport.connect;
import static com.renvetro.streaming_camera.single.CameraTestSupport.launch;
import static com.renvetro.streaming_camera.single.CameraTestSupport.stubRequest;
import static com.renvetro.streaming_camera.single.CameraTestSupport.stubValue;
import static com.renvetro.streaming_camera.single.CameraTestSupport.waitFor;
import static com.renvetro.streaming_camera.single.SingleDemoActivityTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.renvetro.streaming_camera.single.middle.camera.CameraController;
import com.renvetro.streaming_camera.single.middle.webapi.CommandBuilder;
import com.renvetro.streaming_camera.single.platform.http.HttpClientCommunication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The record and focus tab of the main screen (RecFocusControlView) against the stub camera.
 */
@RunWith(RobolectricTestRunner.class)
public class RecFocusControlTest {

	@Test
	public void recordBehindTheLockAndFocusReachTheCamera() throws Exception {
		try (CameraTestSupport.Stub stub = new CameraTestSupport.Stub()) {
			connect(stub);
			ActivityController<SingleMainView> c = launch();
			SingleMainView a = c.get();
			View lock = a.findViewById(R.id.single_main_view_rec_focus_rec_lock);
			View rec = a.findViewById(R.id.single_main_view_rec_focus_rec);
			View recIndi = a.findViewById(R.id.single_main_view_rec_focus_rec_indi_icon);
			View near = a.findViewById(R.id.single_main_view_rec_focus_near);
			View far = a.findViewById(R.id.single_main_view_rec_focus_far);
			View manualIndi = a.findViewById(R.id.single_main_view_rec_focus_manual_indi_icon);
			// Buttons stay disabled until the connection is up, so the tab is opened only after
			// the lock enables.
			waitFor("controls enabled", 10000, lock::isEnabled);
			a.findViewById(R.id.single_main_view_footer_03).performClick();
			assertEquals(View.VISIBLE, a.findViewById(R.id.single_main_view_tab_rec_focus_area).getVisibility());
			CameraController controller = a.getActiveCamera().getCameraController();

			// locked: start is disabled and a click sends nothing
			assertFalse(rec.isEnabled());
			// With the lock on, a click must leave the controller ready and CamMotion at 0 in the
			// stub's status.
			rec.performClick();
			assertTrue("a request was sent", controller.isReady());
			assertEquals(0, stubValue(stub, "/cgi-bin/status.cgi", "CamMotion"));

			// unlocked: start records, the indicator shows it, stop ends it
			lock.performClick();
			assertTrue(rec.isEnabled());
			rec.performClick();
			// Both must hold: the indicator drawable and CamMotion 1 at the stub, so the screen
			// and the camera agree.
			waitFor("recording", 10000, () -> shown(recIndi) == R.drawable.bt_indi_on_rec
					&& stubValue(stub, "/cgi-bin/status.cgi", "CamMotion") == 1);
			a.findViewById(R.id.single_main_view_rec_focus_recstop).performClick();
			waitFor("stopped", 10000, () -> shown(recIndi) == R.drawable.bt_indi_off
					&& stubValue(stub, "/cgi-bin/status.cgi", "CamMotion") == 0);
			// recording started at the camera shows from the status it reports
			String[] cmd = CommandBuilder.toStringSetRecord(true);
			// The record command is sent straight to the stub, not through the app, so the
			// indicator can change only from the status the app reads back.
			stubRequest(stub, cmd[HttpClientCommunication.CMD_PATH], cmd[HttpClientCommunication.CMD_BODY]);
			waitFor("recording reported", 10000, () -> shown(recIndi) == R.drawable.bt_indi_on_rec);

			// focus: near and far only in manual, each moves the camera's focus one step
			assertFalse(near.isEnabled());
			a.findViewById(R.id.single_main_view_rec_focus_manual).performClick();
			waitFor("manual focus", 10000, () -> near.isEnabled() && far.isEnabled()
					&& shown(manualIndi) == R.drawable.bt_indi_on
					&& stubValue(stub, "/cgi-bin/auto_status.cgi", "FocusManual") == 1);
			near.performClick();
			// From 50, near lowers FocusPosition to 49 and far raises it back to 50; each wait
			// also needs the controller ready before the next press.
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
			// Pausing and resuming stands in for leaving the screen; recording must be locked
			// again afterwards.
			c.pause().resume();
			// Buttons are disabled while the screen reconnects, so the test waits for them before
			// checking the lock.
			waitFor("controls enabled again", 10000, a.findViewById(R.id.single_main_view_rec_focus_auto)::isEnabled);
			assertFalse(rec.isEnabled());
			assertEquals(R.drawable.ic_icon_rec_lock_lock, shown(lock));
		}
	}
}
