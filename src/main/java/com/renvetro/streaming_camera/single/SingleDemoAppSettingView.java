/*
 * An application settings screen shown as a list, which hands its list view and list area to an
 * AppSettingView and routes list clicks, close requests and dialog requests between the two.
 * AppSettingView asks for the zoom or background dialog through the dialog listener.
 * onCreateDialog builds each dialog, and onPrepareDialog fills it with the current selection and
 * the item listener from AppSettingView before it is displayed. lastDialogId records the one
 * dialog opened through showDialogEx so the next request can close it first. The background image
 * of the list area is chosen from an index kept in the default shared preferences, both on resume
 * and when AppSettingView reports a change.
 */
package com.renvetro.streaming_camera.single;

import android.app.Dialog;
import android.app.ListActivity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import com.renvetro.streaming_camera.single.platform.dialog.BackgroundSettingDialog;
import com.renvetro.streaming_camera.single.platform.dialog.CameraDisconnectedDialog;
import com.renvetro.streaming_camera.single.platform.dialog.CameraViewDialog;
import com.renvetro.streaming_camera.single.platform.dialog.SettingSingleDialog;
import com.renvetro.streaming_camera.single.platform.dialog.ZoomSettingDialog;

public class SingleDemoAppSettingView extends ListActivity implements SingleAppSettingViewIds {

	private static final String TAG = "C2N SingleAppSettingView";

	private static final boolean D = false;

	private AppSettingView appSettingView;

	/**
	 * Dialog ids used as the keys of onCreateDialog and onPrepareDialog; NONE (-1) marks that no
	 * dialog is being tracked in lastDialogId.
	 */
	public interface DialogId extends BaseActivity.DialogId {
		public static final int ZOOM_SETTING = 1;
		public static final int BACKGROUND_SETTING = 2;
		public static final int CAMERA_DISCONNECTED = 24;
		public static final int NONE = -1;
	}

	private OnAppSettingDialogListenerImpl onAppSettingDialogListenerImpl;
	private OnAppSettingListCloseListenerImpl onAppSettingListCloseListenerImpl;
	private SharedPreferences preferences;

	private CameraViewDialog cameraViewDialog;

