/*
 * Hosts the camera settings screen for the active port. Once the base activity reports that the
 * selector service is connected, the camera for that port is handed to a CameraSettingView, or the
 * view is cleared if the service has no camera there. The settings view requests dialogs by
 * setting item number and row position through OnCameraSettingDialogListenerImpl. The position
 * travels in a Bundle to onPrepareDialog, which checks that row and attaches the matching click
 * listener from the settings view. isDigital, taken from the camera, picks the DIS dialog's mode
 * and is kept across recreation in the saved instance state.
 */
package com.renvetro.streaming_camera.single;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.renvetro.streaming_camera.single.middle.camera.Camera;
import com.renvetro.streaming_camera.single.platform.dialog.BrightnessDialog;
import com.renvetro.streaming_camera.single.platform.dialog.CameraDisconnectedDialog;
import com.renvetro.streaming_camera.single.platform.dialog.DISDialog;
import com.renvetro.streaming_camera.single.platform.dialog.DateRecPosDialog;
import com.renvetro.streaming_camera.single.platform.dialog.DateRecSecDialog;
import com.renvetro.streaming_camera.single.platform.dialog.InfoLampDialog;
import com.renvetro.streaming_camera.single.platform.dialog.LightDialog;
import com.renvetro.streaming_camera.single.platform.dialog.SettingProgressDialog;
import com.renvetro.streaming_camera.single.platform.dialog.SettingSingleDialog;
import com.renvetro.streaming_camera.single.platform.dialog.ShutterSpeedDialog;
import com.renvetro.streaming_camera.single.platform.dialog.VideoQualityDialog;
import com.renvetro.streaming_camera.single.platform.dialog.WhiteBalanceDialog;
import com.renvetro.streaming_camera.single.platform.dialog.WhiteBalanceImportDialog;

