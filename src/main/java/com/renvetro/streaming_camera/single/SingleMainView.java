/*
 * Drives the main screen of a single-camera streaming client. It builds helper views for the live
 * monitor, pan/tilt/zoom control, presets, record/focus control, status icons and a tabbed footer,
 * then binds them to the camera the bound selector service reports on the active port. Control
 * arrives through lifecycle callbacks, the connect-state and stop messages handled from
 * BaseActivity, public onClick methods that take the clicked View, and dialog listeners. Once the
 * service connects, the EULA preference and the service's started flag decide whether the screen
 * shows the EULA dialog, the start menu, a network error layer, the camera selection screen or the
 * main layer. Periodic camera status updates feed updateStatus, which shows or hides the reload
 * button as the image sensor sleeps and wakes.
 */
package com.renvetro.streaming_camera.single;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;

import com.renvetro.streaming_camera.single.middle.camera.Camera;
import com.renvetro.streaming_camera.single.middle.camera.CameraStatus;
import com.renvetro.streaming_camera.single.middle.camera.MJpegClientPull;
import com.renvetro.streaming_camera.single.middle.camera.ResourceRelease;
import com.renvetro.streaming_camera.single.middle.camera.httpimpl.PeriodicStatus;
import com.renvetro.streaming_camera.single.middle.ptz.PTZManager;
import com.renvetro.streaming_camera.single.middle.webapi.StatusParser;
import com.renvetro.streaming_camera.single.platform.audio.LPCMPlayer;
import com.renvetro.streaming_camera.single.platform.data.DataBundle;
import com.renvetro.streaming_camera.single.platform.dialog.AppExitDialog;
import com.renvetro.streaming_camera.single.platform.dialog.AppExitProgressDialog;
import com.renvetro.streaming_camera.single.platform.dialog.AuthErrorDialog;
import com.renvetro.streaming_camera.single.platform.dialog.CameraConnectFailedDialog;
import com.renvetro.streaming_camera.single.platform.dialog.CameraConnectingDialog;
import com.renvetro.streaming_camera.single.platform.dialog.CameraDisconnectedDialog;
import com.renvetro.streaming_camera.single.platform.dialog.CameraDisconnectingDialog;
import com.renvetro.streaming_camera.single.platform.dialog.CameraLoginFailedDialog;
import com.renvetro.streaming_camera.single.platform.dialog.CameraReleaseDialog;
import com.renvetro.streaming_camera.single.platform.dialog.CameraVersionErrorDialog;
import com.renvetro.streaming_camera.single.platform.dialog.EulaDialog;

public class SingleMainView extends BaseActivity implements SingleMainViewIds {

	private static final String TAG = "C2N SingleMainView";
	private static final boolean D = false;
	/**
	 * Bundle key for the selected footer tab. It is read in onCreate and onRestoreInstanceState
	 * with the default TAB_04.
	 */
	private static final String FOOTER_CORRENT_TAB = "FooterCurrentTab";

	/**
	 * Dialog ids passed to showDialogEx or showDialog and matched in onCreateDialog and
	 * onPrepareDialog. Extending BaseActivity.DialogId makes both sets of ids reachable through
	 * this one name.
	 */
	public interface DialogId extends BaseActivity.DialogId {
		int APP_EXIT            = 1;
		int APP_EXIT_PROGRESS   = 2;
		int CAMERA_CONNECTING   = 4;
		int CAMERA_CONNECT_FAILED = 5;
		int CAMERA_LOGIN_FAILED = 6;
		int CAMERA_VERSION_ERROR = 7;
		int AUTH_ERROR          = 8;		
		int CAMERA_RELEASE      = 14;
		int CAMERA_DISCONNECTED = 24;
		int EULA				= 25;
	}


	/**
	 * Shared by the zoom, PTZ control, PTZ preset, PTZ status and monitor helpers, which receive
	 * it in initViews. It is given a camera only by setCameraToPTZManager, for a connected camera.
	 * clearCameraFormPTZManager detaches it on pause, on stop, on disconnect and on clear.
	 */
	private PTZManager mManager;
	private PTZControlView ptzControlView;
	private PTZPresetView ptzPresetView;
	private PTZStatusView ptzStatusView;
	private CameraStatusView cameraStatusView;
	private MonitorView monitorView;
	private RecFocusControlView controlView;
	private FooterView footerView;
	private ZoomControlView presetZoomView;
	private ZoomControlView controlZoomView;
	/**
	 * Made visible after a disconnect on the active port, or when a started session finds the
	 * camera disconnected. It is hidden on connect, and a click on it runs onClickReconnect.
	 */
	private View reconnectButton;
	private LPCMPlayer lpcmPlayer;
	private boolean disconnectFlag;
	/**
	 * Taken from the active camera when it connects or when a started session is restored. The
	 * status source is then given onCameraStatusUpdateListener, so its periodic updates reach
	 * updateStatus.
	 */
	private CameraStatus cameraStatus;
	/**
	 * Null until a camera has supplied one, so resourceReleaseAll does nothing before then.
	 * Nothing in this class sets it back to null when the camera is cleared.
	 */
	private ResourceRelease resourceRelease;
	private MJpegClientPull mjpegClientPull;
	private boolean isResume;
	/**
	 * Last sleep state seen by updateStatus. It lets updateStatus refresh the monitor once on the
	 * change from sleeping to awake, not on every awake update.
	 */
	private boolean isSleepImageSensor;
	/**
	 * Shown by updateStatus while the sensor sleeps with video or audio on, and hidden when the
	 * sensor is awake. A click on it runs onClickReload.
	 */
	private View reloadButton;
	private OnEulaDialogListenerImpl onEulaDialogListenerImpl;
	private OnAppExitDialogListenerImpl onAppExitListenerImpl;
	private OnCameraConnectingDialogListenerImpl onCameraConnectingListenerImpl;
	private OnCameraReleaseDialogListenerImpl onCameraReleaseDialogListenerImpl;
	private OnCameraStatusUpdateListenerImpl onCameraStatusUpdateListener;
	/**
	 * Tab applied by initViews. It is TAB_04 unless a saved state supplies another value.
	 */
	private int footerCurrentTab;


	/*
	 * onCreate
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {


		/*-------------------------------------------------------------------*/
		/* super class instance create                                       */
		/*-------------------------------------------------------------------*/
		super.onCreate(savedInstanceState);
		setContentView(R.layout.single_main_view);


		/*-------------------------------------------------------------------*/
		/* create instance and set listener                                  */
		/*-------------------------------------------------------------------*/
		mManager = new PTZManager(getApplicationContext(), 3, null);
		lpcmPlayer = new LPCMPlayer();