	/**
	 * Id of the dialog last opened through showDialogEx, or DialogId.NONE once it has been
	 * dismissed through dismissLastDialog.
	 */
	private int lastDialogId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.single_app_setting_view);

		preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

		// Both listeners must exist before initViews runs, because initViews passes them into the
		// AppSettingView constructor; in the other order it would receive null.
		onAppSettingDialogListenerImpl = new OnAppSettingDialogListenerImpl();
		onAppSettingListCloseListenerImpl = new OnAppSettingListCloseListenerImpl();

		lastDialogId = DialogId.NONE;

		initViews();

		appSettingView.display(true);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The background is applied on every resume, so a value saved while the screen was hidden
		// is shown on return.
		initBackground();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPrepareDialog(int id, Dialog dialog, Bundle data) {
		switch (id) {
			case DialogId.ZOOM_SETTING :
				if (dialog instanceof SettingSingleDialog) {
					SettingSingleDialog settingDialog = (SettingSingleDialog)dialog;
					settingDialog.checkedIndex(appSettingView.getZoomIndex());
					settingDialog.setOnItemClickListener(appSettingView.getZoomListenerImpl());
				}
				break;
			case DialogId.BACKGROUND_SETTING :
				if (dialog instanceof SettingSingleDialog) {
					SettingSingleDialog settingDialog = (SettingSingleDialog)dialog;
					settingDialog.checkedIndex(appSettingView.getBackgroundIndex());
					settingDialog.setOnItemClickListener(appSettingView.getBackgroundListenerImpl());
				}
				break;
			default :
				break;
		}
	}

	@Override
	public Dialog onCreateDialog(int id, Bundle data) {
		Dialog ret = null;
		switch( id ) {
			case DialogId.ZOOM_SETTING :
				ret = new ZoomSettingDialog(this);
				break;
			case DialogId.BACKGROUND_SETTING :
				ret = new BackgroundSettingDialog(this);
				break;
			case DialogId.CAMERA_DISCONNECTED :
				ret = new CameraDisconnectedDialog(this, null);
				break;
			default :
				break;
		}
		return ret;
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		appSettingView.clickItem(position);
	}

	/**
	 * Maps the settings list's close request onto the back key, so closing behaves exactly like
	 * pressing back.
	 */
	private class OnAppSettingListCloseListenerImpl implements
			AppSettingView.OnAppSettingListCloseListener {
		@Override
		public void onClose() {
			onBackPressed();
		}
	}


	private class OnAppSettingDialogListenerImpl implements
			AppSettingView.OnAppSettingDialogListener {
		@Override
		public void onShowDialog(int dialogId) {
			switch(dialogId) {
				case DialogId.ZOOM_SETTING :
					showDialogEx(DialogId.ZOOM_SETTING, null);
					break;

				case DialogId.BACKGROUND_SETTING :
					showDialogEx(DialogId.BACKGROUND_SETTING, null);
					break;

				default :
					break;
			}
		}

		@Override
		public void onDismissDialog(int dialogId) {
			switch(dialogId) {
				case DialogId.ZOOM_SETTING :
					dismissLastDialog();
					break;

				case DialogId.BACKGROUND_SETTING :
					dismissLastDialog();
					break;

				default :
					break;
			}
		}

		@Override
		public void onFFZChanged() {
		}

		@Override
		public void onBackgroundChanged(int index) {
			setBackground();
		}
	}

	/**
	 * A stored index of 0, which is also the default when nothing is saved, leaves the list area's
	 * background untouched on resume.
	 */
	private void initBackground() {
		int backgroundIndex = preferences.getInt(getString(R.string.pref_key_background), 0);
		if (backgroundIndex != 0) {
			setBackground();
		}
	}

	private void setBackground() {
		int backgroundIndex = preferences.getInt(getString(R.string.pref_key_background), 0);
		int backgroundId;
		// Maps indices 0, 1 and 2 to back_01, back_02 and back_03; any other value, for example 5,
		// falls back to back_01.
		switch(backgroundIndex) {
		case 0:
			backgroundId = R.drawable.back_01;
			break;
		case 1:
			backgroundId = R.drawable.back_02;
			break;
		case 2:
			backgroundId = R.drawable.back_03;
			break;
		default:
			backgroundId = R.drawable.back_01;
			break;
		}

		View baseView = findViewById(R.id.single_app_setting_view_list_area);
		// If the layout has no list area, the background change is skipped.
		if (baseView != null) {
			baseView.setBackgroundResource(backgroundId);
		}

	}

	private void initViews() {
		View[] views = new View[] {
				getListView(),
				findViewById(R.id.single_app_setting_view_list_area)
		};
		// AppSettingView takes a four-slot view array; only the first two are used here
		View[] temp = new View[AppSettingView.ViewId.MAX];
		temp[0] = views[0];
		temp[1] = views[1];
		appSettingView = new AppSettingView(
				temp,
				getApplicationContext(),
				onAppSettingDialogListenerImpl,
				onAppSettingListCloseListenerImpl,
				null);
	}

	/**
	 * dismissDialog throws IllegalArgumentException for an id that was never shown through
	 * showDialog; this wrapper swallows it, so closing a dialog that is not open has no effect.
	 */
	protected boolean dismissDialogEx(int id) {
		boolean ret = false;
		try {
			super.dismissDialog(id);
		} catch (IllegalArgumentException e) {
			// nothing to do.
		}

		return ret;
	}

	/**
	 * Resets the id to NONE, so a second call does nothing until another dialog is shown through
	 * showDialogEx.
	 */
	protected void dismissLastDialog() {
		if (lastDialogId != DialogId.NONE) {
			dismissDialogEx(lastDialogId);
			lastDialogId = DialogId.NONE;
		}
	}

	/**
	 * Closes the tracked dialog before showing the new one and only then records the new id. For
	 * example, with zoom (1) open, a background request dismisses zoom and leaves lastDialogId at
	 * 2.
	 */
	protected void showDialogEx(int id, Bundle data) {
		dismissLastDialog();
		showDialog(id, data);
		lastDialogId = id;
	}

}
