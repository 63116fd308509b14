/*
 * Hosts the application settings screen. onCreate builds the two listener objects, wraps the list
 * view and its area in an AppSettingView, and shows it. The settings view asks for the zoom and
 * background choice dialogs through OnAppSettingDialogListenerImpl, which routes them to the
 * activity's managed dialogs. onCreateDialog builds each dialog once, and onPrepareDialog
 * refreshes its checked row and click listener before every showing. Connection changes reported
 * by the base activity close the open dialog and, when the active port disconnects, show a
 * disconnection notice.
 */
package com.renvetro.streaming_camera.single;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.renvetro.streaming_camera.single.platform.dialog.BackgroundSettingDialog;
import com.renvetro.streaming_camera.single.platform.dialog.CameraDisconnectedDialog;
import com.renvetro.streaming_camera.single.platform.dialog.CameraViewDialog;
import com.renvetro.streaming_camera.single.platform.dialog.SettingSingleDialog;
import com.renvetro.streaming_camera.single.platform.dialog.ZoomSettingDialog;

public class SingleAppSettingView extends BaseActivity implements
		SingleAppSettingViewIds {
	@SuppressWarnings("unused")
	private static final boolean D = false;
	@SuppressWarnings("unused")
	private static final String TAG = "C2N SingleAppSettingView";

	private AppSettingView appSettingView;

	private OnAppSettingDialogListenerImpl onAppSettingDialogListenerImpl;
	private OnAppSettingListCloseListenerImpl onAppSettingListCloseListenerImpl;
	private CameraViewDialog cameraViewDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.single_app_setting_view);

		// Both listeners must exist before initViews, because initViews hands them to the
		// AppSettingView constructor; reversing the order would pass null.
		onAppSettingDialogListenerImpl = new OnAppSettingDialogListenerImpl();
		onAppSettingListCloseListenerImpl = new OnAppSettingListCloseListenerImpl();

		initViews();

		appSettingView.display(true);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The background is reapplied on every resume, not only when the activity is created.
		setBackground();
	}

	@Override
	public void onPause() {
		// The last dialog shown through the base activity is dismissed before the base pause runs.
		dismissLastDialog();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPrepareDialog(int id, Dialog dialog, Bundle data) {
		// This runs before each showing, so the checked row is read fresh from the settings view
		// every time; if the zoom index is now 2, row 2 is checked even though the dialog object
		// was built earlier. The instanceof checks leave any other dialog type untouched.
		switch (id) {
		case DialogId.ZOOM_SETTING:
			if (dialog instanceof SettingSingleDialog) {
				SettingSingleDialog settingDialog = (SettingSingleDialog) dialog;
				settingDialog.checkedIndex(appSettingView.getZoomIndex());
				settingDialog.setOnItemClickListener(appSettingView
						.getZoomListenerImpl());
			}
			break;

		case DialogId.BACKGROUND_SETTING:
			if (dialog instanceof SettingSingleDialog) {
				SettingSingleDialog settingDialog = (SettingSingleDialog) dialog;
				settingDialog.checkedIndex(appSettingView
						.getBackgroundIndex());
				settingDialog.setOnItemClickListener(appSettingView
						.getBackgroundListenerImpl());
			}
			break;

		default:
			break;
		}
	}

	@Override
	public Dialog onCreateDialog(int id, Bundle data) {
		// Unknown ids return null. The disconnection dialog gets a null listener here, unlike on
		// the camera settings screen.
		Dialog ret = null;

		switch (id) {
		case DialogId.ZOOM_SETTING:
			ret = new ZoomSettingDialog(this);
			break;

		case DialogId.BACKGROUND_SETTING:
			ret = new BackgroundSettingDialog(this);
			break;

		case DialogId.CAMERA_DISCONNECTED:
			ret = new CameraDisconnectedDialog(this, null);
			break;

		default:
			break;
		}

		return ret;
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		appSettingView.clickItem(position);
	}

	@Override
	protected void actionMessageConnectStateChanged(int state, int port) {
		super.actionMessageConnectStateChanged(state, port);

		// 現在表示されているダイアログを消す
		dismissLastDialog();

		int activePort = this.getActivePort();
		this.getCamera(activePort);

		// Only the active port matters: a disconnect on another port still closes the dialog above
		// but shows no notice.
		if (port == activePort) {
			switch (state) {

			case SelectorService.CONNECT_DISCONNECTED:
				showDialog(DialogId.CAMERA_DISCONNECTED, null);
				break;

			default:
				break;
			}

		}
	}

	private class OnAppSettingDialogListenerImpl implements
			AppSettingView.OnAppSettingDialogListener {

		@Override
		public void onShowDialog(int dialogId) {

			// Ids other than zoom and background are ignored.
			switch (dialogId) {
			case SingleAppSettingView.DialogId.ZOOM_SETTING:
				showDialogEx(SingleAppSettingView.DialogId.ZOOM_SETTING, null);
				break;
			case SingleAppSettingView.DialogId.BACKGROUND_SETTING:
				showDialogEx(SingleAppSettingView.DialogId.BACKGROUND_SETTING,
						null);
				break;
			default:
				break;
			}

		}

		@Override
		public void onDismissDialog(int dialogId) {
			// Both known ids dismiss the last dialog; any other id does nothing.
			switch (dialogId) {
			case SingleAppSettingView.DialogId.ZOOM_SETTING:
				dismissLastDialog();
				break;
			case SingleAppSettingView.DialogId.BACKGROUND_SETTING:
				dismissLastDialog();
				break;
			default:
				break;
			}
		}

		@Override
		public void onBackgroundChanged(int settingId) {
			// A background change is applied at once rather than waiting for the next resume.
			setBackground();
		}

		@Override
		public void onFFZChanged() {
		}
	}

	private class OnAppSettingListCloseListenerImpl implements
			AppSettingView.OnAppSettingListCloseListener {

		@Override
		public void onClose() {
			// Closing the list behaves the same as pressing back.
			onBackPressed();
		}
	}

	private void initViews() {
		View[] views = new View[] { getListView(),
				findViewById(R.id.single_app_setting_view_list_area) };
		// The array is sized by AppSettingView.ViewId.MAX, but only slots 0 and 1 are filled; any
		// further slots stay null.
		View[] temp = new View[AppSettingView.ViewId.MAX];
		temp[0] = views[0];
		temp[1] = views[1];

		appSettingView = new AppSettingView(temp, getApplicationContext(),
				onAppSettingDialogListenerImpl,
				onAppSettingListCloseListenerImpl, null);
		this.setBaseView(findViewById(R.id.single_app_setting_view_list_area));
	}

	/**
	 * These ids are local to this activity's managed dialogs; CAMERA_DISCONNECTED has the same
	 * value, 24, as on the camera settings screen.
	 */
	public interface DialogId extends BaseActivity.DialogId {
		public static final int ZOOM_SETTING = 1;
		public static final int BACKGROUND_SETTING = 2;
		public static final int CAMERA_DISCONNECTED = 24;
	}

}