		// The dialog listeners are created here, before any dialog can be built, because
		// onCreateDialog passes them to the dialog constructors. The status listener is attached
		// to camera status sources later.
		onAppExitListenerImpl = new OnAppExitDialogListenerImpl();
		onCameraConnectingListenerImpl = new OnCameraConnectingDialogListenerImpl();
		onCameraReleaseDialogListenerImpl = new OnCameraReleaseDialogListenerImpl();
		onEulaDialogListenerImpl = new OnEulaDialogListenerImpl();
		onCameraStatusUpdateListener = new OnCameraStatusUpdateListenerImpl();


		/*-------------------------------------------------------------------*/
		/* restore footer current tab                                        */
		/*-------------------------------------------------------------------*/
		if (savedInstanceState != null) {
			// A bundle without the key falls back to TAB_04, the same default used for a fresh
			// start.
			footerCurrentTab = savedInstanceState.getInt(FOOTER_CORRENT_TAB, FooterView.TAB_04);
		}
		else {
			footerCurrentTab = FooterView.TAB_04;
		}


		/*-------------------------------------------------------------------*/
		/* flag and variable initialize                                      */
		/*-------------------------------------------------------------------*/
		disconnectFlag = false;
		isResume = false;
		// Starting false means the first awake status after creation does not trigger a monitor
		// refresh.
		isSleepImageSensor = false;


		/*-------------------------------------------------------------------*/
		/* UI components instance create                                     */
		/*-------------------------------------------------------------------*/
		initViews();


