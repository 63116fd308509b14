package com.renvetro.streaming_camera.single;

import static com.renvetro.streaming_camera.single.SingleDemoActivityTest.background;
import static com.renvetro.streaming_camera.single.SingleDemoActivityTest.chooseInLatestDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;

import com.renvetro.streaming_camera.single.middle.ptz.PTZManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The app setting screen opened from the main screen: each row changed as a user would, and its
 * effect where the app reads it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSettingTest {

	/**
	 * On the main screen (the start menu left through camera selection, which the user backs out
	 * of): the settings tab's App setting button; returns the setting screen.
	 */
	static ActivityController<SingleAppSettingView> open(ActivityController<SingleMainView> main) {
		SingleMainView a = main.get();
		((ViewGroup) a.findViewById(R.id.single_main_view_start_02)).getChildAt(1).performClick();
		main.pause().stop();
		MainScreenTest.back(main, shadowOf(a).getNextStartedActivity(), Activity.RESULT_CANCELED);
		assertEquals(View.VISIBLE, a.findViewById(R.id.single_main_view_tab_setting_area).getVisibility());

		a.findViewById(R.id.single_main_view_app_setting_btn).performClick();
		main.pause().stop();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(SingleAppSettingView.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(SingleAppSettingView.class, next).setup();
	}

	/** Back on the setting screen closes it, and the main screen returns. */
	static void close(ActivityController<SingleAppSettingView> s, ActivityController<SingleMainView> main) {
		s.get().onBackPressed();
		assertTrue(s.get().isFinishing());
		s.pause().stop().destroy();
		MainScreenTest.back(main, s.getIntent(), Activity.RESULT_CANCELED);
	}

	/** The row the list shows at {@code position}. */
	static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	static boolean checked(ListView list, int position) {
		return ((CheckBox) row(list, position).findViewById(R.id.custom_checked_text_view_checkbox)).isChecked();
	}

	@Test
	public void zoomSpeedAndBackgroundApplyOnTheMainScreen() throws Exception {
		CameraTestSupport.startService(null);
		ActivityController<SingleMainView> main = CameraTestSupport.launch();
		ActivityController<SingleAppSettingView> s = open(main);
		ListView list = s.get().getListView();

		list.performItemClick(null, 0, 0);
		chooseInLatestDialog(2);
		TextView zoom = row(list, 0).findViewById(R.id.setting_list_text_item_value);
		assertEquals(s.get().getString(R.string.app_set_zoom_3), zoom.getText().toString());
		list.performItemClick(null, 1, 1);
		chooseInLatestDialog(2);
		assertEquals(R.drawable.back_03, background(s.get().findViewById(R.id.single_app_setting_view_list_area)));
		close(s, main);

		SingleMainView a = main.get();
		assertEquals(R.drawable.back_03, background(a.findViewById(R.id.single_main_view_base)));
		Field manager = SingleMainView.class.getDeclaredField("mManager");
		manager.setAccessible(true);
		assertEquals(2, ((PTZManager) manager.get(a)).getZoomSpeed());
	}

	@Test
	public void splashCameraSelectAndResourceRowsApplyToTheNextStart() throws Exception {
		try (CameraTestSupport.Stub stub = new CameraTestSupport.Stub()) {
			CameraTestSupport.startService(stub);
			ActivityController<SingleMainView> main = CameraTestSupport.launch();
			ActivityController<SingleAppSettingView> s = open(main);
			ListView list = s.get().getListView();
			for (int position : new int[] {2, 3, 5, 7}) { // splash, camera select, video, control
				assertTrue(checked(list, position));
				list.performItemClick(null, position, position);
				assertFalse(checked(list, position));
			}
			assertTrue(checked(list, 6)); // audio
			close(s, main);

			// the app started again: no start menu, camera selection at once
			CameraTestSupport.startService(stub);
			SingleMainView again = Robolectric.buildActivity(SingleMainView.class).setup().get();
			MainScreenTest.idle();
			assertEquals(View.INVISIBLE, again.findViewById(R.id.single_main_view_start_02).getVisibility());
			SingleCameraSelectView sel = MainScreenTest.choose(shadowOf(again).getNextStartedActivity());

			// connected: the resource screen follows instead of the main screen, and the camera
			// came with the video and control left off
			Intent next = shadowOf(sel).getNextStartedActivity();
			assertEquals(SingleResourceInfoView.class.getName(), next.getComponent().getClassName());
			IBindSelector binder = again.getServiceBinder();
			assertTrue(binder.isConnected(0));
			assertFalse(binder.isVideoOn(0));
			assertTrue(binder.isAudioOn(0));
			assertFalse(binder.isControlOn(0));
		}
	}
}