public class SingleCameraSettingView extends BaseActivity implements
		SingleCameraSettingViewIds {
	@SuppressWarnings("unused")
	private static final boolean D = false;
	@SuppressWarnings("unused")
	private static final String TAG = "C2N SingleCameraSettingView";
	/**
	 * Saved-state key under which isDigital survives activity recreation.
	 */
	private static final String IS_DIGITAL = "is_digital";
	/**
	 * Bundle key that carries the row to check from onShowDialog to onPrepareDialog.
	 */
	private static final String KEY_DIALOG_POSITION = "key_dialog_position";

	private CameraSettingView cameraSettingView;

	private OnCameraSettingUpdateListenerImpl onCameraSettingUpdateListenerImpl;
	private OnCameraSettingDialogListenerImpl onCameraSettingDialogListenerImpl;
	private OnCameraSettingListCloseListenerImpl onCameraSettingListCloseListenerImpl;
	private OnCameraDisconnectedDialogListenerImpl onCameraDisconnectedListenerImpl;

	/**
	 * True when the current camera reports digital PTZ; false until a camera is set or a saved
	 * value is restored.
	 */
	private boolean isDigital;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.single_camera_setting_view);

		onCameraSettingUpdateListenerImpl = new OnCameraSettingUpdateListenerImpl();
		onCameraSettingDialogListenerImpl = new OnCameraSettingDialogListenerImpl();
		onCameraSettingListCloseListenerImpl = new OnCameraSettingListCloseListenerImpl();
		// All four listeners are built before initViews, which passes three of them to the
		// CameraSettingView constructor; the disconnection listener is used later in
		// onCreateDialog.
		onCameraDisconnectedListenerImpl = new OnCameraDisconnectedDialogListenerImpl();

		// 初期化
		isDigital = false;

		initViews();

		// The result starts as RESULT_CANCELED, so a caller that started this screen for a result
		// receives that unless a later setResult replaces it.
		setResult(RESULT_CANCELED);
	}

	@Override
	public void onResume() {
		super.onResume();
		setBackground();

	}

	@Override
	public void onPause() {
		// The last dialog shown through the base activity is closed before the base pause runs.
		dismissLastDialog();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle out) {
		super.onSaveInstanceState(out);

		out.putBoolean(IS_DIGITAL, isDigital);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// A missing key gives false, the same state that onCreate sets.
		isDigital = savedInstanceState.getBoolean(IS_DIGITAL, false);
	}

	@Override
	public void onPrepareDialog(int id, Dialog dialog, Bundle data) {
		// The position defaults to 0 when no Bundle was passed or the key is absent; a Bundle
		// holding 3 checks row 3, while null data checks row 0.
		int position = 0;
		if (data != null) {
			position = data.getInt(KEY_DIALOG_POSITION, 0);
		}
		switch (id) {
		case DialogId.SETTING_DIS:
			if (dialog instanceof DISDialog) {
				DISDialog tempDialog = (DISDialog) dialog;
				// On every showing, the DIS dialog is switched to digital or mechanical mode from
				// isDigital before its checked row is set.
				if (isDigital) {
					tempDialog.setDigital();
				} else {
					tempDialog.setMecha();
				}

				SettingSingleDialog setDialog = (SettingSingleDialog) dialog;
				setDialog.checkedIndex(position);
				setDialog.setOnItemClickListener(cameraSettingView
						.getDISListener());

			}
			break;

		case DialogId.SETTING_BRIGHTNESS:
			if (dialog instanceof SettingSingleDialog) {
				SettingSingleDialog setDialog = (SettingSingleDialog) dialog;
				setDialog.checkedIndex(position);
				setDialog.setOnItemClickListener(cameraSettingView
						.getBrightnessListener());
			}
			break;

		case DialogId.SETTING_SHUTTER_SPEED:
			if (dialog instanceof SettingSingleDialog) {
				SettingSingleDialog setDialog = (SettingSingleDialog) dialog;
				setDialog.checkedIndex(position);
				setDialog.setOnItemClickListener(cameraSettingView
						.getShutterSpeedListener());
			}
			break;

		case DialogId.SETTING_WHITE_BALANCE:
			if (dialog instanceof SettingSingleDialog) {
				SettingSingleDialog setDialog = (SettingSingleDialog) dialog;
				setDialog.setOnItemClickListener(cameraSettingView
						.getWhiteBalanceListener());
				setDialog.checkedIndex(position);
			}
			break;

		case DialogId.SETTING_VIDEO_QUALITY:
			if (dialog instanceof SettingSingleDialog) {
				SettingSingleDialog setDialog = (SettingSingleDialog) dialog;
				setDialog.setOnItemClickListener(cameraSettingView
						.getVideoQualityListener());
				setDialog.checkedIndex(position);
			}
			break;

		case DialogId.SETTING_LIGHT:
			if (dialog instanceof SettingSingleDialog) {
				SettingSingleDialog setDialog = (SettingSingleDialog) dialog;
				setDialog.setOnItemClickListener(cameraSettingView
						.getLightListener());
				setDialog.checkedIndex(position);
			}
			break;

		case DialogId.SETTING_INFO_LAMP:
			if (dialog instanceof SettingSingleDialog) {
				SettingSingleDialog setDialog = (SettingSingleDialog) dialog;
				setDialog.setOnItemClickListener(cameraSettingView
						.getInfoLampListener());
				setDialog.checkedIndex(position);
			}
			break;

		case DialogId.SETTING_DATE_REC_POS:
			if (dialog instanceof SettingSingleDialog) {
				SettingSingleDialog setDialog = (SettingSingleDialog) dialog;
				setDialog.checkedIndex(position);
				setDialog.setOnItemClickListener(cameraSettingView
						.getDateRecPosListener());
			}
			break;

		case DialogId.SETTING_DATE_REC_SEC:
			if (dialog instanceof SettingSingleDialog) {
				SettingSingleDialog setDialog = (SettingSingleDialog) dialog;
				setDialog.setOnItemClickListener(cameraSettingView
						.getDateRecSecListener());
				setDialog.checkedIndex(position);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public Dialog onCreateDialog(int id, Bundle data) {
		// Each dialog is built once per id. SETTING_PROGRESS and SETTING_WB_IMPORT have no case in
		// onPrepareDialog, so they show exactly as created. Unknown ids return null.
		Dialog ret = null;

		switch (id) {
		case DialogId.SETTING_DIS:
			ret = new DISDialog(this);
			break;

		case DialogId.SETTING_BRIGHTNESS:
			ret = new BrightnessDialog(this);
			break;

		case DialogId.SETTING_SHUTTER_SPEED:
			ret = new ShutterSpeedDialog(this);
			break;

		case DialogId.SETTING_WHITE_BALANCE:
			ret = new WhiteBalanceDialog(this);
			break;

		case DialogId.SETTING_VIDEO_QUALITY:
			ret = new VideoQualityDialog(this);
			break;

		case DialogId.SETTING_LIGHT:
			ret = new LightDialog(this);
			break;

		case DialogId.SETTING_INFO_LAMP:
			ret = new InfoLampDialog(this);
			break;

		case DialogId.SETTING_DATE_REC_POS:
			ret = new DateRecPosDialog(this);
			break;

		case DialogId.SETTING_DATE_REC_SEC:
			ret = new DateRecSecDialog(this);
			break;

		case DialogId.SETTING_PROGRESS:
			ret = new SettingProgressDialog(this);
			break;

		case DialogId.SETTING_WB_IMPORT:
			ret = new WhiteBalanceImportDialog(this);
			break;

		case DialogId.CAMERA_DISCONNECTED:
			// Only this dialog is given a listener; its OK button ends the activity through
			// OnCameraDisconnectedDialogListenerImpl.
			ret = new CameraDisconnectedDialog(this,
					onCameraDisconnectedListenerImpl);
			break;

		default:
			break;
		}

		return ret;
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		cameraSettingView.clickItem(position);
	}

	@Override
	protected void actionServiceConnected() {
		super.actionServiceConnected();

		int activePort = this.getActivePort();
		Camera c = this.getCamera(activePort);
		boolean hasCamera = false;

		// The service is asked whether the active port has a camera, and its state is requested
		// only when one exists. Any exception leaves hasCamera false, so the view is cleared
		// rather than filled.
		try {
			IBindSelector s = this.getServiceBinder();

			hasCamera = s.hasCamera(activePort);

			if (hasCamera) {
				s.getCameraState(activePort);
			}
		} catch (Exception e) {

		}

		// When a camera exists, setCameraToView runs even if getCamera returned null; it then
		// skips the camera details but still displays the view.
		if (true == hasCamera) {
			setCameraToView(c);
		} else {
			clearCameraFromView();
		}
	}

	@Override
	protected void actionMessageWBImportCompleted() {
		// The base activity's white balance import completion is passed straight to the settings
		// view.
		cameraSettingView.setWBImportCompleted();

	}

	@Override
	protected void actionMessageConnectStateChanged(int state, int port) {
		super.actionMessageConnectStateChanged(state, port);

		// 現在表示されているダイアログを消す
		dismissLastDialog();

		int activePort = this.getActivePort();
		@SuppressWarnings("unused")
		Camera c = this.getCamera(activePort);

		// For the active port, CONNECT_DISCONNECTED shows a notice whose OK button finishes the
		// activity, while CONNECT_CLEARED finishes it at once. Other states and other ports only
		// close the dialog above.
		if (port == activePort) {
			switch (state) {
			case SelectorService.CONNECT_DISCONNECTED:
				this.showDialog(DialogId.CAMERA_DISCONNECTED, null);
				break;

			case SelectorService.CONNECT_CLEARED:
				finish();
				break;

			default:
				break;
			}
		}

	}

	private void setCameraToView(Camera c) {
		if (c != null) {
			// isDigital is refreshed here, before any DIS dialog is prepared, so the dialog mode
			// follows the most recently set camera.
			isDigital = c.hasDigitalPTZ();

			// 設定部の接続情報表示を変更する
			cameraSettingView.setCamera(c);

			// The connected or disconnected label follows the camera's own connection flag at the
			// moment it is set.
			if (c.isConnected()) {
				// 接続されているという情報を表示する
				cameraSettingView.setConnected();
			} else {
				// 接続されていないという情報を表示する
				cameraSettingView.setDisconnected();
			}

		}
		// The view is displayed whether or not a camera was given.
		cameraSettingView.display(true);
	}

	private void clearCameraFromView() {
		// 係る情報をクリアする
		cameraSettingView.clearCamera(null);
	}

	private class OnCameraSettingUpdateListenerImpl implements
			CameraSettingView.OnCameraSettingUpdateListener {

		@Override
		public void onUpdate(String[] paramArray) {
		}
	}

	private class OnCameraSettingDialogListenerImpl implements
			CameraSettingView.OnCameraSettingDialogListener {

		// setting item ids 1-10 from CameraSettingView map to this activity's dialog ids
		@Override
		public void onShowDialog(int dialogId, int position) {
			Bundle dialogBundle = new Bundle();
			dialogBundle.clear();
			dialogBundle.putInt(KEY_DIALOG_POSITION, position);

			// Each item number n becomes dialog id n + 1; for example, item 4 opens
			// SETTING_WHITE_BALANCE (5). Item 10 passes null instead of the Bundle, so the import
			// dialog receives no position.
			switch (dialogId) {
			case 1:
				showDialogEx(SingleCameraSettingView.DialogId.SETTING_DIS,
						dialogBundle);
				break;
			case 2:
				showDialogEx(
						SingleCameraSettingView.DialogId.SETTING_BRIGHTNESS,
						dialogBundle);
				break;
			case 3:
				showDialogEx(
						SingleCameraSettingView.DialogId.SETTING_SHUTTER_SPEED,
						dialogBundle);
				break;
			case 4:
				showDialogEx(
						SingleCameraSettingView.DialogId.SETTING_WHITE_BALANCE,
						dialogBundle);
				break;
			case 5:
				showDialogEx(
						SingleCameraSettingView.DialogId.SETTING_VIDEO_QUALITY,
						dialogBundle);
				break;
			case 6:
				showDialogEx(SingleCameraSettingView.DialogId.SETTING_LIGHT,
						dialogBundle);
				break;
			case 7:
				showDialogEx(
						SingleCameraSettingView.DialogId.SETTING_INFO_LAMP,
						dialogBundle);
				break;
			case 8:
				showDialogEx(
						SingleCameraSettingView.DialogId.SETTING_DATE_REC_POS,
						dialogBundle);
				break;
			case 9:
				showDialogEx(
						SingleCameraSettingView.DialogId.SETTING_DATE_REC_SEC,
						dialogBundle);
				break;
			case 10:
				showDialogEx(
						SingleCameraSettingView.DialogId.SETTING_WB_IMPORT,
						null);
				break;
			default:
				break;
			}

		}

		@Override
		public void onLoadingDialog(int dialogId) {

			// Every item except 10 shows the same SETTING_PROGRESS dialog, and so do unknown ids
			// through the default branch. Item 10 shows the white balance import dialog instead.
			switch (dialogId) {
			case 1:
				showDialogEx(
						SingleCameraSettingView.DialogId.SETTING_PROGRESS, null);
				break;
			case 2:
				showDialogEx(
						SingleCameraSettingView.DialogId.SETTING_PROGRESS, null);
				break;
			case 3:
				showDialogEx(
						SingleCameraSettingView.DialogId.SETTING_PROGRESS, null);
				break;
			case 4:
				showDialogEx(
						SingleCameraSettingView.DialogId.SETTING_PROGRESS, null);
				break;
			case 5:
				showDialogEx(
						SingleCameraSettingView.DialogId.SETTING_PROGRESS, null);
				break;
			case 6:
				showDialogEx(
						SingleCameraSettingView.DialogId.SETTING_PROGRESS, null);
				break;
			case 7:
				showDialogEx(
						SingleCameraSettingView.DialogId.SETTING_PROGRESS, null);
				break;
			case 8:
				showDialogEx(
						SingleCameraSettingView.DialogId.SETTING_PROGRESS, null);
				break;
			case 9:
				showDialogEx(
						SingleCameraSettingView.DialogId.SETTING_PROGRESS, null);
				break;
			case 10:
				showDialogEx(
						SingleCameraSettingView.DialogId.SETTING_WB_IMPORT,
						null);
				break;
			default:
				showDialogEx(
						SingleCameraSettingView.DialogId.SETTING_PROGRESS, null);
				break;
			}
		}

		@Override
		public void onDismissDialog(int dialogId) {
			// The dialog id is ignored: any id dismisses the last dialog.
			dismissLastDialog();
		}
	}

	private class OnCameraSettingListCloseListenerImpl implements
			CameraSettingView.OnCameraSettingListCloseListener {

		@Override
		public void onClose() {
			// Closing the list behaves the same as pressing back.
			onBackPressed();
		}
	}

	private class OnCameraDisconnectedDialogListenerImpl implements
			CameraDisconnectedDialog.OnCameraDisconnectedDialogListener {

		@Override
		public void onClickOk() {
			SingleCameraSettingView.this.finish();
		}
	}

	private void initViews() {
		View[] views = new View[] { getListView(),
				findViewById(R.id.single_app_setting_view_list_area) };
		// Four slots are allocated, but only 0 and 1 are filled; the other two stay null when
		// passed to CameraSettingView.
		View[] temp = new View[4];
		temp[0] = views[0];
		temp[1] = views[1];

		cameraSettingView = new CameraSettingView(temp,
				getApplicationContext(), onCameraSettingDialogListenerImpl,
				onCameraSettingUpdateListenerImpl,
				onCameraSettingListCloseListenerImpl);
		this.setBaseView(findViewById(R.id.single_camera_setting_view_list_area));
	}

	/**
	 * These ids are local to this activity: the value 2 means SETTING_DIS here but
	 * BACKGROUND_SETTING on the application settings screen.
	 */
	public interface DialogId extends BaseActivity.DialogId {
		public static final int SETTING_DIS = 2;
		public static final int SETTING_BRIGHTNESS = 3;
		public static final int SETTING_SHUTTER_SPEED = 4;
		public static final int SETTING_WHITE_BALANCE = 5;
		public static final int SETTING_VIDEO_QUALITY = 6;
		public static final int SETTING_LIGHT = 7;
		public static final int SETTING_INFO_LAMP = 8;
		public static final int SETTING_DATE_REC_POS = 9;
		public static final int SETTING_DATE_REC_SEC = 10;
		public static final int SETTING_WB_IMPORT = 11;
		public static final int SETTING_PROGRESS = 19;
		public static final int CAMERA_DISCONNECTED = 24;
	}
}