		/*-------------------------------------------------------------------*/
		/* audio setting                                                     */
		/*-------------------------------------------------------------------*/
		lpcmPlayer.init(2);

	}


	@Override
	public void onResume() {
		super.onResume();
		isResume = true;

		// Zoom speed and pan/tilt speed are read from preferences on each resume, and a missing
		// pan/tilt value gives 0. onPause writes the manager's pan/tilt speed back under the same
		// key, so a speed changed during the session survives a pause.
		setZoomSpeedToManager();
		int panTiltSpeed = getPreferences().getInt(getString(R.string.pref_key_pt_speed), 0);
		mManager.setPanTiltSpeed(panTiltSpeed);
	}


	@Override
	public void onPause() {
		isResume = false;
		// Before the superclass pause, open dialogs are dismissed and the camera is detached from
		// the views and the PTZ manager. onResume does not reattach it; that happens in the
		// connect-state handler and in actionServiceConnectedProc.
		dismissLastDialog();
		clearCameraFromView();
		clearCameraFormPTZManager();
		// Preset registration status is reset to false and controlView.recLock is called, so the
		// screen leaves pause without registration mode active.
		mManager.setPresetRegistStatus(false);
		controlView.recLock();
		// commit() writes synchronously, so the speed is stored before super.onPause is called.
		getPreferences().edit().putInt(getString(R.string.pref_key_pt_speed), mManager.getPanTiltSpeed()).commit();
		super.onPause();
	}


	@Override
	public void onDestroy() {
		// Releases the player set up with init(2) in onCreate, before the superclass teardown.
		lpcmPlayer.deinit();
		super.onDestroy();
	}


	@Override
	public void onSaveInstanceState(Bundle out) {
		super.onSaveInstanceState(out);
		// TAB_04 is the same default used in onCreate, so a missing footer saves the same tab a
		// fresh start uses.
		int current = FooterView.TAB_04;
		if (footerView != null) {
			// While the footer exists, its selected tab is saved, so onCreate can hand it to
			// initViews when the activity is recreated.
			current = footerView.getCurrent();
		}
		out.putInt(FOOTER_CORRENT_TAB, current);
	}


	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		// Android calls this after onStart, and only when a saved state exists, so the bundle is
		// not null. It reads the same key and default as onCreate.
		super.onRestoreInstanceState(savedInstanceState);

		footerCurrentTab = savedInstanceState.getInt(FOOTER_CORRENT_TAB, FooterView.TAB_04);
	}


	@Override
	public void onPrepareDialog(int id, Dialog dialog, Bundle data) {
		// Runs before each showing of a dialog, and only CAMERA_CONNECTING needs setup. The
		// instanceof check leaves any other dialog class under that id alone. Every showDialogEx
		// call in this class passes a null bundle, so on those paths setStartup receives null.
		switch (id) {
			case DialogId.CAMERA_CONNECTING:
				if (dialog instanceof CameraConnectingDialog) {
					CameraConnectingDialog ccDialog = (CameraConnectingDialog)dialog;
					ccDialog.setStartup(data);
				}
				break;

			default:
				break;
		}
	}


	@Override   
	public Dialog onCreateDialog(int id, Bundle bundle) {

		// Each case builds a new dialog for its id. An id with no case returns null.
		Dialog ret = null;

		switch (id) {

			case DialogId.APP_EXIT:
				ret = new AppExitDialog(this, onAppExitListenerImpl);
				break;

			case DialogId.APP_EXIT_PROGRESS:
				ret = new AppExitProgressDialog(this);
				break;

			case DialogId.CAMERA_CONNECTING:
				ret = new CameraConnectingDialog(this, onCameraConnectingListenerImpl);
				break;

			case DialogId.CAMERA_CONNECT_FAILED:
				// The failure and error dialogs get a null listener, so no code in this class
				// reacts to their buttons.
				ret = new CameraConnectFailedDialog(this,null);
				break;

			case DialogId.CAMERA_LOGIN_FAILED:
				ret = new CameraLoginFailedDialog(this,null);
				break;

			case DialogId.CAMERA_VERSION_ERROR:
				ret = new CameraVersionErrorDialog(this,null);
				break;

			case DialogId.AUTH_ERROR:
				ret = new AuthErrorDialog(this,null);
				break;

			case DialogId.CAMERA_RELEASE:
				ret = new CameraReleaseDialog(this, onCameraReleaseDialogListenerImpl);
				break;

			case DialogId.CAMERA_DISCONNECTED:
				ret = new CameraDisconnectedDialog(this,null);
				break;
				
			case DialogId.EULA:
				ret = new EulaDialog(this, onEulaDialogListenerImpl);
				break;
				
			default:
				break;
		}

		return ret;
	}


	/**
	 * super.onBackPressed is not called, so Back never closes the screen directly. It opens
	 * APP_EXIT instead, whose OK stops the service and shows the exit progress dialog. The only
	 * finish() call in this class is in actionMessageStopped.
	 */
	@Override
	public void onBackPressed() {

		/*-------------------------------------------------------------------*/
		/* show app exit dialog                                              */
		/*-------------------------------------------------------------------*/
		showDialogEx(DialogId.APP_EXIT, null);

	}




	@Override
	public void onActivityResult(
		int requestCode,
		int resultCode,
		Intent data
	){
		// All child activities return here with request code 0, which is not checked. The main
		// layer is always shown. RESULT_OK selects footer tab TAB_01, and any other result selects
		// TAB_04.
		setMain();

		setBackground();

		if (Activity.RESULT_OK == resultCode) {
			footerView.setTab(FooterView.TAB_01);
		}
		else {
			footerView.setTab(FooterView.TAB_04);
		}

	}


	/**
	 * Forces the monitor to refresh. The button is offered by updateStatus while the image sensor
	 * sleeps.
	 */
	public void onClickReload(
		View sender
	) {
		monitorView.refresh();
	}



	public void onClickReconnect(
		View sender
	) {
		// If the binder is null, getActivePort throws inside the try, the catch leaves exists
		// false, and nothing happens. Example: a camera on the active port that is not connected
		// gives exists true and connected false, so the connecting dialog opens and connectCamera
		// is called.
		IBindSelector selector = null;
		selector = getServiceBinder();
		boolean exists = false;
		boolean connected = false;
		try {
			int port = selector.getActivePort();
			exists = selector.hasCamera(port);
			if (true == exists) {
				connected = selector.isConnected(port);
			}
		}
		catch ( Exception e ) {
		}

		if (true == exists) {
			if (false == connected) {
				// The connecting dialog is shown before connectCamera so that it is on screen when
				// the result arrives. actionMessageConnectStateChanged dismisses the last dialog
				// for any state, and the dialog's cancel button calls disconnectCameraActive.
				showDialogEx(DialogId.CAMERA_CONNECTING, null);
				try {

					// The active port is read again for the connect call, and an exception from
					// the binder is caught and ignored.
					selector.connectCamera(selector.getActivePort());

				} catch (Exception e) {
				}
			}
		}

	}


	public void onClickDemo(
		View sender
	) {
		IBindSelector selector = null;
		selector = getServiceBinder();
		if (selector != null) {
			try {

				// The service is stopped before the demo activity starts. The demo returns through
				// onActivityResult like the other child screens, which brings up the main layer.
				selector.stop();

			} catch (Exception e) {
			}
		}

		Intent intent = new Intent(getApplicationContext(), SingleDemoActivity.class);
		startActivityForResult(intent, 0);
	}


	public void onClickCameraSelectFirst(
		View sender
	) {
		IBindSelector selector = getServiceBinder();
		if (selector != null) {
			try {

				// Setting the started flag makes the next actionServiceConnectedProc take the
				// main-layer branch instead of the start menu.
				selector.setStartedFlag();

			} catch (Exception e) {
			}
		}

		Intent intent = new Intent(getApplicationContext(), SingleCameraSelectView.class);
		startActivityForResult(intent, 0);
	}


	public void onClickCameraSelect(
		View sender
	) {
		// With no active camera, camera selection opens at once. With one, CAMERA_RELEASE asks
		// first, and its OK clears the active camera and releases resources before opening the
		// same screen.
		Camera camera = getActiveCamera();

		if (null == camera) {
			Intent intent = new Intent(getApplicationContext(), SingleCameraSelectView.class);
			startActivityForResult(intent, 0);

		}
		else {
			/*-------------------------------------------------------------------*/
			/* show confirm dialog                                               */
			/*-------------------------------------------------------------------*/
			showDialogEx(DialogId.CAMERA_RELEASE, null);
		}
	}

	public void onClickCameraSetting(
		View sender
	) {
		// The camera's resources are released before the settings screen opens. Before any camera
		// has supplied a ResourceRelease, nothing is released.
		resourceReleaseAll();

		Intent intent = new Intent(getApplicationContext(), SingleCameraSettingView.class);
		startActivityForResult(intent, 0);

	}

	public void onClickAppSetting(
		View sender
	) {
		// Same release-then-launch order as onClickCameraSetting, and the result also returns to
		// onActivityResult.
		resourceReleaseAll();

		Intent intent = new Intent(getApplicationContext(), SingleAppSettingView.class);
		startActivityForResult(intent, 0);
	}

	public void onClickResourceSetting(
		View sender
	) {
		// Same release-then-launch order as onClickCameraSetting.
		resourceReleaseAll();

		Intent intent = new Intent(getApplicationContext(), SingleResourceInfoView.class);
		startActivityForResult(intent, 0);
	}
	

	public void onClickDummy(
		View sender
	) {
	}

	@Override
	protected void actionMessageStopped() {
		super.actionMessageStopped();
		
		// The camera is detached from the PTZ manager before the screen closes. This is the only
		// finish() call in this class.
		clearCameraFormPTZManager();
		finish();
	}

	@Override
	protected void actionMessageConnectStateChanged(
		int state,
		int port
	) {

		super.actionMessageConnectStateChanged(state, port);

		
		// Any connect-state message dismisses the last dialog, even one for another port. A
		// connecting dialog from onClickReconnect or actionServiceConnectedProc therefore closes
		// when the outcome arrives, and the failure states then open their own dialog.
		dismissLastDialog();
		
		// A message for any port other than the active one stops after the dismissal above.
		int activePort = getActivePort();
		Camera camera = getCamera(activePort);
		if (port == activePort) {

			switch (state) {
			case SelectorService.CONNECT_CONNECTED:

				// The PTZ manager gets the camera only when it reports connected. The views get it
				// whenever it exists, and setCameraToView chooses connected or disconnected
				// controls for them.
				if ((null != camera) && (true == camera.isConnected())) {
					setCameraToPTZManager(camera);
				}
				else {
					clearCameraFormPTZManager();
				}
				
				if (camera != null) {
					setCameraToView(camera);
				}
				else {
					clearCameraFromView();
				}

				if (reconnectButton != null) {
					reconnectButton.setVisibility(View.INVISIBLE);
				}

				if (camera != null) {
					// The status source is wired to this activity's listener. Its current bundle,
					// if one exists and parses as a success, is applied at once, so the reload
					// button reflects the sensor state without waiting for the next periodic
					// update.
					cameraStatus = camera.getCameraStatus();
					resourceRelease = camera.getResourceRelease();
					if (cameraStatus != null) {
						cameraStatus.setOnUpdateListener(onCameraStatusUpdateListener);
						DataBundle dataBundle = cameraStatus.getCurrent();

						if ((dataBundle != null) && (StatusParser.isSuccess(dataBundle))) {
							updateStatus(dataBundle);
						}
					}
				}

				break;

			case SelectorService.CONNECT_FAILED:
				// CONNECT_FAILED, CONNECT_VERSION_ERROR and CONNECT_LOGIN_FAILED only open a
				// dialog. They leave the views, the PTZ manager and the reconnect button as they
				// are.
				showDialogEx(DialogId.CAMERA_CONNECT_FAILED, null);
				break;

			case SelectorService.CONNECT_DISCONNECTED:
				// The manager is detached, but the views keep their camera and switch to
				// disconnected controls, and the reconnect button is then offered.
				clearCameraFormPTZManager();
				setDisconnectToView();

				// A set disconnectFlag suppresses the disconnected dialog exactly once and then
				// clears itself. Without the flag, every CONNECT_DISCONNECTED on the active port
				// shows the dialog.
				if (disconnectFlag) {
					disconnectFlag = false;
				}
				else {
					showDialog(DialogId.CAMERA_DISCONNECTED, null);
				}

				if (reconnectButton != null) {
					reconnectButton.setVisibility(View.VISIBLE);
				}

				break;

			case SelectorService.CONNECT_VERSION_ERROR:
				showDialogEx(DialogId.CAMERA_VERSION_ERROR, null);
				break;

			case SelectorService.CONNECT_LOGIN_FAILED:
				showDialogEx(DialogId.CAMERA_LOGIN_FAILED, null);
				break;

			case SelectorService.CONNECT_CLEARED:
				// Clearing detaches the camera from both the manager and the views, and leaves the
				// reconnect button as it was.
				clearCameraFormPTZManager();
				clearCameraFromView();
				break;

			default:
				break;
			}
		}

	}


	@Override
	protected void actionServiceConnected() {
		super.actionServiceConnected();

		// The EULA flag defaults to false, so a first run hides the start menu and shows the EULA.
		// Accepting stores true and continues with actionServiceConnectedProc, and declining stops
		// the service.
		if (false == getPreferences().getBoolean(getString(R.string.pref_key_eula), false)) {
			clearStartMenu();
			showDialogEx(DialogId.EULA, null);
			
		} else {
			actionServiceConnectedProc();
		}
		
	}

	private void setConnectToView() {

		monitorView.setConnected();
		controlView.setConnected();
		controlZoomView.setConnected();
		presetZoomView.setConnected();
		ptzControlView.setConnected();
		ptzPresetView.setConnected();
		ptzStatusView.setConnected();
		cameraStatusView.setConnected();

		footerView.setCurrent();

	}


	/**
	 * Switches every helper to disconnected controls without removing its camera, unlike
	 * clearCameraFromView.
	 */
	private void setDisconnectToView() {
		monitorView.setDisconnected();
		controlView.setDisconnected();
		controlZoomView.setDisconnected();
		presetZoomView.setDisconnected();
		ptzControlView.setDisconnected();
		ptzPresetView.setDisconnected();
		ptzStatusView.setDisconnected();
		cameraStatusView.setDisconnected();

		footerView.setCurrent();
	}

	private void setCameraToView(Camera camera) {

		// Each helper gets the camera first, then connected or disconnected controls according to
		// camera.isConnected(). footerView.setCurrent runs last, even when camera is null and
		// nothing else changed.
		if (camera != null) {

			cameraStatusView.setCamera(camera);
			monitorView.setCamera(camera);
			controlZoomView.setCamera(camera);
			presetZoomView.setCamera(camera);
			ptzControlView.setCamera(camera);
			ptzPresetView.setCamera(camera);
			ptzStatusView.setCamera(camera);
			controlView.setCamera(camera);
			footerView.setCamera(camera);

			if (camera.isConnected()) {
				cameraStatusView.setConnected();
				monitorView.setConnected();
				controlZoomView.setConnected();
				presetZoomView.setConnected();
				ptzControlView.setConnected();
				ptzPresetView.setConnected();
				ptzStatusView.setConnected();
				controlView.setConnected();
				footerView.setConnected();
				// setFFZSetting(false) runs only on the connected path.
				monitorView.setFFZSetting(false);
			}
			else {
				cameraStatusView.setDisconnected();
				monitorView.setDisconnected();
				controlZoomView.setDisconnected();
				presetZoomView.setDisconnected();
				ptzControlView.setDisconnected();
				ptzPresetView.setDisconnected();
				ptzStatusView.setDisconnected();
				controlView.setDisconnected();
				footerView.setDisconnected();
			}

		}



		footerView.setCurrent();

	}


	/**
	 * Passes null to each helper's clearCamera, then calls footerView.setCurrent, as the set and
	 * disconnect paths do.
	 */
	private void clearCameraFromView() {
		monitorView.clearCamera(null);
		controlView.clearCamera(null);
		controlZoomView.clearCamera(null);
		presetZoomView.clearCamera(null);
		ptzControlView.clearCamera(null);
		ptzPresetView.clearCamera(null);
		ptzStatusView.clearCamera(null);
		cameraStatusView.clearCamera(null);
		footerView.clearCamera(null);

		footerView.setCurrent();

	}

	private void setCameraToPTZManager(Camera camera) {

		mManager.setCamera(camera);

	}


	private void clearCameraFormPTZManager() {

		mManager.clearCamera();

	}

	private void setZoomSpeedToManager() {
		int zoomSpeed = getPreferences().getInt(getString(R.string.pref_key_zoom), 0);
		// Stored zoom values 0, 1 and 2 map to 0x00, 0x01 and 0x02. Any other value leaves -1, so
		// the manager keeps its previous zoom speed. Example: a stored 3 gives -1 and setZoomSpeed
		// is skipped, while a missing key gives 0.
		int zoomSpeedSetting = -1;
		switch (zoomSpeed) {
			case 0:
				zoomSpeedSetting = 0x00;
				break;

			case 1:
				zoomSpeedSetting = 0x01;
				break;

			case 2:
				zoomSpeedSetting = 0x02;
				break;

			default:
				break;
		}
		if (zoomSpeedSetting >= 0) {
			mManager.setZoomSpeed(zoomSpeedSetting);
		}
	}


	/*-----------------------------------------------------------------------*/
	/* initViews() : View object initialize                                  */
	/*-----------------------------------------------------------------------*/
	private void initViews() {
		/*-------------------------------------------------------------------*/
		/* Constant                                                          */
		/*-------------------------------------------------------------------*/
		final int VIEW_TAG_00      = 0x00;
		// Each tag equals the index of its view in vs. Slots 0x3C and 0x3D hold null and have no
		// tag, which keeps 0x3E to 0x40 at their own indices.
		final int VIEW_TAG_01      = 0x01;
		final int VIEW_TAG_02      = 0x02;
		final int VIEW_TAG_03      = 0x03;
		final int VIEW_TAG_04      = 0x04;
		final int VIEW_TAG_05      = 0x05;
		final int VIEW_TAG_06      = 0x06;
		final int VIEW_TAG_07      = 0x07;
		final int VIEW_TAG_08      = 0x08;
		final int VIEW_TAG_09      = 0x09;
		final int VIEW_TAG_0A      = 0x0A;
		final int VIEW_TAG_0B      = 0x0B;
		final int VIEW_TAG_0C      = 0x0C;
		final int VIEW_TAG_0D      = 0x0D;
		final int VIEW_TAG_0E      = 0x0E;
		final int VIEW_TAG_0F      = 0x0F;
		final int VIEW_TAG_10      = 0x10;
		final int VIEW_TAG_11      = 0x11;
		final int VIEW_TAG_12      = 0x12;
		final int VIEW_TAG_13      = 0x13;
		final int VIEW_TAG_14      = 0x14;
		final int VIEW_TAG_15      = 0x15;
		final int VIEW_TAG_16      = 0x16;
		final int VIEW_TAG_17      = 0x17;
		final int VIEW_TAG_18      = 0x18;
		final int VIEW_TAG_19      = 0x19;
		final int VIEW_TAG_1A      = 0x1A;
		final int VIEW_TAG_1B      = 0x1B;
		final int VIEW_TAG_1C      = 0x1C;
		final int VIEW_TAG_1D      = 0x1D;
		final int VIEW_TAG_1E      = 0x1E;
		final int VIEW_TAG_1F      = 0x1F;
		final int VIEW_TAG_20      = 0x20;
		final int VIEW_TAG_21      = 0x21;
		final int VIEW_TAG_22      = 0x22;
		final int VIEW_TAG_23      = 0x23;
		final int VIEW_TAG_24      = 0x24;
		final int VIEW_TAG_25      = 0x25;
		final int VIEW_TAG_26      = 0x26;
		final int VIEW_TAG_27      = 0x27;
		final int VIEW_TAG_28      = 0x28;
		final int VIEW_TAG_29      = 0x29;
		final int VIEW_TAG_2A      = 0x2A;
		final int VIEW_TAG_2B      = 0x2B;
		final int VIEW_TAG_2C      = 0x2C;
		final int VIEW_TAG_2D      = 0x2D;
		final int VIEW_TAG_2E      = 0x2E;
		final int VIEW_TAG_2F      = 0x2F;
		final int VIEW_TAG_30      = 0x30;
		final int VIEW_TAG_31      = 0x31;
		final int VIEW_TAG_32      = 0x32;
		final int VIEW_TAG_33      = 0x33;
		final int VIEW_TAG_34      = 0x34;
		final int VIEW_TAG_35      = 0x35;
		final int VIEW_TAG_36      = 0x36;
		final int VIEW_TAG_37      = 0x37;
		final int VIEW_TAG_38      = 0x38;
		final int VIEW_TAG_39      = 0x39;
		final int VIEW_TAG_3A      = 0x3A;
		final int VIEW_TAG_3B      = 0x3B;
		final int VIEW_TAG_3E      = 0x3E;
		final int VIEW_TAG_3F      = 0x3F;
		final int VIEW_TAG_40      = 0x40;
		/*-------------------------------------------------------------------*/
		/* local variable                                                    */
		/*-------------------------------------------------------------------*/
		/* View object array                                                 */
		/*-------------------------------------------------------------------*/
		final View[] vs = {
			findViewById(R.id.single_main_view_ptz_preset_zoom_t),              /*  [0x00]                                          */
			findViewById(R.id.single_main_view_ptz_preset_zoom_w),              /*  [0x01]                                          */
			findViewById(R.id.single_main_view_ptz_control_zoom_t),             /*  [0x02]                                          */
			findViewById(R.id.single_main_view_ptz_control_zoom_w),             /*  [0x03]                                          */
			findViewById(R.id.single_main_view_ptz_control_tilt_up),            /*  [0x04]                                          */
			findViewById(R.id.single_main_view_ptz_control_tilt_down),          /*  [0x05]                                          */
			findViewById(R.id.single_main_view_ptz_control_pan_left),           /*  [0x06]                                          */
			findViewById(R.id.single_main_view_ptz_control_pan_right),          /*  [0x07]                                          */
			findViewById(R.id.single_main_view_ptz_control_pt_speed),           /*  [0x08]                                          */
			findViewById(R.id.single_main_view_ptz_preset_home),                /*  [0x09]                                          */
			findViewById(R.id.single_main_view_ptz_preset_1),                   /*  [0x0A]                                          */
			findViewById(R.id.single_main_view_ptz_preset_2),                   /*  [0x0B]                                          */
			findViewById(R.id.single_main_view_ptz_preset_3),                   /*  [0x0C]                                          */
			findViewById(R.id.single_main_view_ptz_preset_4),                   /*  [0x0D]                                          */
			findViewById(R.id.single_main_view_ptz_preset_reg),                 /*  [0x0E]                                          */
			findViewById(R.id.single_main_view_rec_focus_rec),                  /*  [0x0F]                                          */
			findViewById(R.id.single_main_view_rec_focus_recstop),              /*  [0x10]                                          */
			findViewById(R.id.single_main_view_rec_focus_rec_lock),             /*  [0x11]                                          */
			findViewById(R.id.single_main_view_rec_focus_auto),                 /*  [0x12]                                          */
			findViewById(R.id.single_main_view_rec_focus_manual),               /*  [0x13]                                          */
			findViewById(R.id.single_main_view_rec_focus_far),                  /*  [0x14]                                          */
			findViewById(R.id.single_main_view_rec_focus_near),                 /*  [0x15]                                          */
			findViewById(R.id.single_main_view_camera_select_btn),              /*  [0x16]                                          */
			findViewById(R.id.single_main_view_camera_setting_btn),             /*  [0x17]                                          */
			findViewById(R.id.single_main_view_app_setting_btn),                /*  [0x18]                                          */
			findViewById(R.id.single_main_view_resource_setting_btn),           /*  [0x19]                                          */
			findViewById(R.id.single_main_view_footer_01),                      /*  [0x1A]                                          */
			findViewById(R.id.single_main_view_footer_02),                      /*  [0x1B]                                          */
			findViewById(R.id.single_main_view_footer_03),                      /*  [0x1C]                                          */
			findViewById(R.id.single_main_view_footer_04),                      /*  [0x1D]                                          */
			findViewById(R.id.single_main_view_rec_focus_auto_indi_icon),       /*  [0x1E]                                          */
			findViewById(R.id.single_main_view_rec_focus_manual_indi_icon),     /*  [0x1F]                                          */
			findViewById(R.id.single_main_view_status_battery_icon),            /*  [0x20]                                          */
			findViewById(R.id.single_main_view_status_sdcard_text),             /*  [0x21]                                          */
			findViewById(R.id.single_main_view_status_sdcard_icon),             /*  [0x22]                                          */
			findViewById(R.id.single_main_view_status_rec_mode_icon),           /*  [0x23]                                          */
			findViewById(R.id.single_main_view_status_rec_status_icon),         /*  [0x24]                                          */
			findViewById(R.id.single_main_view_status_pan_icon),                /*  [0x25]                                          */
			findViewById(R.id.single_main_view_status_tilt_icon),               /*  [0x26]                                          */
			findViewById(R.id.single_main_view_status_zoom_icon),               /*  [0x27]                                          */
			findViewById(R.id.single_main_view_header_auth_icon),               /*  [0x28]                                          */
			findViewById(R.id.single_main_view_header_video_resource_icon),     /*  [0x29]                                          */
			findViewById(R.id.single_main_view_header_sound_resource_icon),     /*  [0x2A]                                          */
			findViewById(R.id.single_main_view_header_control_resource_icon),   /*  [0x2B]                                          */
			findViewById(R.id.single_main_view_status_zoom_text),               /*  [0x2C]                                          */
			findViewById(R.id.single_main_view_status_tilt_text),               /*  [0x2D]                                          */
			findViewById(R.id.single_main_view_status_pan_text),                /*  [0x2E]                                          */
			findViewById(R.id.single_main_view_header_camera_name_text),        /*  [0x2F]                                          */
			findViewById(R.id.single_main_view_monitor),                        /*  [0x30]                                          */
			findViewById(R.id.single_main_view_rec_focus_area),                 /*  [0x31]                                          */
			findViewById(R.id.single_main_view_tab_ptz_control_area),           /*  [0x32]                                          */
			findViewById(R.id.single_main_view_tab_ptz_preset_area),            /*  [0x33]                                          */
			findViewById(R.id.single_main_view_tab_rec_focus_area),             /*  [0x34]                                          */
			findViewById(R.id.single_main_view_tab_setting_area),               /*  [0x35]                                          */
			findViewById(R.id.single_main_view_preset_base),                    /*  [0x36]                                          */
			findViewById(R.id.single_main_view_rec_focus_rec_indi_icon),        /*  [0x37]                                          */
			findViewById(R.id.single_main_view_base),                           /*  [0x38]                                          */
			findViewById(R.id.single_main_view_ptz_control_pt_speed_indi_1),    /*  [0x39]                                          */
			findViewById(R.id.single_main_view_ptz_control_pt_speed_indi_2),    /*  [0x3A]                                          */
			findViewById(R.id.single_main_view_ptz_control_pt_speed_indi_3),    /*  [0x3B]                                          */
			null,                                                               /*  [0x3C] dummy                                    */
			null,                                                               /*  [0x3D] dummy                                    */
			findViewById(R.id.single_main_view_monitor_disc),                   /*  [0x3E]                                          */
			findViewById(R.id.single_main_view_monitor_touch),                  /*  [0x3F]                                          */
			findViewById(R.id.single_main_view_monitor_area),                   /*  [0x40]                                          */
		};

		// Kept in fields because the connect-state handler, actionServiceConnectedProc and
		// updateStatus change their visibility after setup.
		reconnectButton = findViewById(R.id.single_main_view_monitor_reconnect);
		reloadButton = findViewById(R.id.single_main_view_monitor_reload);

		/*-------------------------------------------------------------------*/
		/* initialize View object directly                                   */
		/*-------------------------------------------------------------------*/
		setBaseView(vs[VIEW_TAG_38]);

		/*-------------------------------------------------------------------*/
		/*  set View objects to preset zoom view                             */
		/*-------------------------------------------------------------------*/
		View[] presetZoomvs = {
			vs[VIEW_TAG_00],     /*  [0x00]                                          */
			vs[VIEW_TAG_01],     /*  [0x01]                                          */
		};
		// Each helper receives its views as a positional array, so the order of each list is what
		// the helper sees. For example, ptz_control_vs lists pan right (0x07) before pan left
		// (0x06), and ptz_preset_vs puts home (0x09) after registration (0x0E). Reordering an
		// entry hands a different view to that slot.
		presetZoomView = new ZoomControlView(presetZoomvs, mManager);


		/*-------------------------------------------------------------------*/
		/*  set View objects to control zoom view                            */
		/*-------------------------------------------------------------------*/
		View[] controlZoomvs = {
			vs[VIEW_TAG_02],     /*  [0x02]                                          */
			vs[VIEW_TAG_03],     /*  [0x03]                                          */
		};
		controlZoomView = new ZoomControlView(controlZoomvs, mManager);


		/*-------------------------------------------------------------------*/
		/*  set View objects to PTZ control view                             */
		/*-------------------------------------------------------------------*/
		View[] ptz_control_vs = {
			vs[VIEW_TAG_04],     /*  [0x04]                                          */
			vs[VIEW_TAG_05],     /*  [0x05]                                          */
			vs[VIEW_TAG_07],     /*  [0x07]                                          */
			vs[VIEW_TAG_06],     /*  [0x06]                                          */
			vs[VIEW_TAG_08],     /*  [0x08]                                          */
			vs[VIEW_TAG_39],     /*  [0x39]                                          */
			vs[VIEW_TAG_3A],     /*  [0x3A]                                          */
			vs[VIEW_TAG_3B],     /*  [0x3B]                                          */
		};
		ptzControlView = new PTZControlView(ptz_control_vs, mManager);


		/*-------------------------------------------------------------------*/
		/*  set View objects to PTZ preset view                              */
		/*-------------------------------------------------------------------*/
		View[] ptz_preset_vs = {
			vs[VIEW_TAG_0A],     /*  [0x0A]                                          */
			vs[VIEW_TAG_0B],     /*  [0x0B]                                          */
			vs[VIEW_TAG_0C],     /*  [0x0C]                                          */
			vs[VIEW_TAG_0D],     /*  [0x0D]                                          */
			vs[VIEW_TAG_0E],     /*  [0x0E]                                          */
			vs[VIEW_TAG_09],     /*  [0x09]                                          */
			vs[VIEW_TAG_36],     /*  [0x36]                                          */
		};
		ptzPresetView = new PTZPresetView(ptz_preset_vs, mManager);


		/*-------------------------------------------------------------------*/
		/*  set View objects to camera status view                           */
		/*-------------------------------------------------------------------*/
		View[] camera_status_vs = {
			vs[VIEW_TAG_20],     /*  [0x20] ==> battery icon                         */
			vs[VIEW_TAG_22],     /*  [0x22] ==> sdcard icon                          */
			vs[VIEW_TAG_21],     /*  [0x21] ==> sdcard text                          */
			vs[VIEW_TAG_23],     /*  [0x23] ==> rec mode icon                        */
			vs[VIEW_TAG_24],     /*  [0x24] ==> rec status icon                      */
		};
		// CameraStatusView takes no PTZManager and gets its camera only through setCameraToView.
		cameraStatusView = new CameraStatusView(camera_status_vs);


		/*-------------------------------------------------------------------*/
		/*  set View objects to monitor view                                 */
		/*-------------------------------------------------------------------*/
		View[] monitor_vs = {
			vs[VIEW_TAG_30], /*  [0x30]                                          */
			vs[VIEW_TAG_2F], /*  [0x2F]                                          */
			vs[VIEW_TAG_2B], /*  [0x2B]                                          */
			vs[VIEW_TAG_29], /*  [0x29]                                          */
			vs[VIEW_TAG_2A], /*  [0x2A]                                          */
			vs[VIEW_TAG_28], /*  [0x28]                                          */
			null,            /*  unused                                          */
			vs[VIEW_TAG_3E], /*  [0x3E]                                          */
			vs[VIEW_TAG_3F], /*  [0x3F]                                          */
		};
		// The monitor list keeps a null at position 6 so the touch and disconnect views stay at
		// positions 7 and 8. MonitorView must be built before FooterView, which takes it as an
		// argument.
		monitorView = new MonitorView(monitor_vs, lpcmPlayer, mManager);


		/*-------------------------------------------------------------------*/
		/* set View objects to rec/focus control view                        */
		/*-------------------------------------------------------------------*/
		View[] controll_vs = {
			vs[VIEW_TAG_0F], /*  [0x0F]                                          */
			vs[VIEW_TAG_10], /*  [0x10]                                          */
			vs[VIEW_TAG_11], /*  [0x11]                                          */
			vs[VIEW_TAG_12], /*  [0x12]                                          */
			vs[VIEW_TAG_13], /*  [0x13]                                          */
			vs[VIEW_TAG_15], /*  [0x15]                                          */
			vs[VIEW_TAG_14], /*  [0x14]                                          */
			vs[VIEW_TAG_1E], /*  [0x1E]                                          */
			vs[VIEW_TAG_1F], /*  [0x1F]                                          */
			vs[VIEW_TAG_31], /*  [0x31]                                          */
			vs[VIEW_TAG_37], /*  [0x37]                                          */
		};
		// In this list focus near (0x15) precedes focus far (0x14), and the area and record
		// indicator come last.
		controlView = new RecFocusControlView(controll_vs);


		/*-------------------------------------------------------------------*/
		/* set View objects to PTZ status view                               */
		/*-------------------------------------------------------------------*/
		View[] ptz_status_vs = {
			vs[VIEW_TAG_25], /*  [0x25]                                          */
			vs[VIEW_TAG_2E], /*  [0x2E]                                          */
			vs[VIEW_TAG_26], /*  [0x26]                                          */
			vs[VIEW_TAG_2D], /*  [0x2D]                                          */
			vs[VIEW_TAG_27], /*  [0x27]                                          */
			vs[VIEW_TAG_2C], /*  [0x2C]                                          */
		};
		ptzStatusView = new PTZStatusView(ptz_status_vs, mManager);


		/*-------------------------------------------------------------------*/
		/* set View objects to footer view                                   */
		/*-------------------------------------------------------------------*/
		View[] footer_vs = {
			vs[VIEW_TAG_1A], /*  [0x1A]                                          */
			vs[VIEW_TAG_1B], /*  [0x1B]                                          */
			vs[VIEW_TAG_1C], /*  [0x1C]                                          */
			vs[VIEW_TAG_1D], /*  [0x1D]                                          */
			vs[VIEW_TAG_32], /*  [0x32]                                          */
			vs[VIEW_TAG_33], /*  [0x33]                                          */
			vs[VIEW_TAG_34], /*  [0x34]                                          */
			vs[VIEW_TAG_35], /*  [0x35]                                          */
			null,            /*  unused                                          */
			vs[VIEW_TAG_16], /*  [0x16]                                          */
			vs[VIEW_TAG_17], /*  [0x17]                                          */
			vs[VIEW_TAG_18], /*  [0x18]                                          */
			vs[VIEW_TAG_19], /*  [0x19]                                          */
			vs[VIEW_TAG_40], /*  [0x40]                                          */
		};
		// The footer list has a null at position 8, which places the four menu buttons at
		// positions 9 to 12 and the monitor area at 13.
		footerView = new FooterView(footer_vs, monitorView);
		footerView.setTab(footerCurrentTab);
	}
	private boolean isNetworkEnable() {
		boolean isConnected = false;
		// Returns true only when a ConnectivityManager exists, it reports an active network, and
		// that network is available. Any missing piece gives false.
		ConnectivityManager con = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = null;
		if (con != null) {
			info = con.getActiveNetworkInfo();
		}

		if ((info != null) && (info.isAvailable())) {
			isConnected = true;
		}

		return isConnected;
	}

	/**
	 * Hides both start layers. Each lookup is null-checked, so a layout lacking one of them is
	 * skipped.
	 */
	private void clearStartMenu() {
		View view01 = findViewById(R.id.single_main_view_start_01);
		if (view01 != null) {
			view01.setVisibility(View.INVISIBLE);
		}

		view01 = findViewById(R.id.single_main_view_start_02);
		if (view01 != null) {
			view01.setVisibility(View.INVISIBLE);
		}
	}
	/**
	 * Shows start layer 01 with its text and button but without its progress indicator, and hides
	 * start layer 02. actionServiceConnectedProc calls it when isNetworkEnable is false.
	 */
	private void setNetworkError() {
		View view01 = findViewById(R.id.single_main_view_start_01_progress);
		if (view01 != null) {
			view01.setVisibility(View.INVISIBLE);
		}

		view01 = findViewById(R.id.single_main_view_start_01_text);
		if (view01 != null) {
			view01.setVisibility(View.VISIBLE);
		}

		view01 = findViewById(R.id.single_main_view_start_01_button);
		if (view01 != null) {
			view01.setVisibility(View.VISIBLE);
		}

		view01 = findViewById(R.id.single_main_view_start_01);
		if (view01 != null) {
			view01.setVisibility(View.VISIBLE);
		}

		view01 = findViewById(R.id.single_main_view_start_02);
		if (view01 != null) {
			view01.setVisibility(View.INVISIBLE);
		}
	}
	/**
	 * Shows start layer 02 and hides layer 01. This is used when no session has started, the
	 * network is up, and the splash preference is on.
	 */
	private void setStartMenu() {
		View view01 = findViewById(R.id.single_main_view_start_01);
		if (view01 != null) {
			view01.setVisibility(View.INVISIBLE);
		}

		view01 = findViewById(R.id.single_main_view_start_02);
		if (view01 != null) {
			view01.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Hides the start layers and shows the base layout, so child screens returning through
	 * onActivityResult land on the main layer.
	 */
	private void setMain() {
		clearStartMenu();

		View baseLayout = findViewById(R.id.single_main_view_base);
		if (baseLayout != null) {
			baseLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Only marks the session as started in the service, so later service connections skip the
	 * start menu. A null binder is skipped and binder errors are ignored.
	 */
	private void startForeground() {
		IBindSelector selector = getServiceBinder();
		if (selector != null) {
			try {

				selector.setStartedFlag();

			} catch (Exception e) {
			}
		}
	}

	private void setCameraFunction() {
		Camera camera = getActiveCamera();
		// Same attach rules as the CONNECT_CONNECTED case: the PTZ manager gets only a connected
		// camera, the views get any camera, and both are cleared when there is none.
		if ((null != camera) && (true == camera.isConnected())) {
			setCameraToPTZManager(camera);
		}
		else {
			clearCameraFormPTZManager();
		}


		if (camera != null) {
			setCameraToView(camera);
		}
		else {
			clearCameraFromView();
		}
	}

	private void updateStatus(DataBundle dataBundle) {


		// While the sensor sleeps, the reload button is shown if video or audio is on and left as
		// it is otherwise, and the flag is set. When it is awake, the button is hidden and the
		// monitor is refreshed only if the previous status was sleeping. Example: updates of
		// sleep, sleep, awake give one refresh, on the third update.
		if (StatusParser.isSleepImageSensor(dataBundle))
		{
			Camera camera = getActiveCamera();
			if (null != camera) {
				if (camera.isVideoOn()) {
					reloadButton.setVisibility(View.VISIBLE);
				}
				else if (camera.isAudioOn()) {
					reloadButton.setVisibility(View.VISIBLE);
				}
			}

			isSleepImageSensor = true;
		}
		else
		{
			reloadButton.setVisibility(View.INVISIBLE);
			if (true == isSleepImageSensor) {
				monitorView.refresh();
			}
			isSleepImageSensor = false;
		}

	}

	private void resourceReleaseAll() {
		// resourceRelease.all(null) is called only after a camera has supplied a ResourceRelease.
		if (resourceRelease != null) {
			resourceRelease.all(null);
		}
	}


	private class OnCameraStatusUpdateListenerImpl implements PeriodicStatus.OnUpdateListener {

		@Override
		public void onUpdate(Object o) {
			// The cast expects the status source to pass a DataBundle. Any other object throws
			// ClassCastException here.
			DataBundle dataBundle = (DataBundle)o;
			updateStatus(dataBundle);
		}
	}


	private class OnEulaDialogListenerImpl implements EulaDialog.OnEulaDialogListener {
		@Override
		public void onClickOk() {
			// commit() stores the acceptance before the screen continues, so the next service
			// connection skips the EULA.
			getPreferences().edit().putBoolean(getString(R.string.pref_key_eula), true).commit();
			actionServiceConnectedProc();

		}

		@Override
		public void onClickCancel() {
			// Declining stops the service, and a null binder leaves nothing to stop.
			IBindSelector selector = null;
			selector = getServiceBinder();
			if (selector != null) {
				try {

					selector.stop();

				} catch (Exception e) {
				}
			}
		}
	}


	private class OnAppExitDialogListenerImpl implements AppExitDialog.OnAppExitDialogListener {
		@Override
		public void onClickOk() {
			// OK stops the service and then shows the exit progress dialog. This listener does not
			// close the activity itself.
			IBindSelector selector = null;
			selector = getServiceBinder();
			if (selector != null) {
				try {

					selector.stop();

				} catch (Exception e) {
				}
			}

			showDialogEx(DialogId.APP_EXIT_PROGRESS, null);
		}
		@Override
		public void onClickCancel() {
		}
	}
	private class OnCameraConnectingDialogListenerImpl implements CameraConnectingDialog.OnCameraConnectingDialogListener {
		@Override
		public void onClickCancel(String macAddress) {

			// Cancel asks the service to disconnect the active camera. A null binder throws inside
			// the try and the exception is ignored.
			IBindSelector selector = null;
			selector = getServiceBinder();
			try {
				selector.disconnectCameraActive();
			} catch (Exception e) {
			}


		}
	}
	private class OnCameraDisconnectingDialogListenerImpl implements CameraDisconnectingDialog.OnCameraDisconnectingDialogListener {
		@Override
		public void onClickCancel(String macAddress) {

		}
	}
	private class OnCameraReleaseDialogListenerImpl implements CameraReleaseDialog.OnCameraReleaseDialogListener {
		@Override
		public void onClickOk() {
			// The release dialog is dismissed first. Then the service clears the active camera,
			// the camera's resources are released, and camera selection opens, whose result
			// returns to onActivityResult.
			dismissLastDialog();

			IBindSelector selector = null;
			selector = getServiceBinder();
			if (selector != null) {
				try {
					selector.clearCameraActive();
				} catch (Exception e) {
				}
			}

			resourceReleaseAll();

			Intent intent = new Intent(getApplicationContext(), SingleCameraSelectView.class);
			startActivityForResult(intent, 0);
		}
		@Override
		public void onClickCancel() {
		}
	}


	private void actionServiceConnectedProc() {
		// started stays false when the binder is null or the query throws, which routes to the
		// start branch. Example: a first run with network and the splash preference at its default
		// true shows the start menu. With splash off, the started flag is set and camera selection
		// opens directly, and with no network the error layer is shown.
		boolean started = false;
		IBindSelector selector = getServiceBinder();
		try {
				started = selector.getStartedFlag();
		} catch (Exception e) {
		}
		if (false == started) {
			/*-------------------------------------------------------------------*/
			/* set start menu layer                                              */
			/*-------------------------------------------------------------------*/
			if (true == isNetworkEnable()) {

				if (true == getPreferences().getBoolean(getString(R.string.pref_key_splash), true)) {

					setStartMenu();
				}
				else {
					clearStartMenu();
					startForeground();
					Intent intent = new Intent(getApplicationContext(), SingleCameraSelectView.class);
					startActivityForResult(intent, 0);
				}
			}
			else {
				setNetworkError();
			}
		}
		else {
			/*-------------------------------------------------------------------*/
			/* show main menu                                                    */
			/*-------------------------------------------------------------------*/
			setMain();

			setBackground();
			// The state stays -1 when there is no camera or the query throws, including when the
			// binder is null. That falls through to the last branch and hides the reconnect
			// button. Only CAMERA_STATE_DISCONNECTED shows it, and CAMERA_STATE_CONNECTING shows
			// the connecting dialog instead.
			int state = -1;
			int activePort = getActivePort();
			Camera camera = getCamera(activePort);

			if (camera != null) {
				try {
					state = selector.getCameraState(activePort);
				} catch (Exception e) {
				}
			}

			if (SelectorService.CAMERA_STATE_CONNECTING == state) {
				showDialogEx(DialogId.CAMERA_CONNECTING, null);
			}
			else if (SelectorService.CAMERA_STATE_LOGIN_FAILED == state) {
				reconnectButton.setVisibility(View.INVISIBLE);
			}
			else if (SelectorService.CAMERA_STATE_DISCONNECTED == state) {
				reconnectButton.setVisibility(View.VISIBLE);
			}
			else {
				reconnectButton.setVisibility(View.INVISIBLE);
			}

			if (camera != null) {
				// The status source, release helper and MJPEG pull are taken from the restored
				// camera, and a successful current status is applied at once. This happens before
				// setCameraFunction attaches the camera to the manager and views.
				cameraStatus = camera.getCameraStatus();
				resourceRelease = camera.getResourceRelease();
				mjpegClientPull = camera.getMJpegClientPull();

				if (cameraStatus != null) {
					cameraStatus.setOnUpdateListener(onCameraStatusUpdateListener);
					DataBundle dataBundle = cameraStatus.getCurrent();

					if ((dataBundle != null) && (StatusParser.isSuccess(dataBundle))) {
						updateStatus(dataBundle);
					}
				}
			}
			setCameraFunction();
		}
	}
}
