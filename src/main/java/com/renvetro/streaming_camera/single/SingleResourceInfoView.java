/*
 * A resource information screen for the active camera, built on BaseActivity. It shows a list
 * through ResourceInfoView and reacts to connection-state messages from the selector service by
 * updating that view and opening the matching dialog. User actions from the list and from dialogs
 * are turned into connect, disconnect, stream-change and resource requests on the IBindSelector
 * binder. The dialogData bundle carries the camera name to the dialogs. disconnectFlag separates a
 * disconnect the user requested from an unexpected one, so that only the unexpected one shows the
 * disconnected dialog.
 */
package com.renvetro.streaming_camera.single;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.renvetro.streaming_camera.single.middle.camera.Camera;
import com.renvetro.streaming_camera.single.middle.camera.SettingMenu;
import com.renvetro.streaming_camera.single.middle.webapi.HelloParser;
import com.renvetro.streaming_camera.single.platform.data.DataBundle;
import com.renvetro.streaming_camera.single.platform.dialog.AuthErrorDialog;
import com.renvetro.streaming_camera.single.platform.dialog.CameraConnectFailedDialog;
import com.renvetro.streaming_camera.single.platform.dialog.CameraConnectingDialog;
import com.renvetro.streaming_camera.single.platform.dialog.CameraDisconnectedDialog;
import com.renvetro.streaming_camera.single.platform.dialog.CameraDisconnectingDialog;
import com.renvetro.streaming_camera.single.platform.dialog.CameraLoginFailedDialog;
import com.renvetro.streaming_camera.single.platform.dialog.CameraVersionErrorDialog;
import com.renvetro.streaming_camera.single.platform.dialog.InvalidDataEnteredDialog;
import com.renvetro.streaming_camera.single.platform.dialog.StreamChangeDialog;
import com.renvetro.streaming_camera.single.platform.dialog.StreamChangeFailedDialog;
import com.renvetro.streaming_camera.single.platform.dialog.StreamProgressDialog;

public class SingleResourceInfoView extends BaseActivity implements SingleResourceInfoViewIds {

	private static final String TAG = "C2N SingleResourceInfoView";
	private static final boolean D = false;


	/**
	 * These ids are the keys used by onCreateDialog and onPrepareDialog. The numbers are not
	 * contiguous, and DISCONNECTED (15) is listed ahead of CAMERA_DISCONNECTING (13).
	 */
	public interface DialogId extends BaseActivity.DialogId {
		public static final int STREAM_CHANGE    = 2;
		public static final int STREAM_PROGRESS  = 3;
		public static final int CAMERA_CONNECTING = 6;
		public static final int CAMERA_CONNECT_FAILED = 8;
		public static final int CAMERA_LOGIN_FAILED = 9;
		public static final int CAMERA_VERSION_ERROR = 10;
		public static final int AUTH_ERROR = 11;
		public static final int DISCONNECTED = 15;
		public static final int CAMERA_DISCONNECTING = 13;
		public static final int STREAM_CHANGE_FAILED = 17;
	}

	private boolean isResume;

	private ResourceInfoView resourceInfoView;

	private OnStreamChangeDialogListenerImpl onStreamChangeDialogListenerImpl;
	private OnCameraConnectingDialogListenerImpl onCameraConnectingDialogListenerImpl;
	private OnCameraDisconnectingDialogListenerImpl onCameraDisconnectingDialogListenerImpl;
	private OnCameraConnectFailedDialogListenerImpl onCameraConnectFailedDialogListenerImpl;
	private OnCameraLoginFailedDialogListenerImpl onCameraLoginFailedDialogListenerImpl;
	private OnCameraVersionErrorDialogListenerImpl onCameraVersionErrorDialogListenerImpl;
	private OnAuthErrorDialogListenerImpl onAuthErrorDialogListenerImpl;
	private OnCameraDisconnectedDialogListenerImpl onCameraDisconnectedDialogListenerImpl;
	private OnResourceViewClickListenerImpl onResourceClickListenerImpl;
	private OnStreamChangedListenerImpl onStreamChangedListenerImpl;
	/**
	 * One Bundle reused for dialog arguments; callers clear it before putting a fresh "name", so
	 * an earlier camera's name is not carried over.
	 */
	private Bundle dialogData;

	/**
	 * Set only after disconnectCameraActive returns without throwing, and cleared by the next
	 * CONNECT_DISCONNECTED message, which is then handled without the disconnected dialog.
	 */
	private boolean disconnectFlag;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.single_resource_info_view);

		dialogData = new Bundle();

		onStreamChangeDialogListenerImpl = new OnStreamChangeDialogListenerImpl();
		onCameraConnectingDialogListenerImpl = new OnCameraConnectingDialogListenerImpl();
		onCameraDisconnectingDialogListenerImpl = new OnCameraDisconnectingDialogListenerImpl();
		onCameraConnectFailedDialogListenerImpl = new OnCameraConnectFailedDialogListenerImpl();
		onCameraLoginFailedDialogListenerImpl = new OnCameraLoginFailedDialogListenerImpl();
		onCameraVersionErrorDialogListenerImpl = new OnCameraVersionErrorDialogListenerImpl();
		onAuthErrorDialogListenerImpl = new OnAuthErrorDialogListenerImpl();
		onCameraDisconnectedDialogListenerImpl = new OnCameraDisconnectedDialogListenerImpl();
		onResourceClickListenerImpl = new OnResourceViewClickListenerImpl();
		onStreamChangedListenerImpl = new OnStreamChangedListenerImpl();

		isResume = true;
		disconnectFlag = false;

		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		isResume = true;
		setBackground();
	}

	@Override
	public void onPause() {
		isResume = false;
		// Any open dialog is dismissed before the activity is paused.
		dismissLastDialog();
		super.onPause();
	}

	@Override
	public void onPrepareDialog(int id, Dialog dialog, Bundle data) {
		switch (id) {
			case DialogId.STREAM_CHANGE:
				if (dialog instanceof StreamChangeDialog) {
					// With no camera on the active port the dialog is shown without any
					// preselection.
					Camera c = getCamera(getActivePort());
					if (c != null) {
						DataBundle hello = c.getHelloInfo();
						// The radio preselection comes from the camera's hello info: HD, SD or OFF
						// selects that radio. Any other value, or no camera, leaves the radios as
						// they were.
						int streamId = HelloParser.getMpeg2TsIndex(hello);
						StreamChangeDialog streamDialog = (StreamChangeDialog)dialog;
						switch (streamId) {
						case SettingMenu.FORMAT_INDEX.HD:
							streamDialog.setRadioHD();
							break;
						case SettingMenu.FORMAT_INDEX.SD:
							streamDialog.setRadioSD();
							break;
						case SettingMenu.FORMAT_INDEX.OFF:
							streamDialog.setRadioOFF();
							break;
						default:
							break;
						}
					}
				}
				break;
			case DialogId.CAMERA_CONNECTING:
				if (dialog instanceof CameraConnectingDialog) {
					CameraConnectingDialog connectingDialog = (CameraConnectingDialog)dialog;
					// data is the bundle passed when the dialog was shown; for CAMERA_CONNECTING
					// it holds the camera "name".
					connectingDialog.setStartup(data);
				}
				break;
			case DialogId.CAMERA_DISCONNECTING:
				if (dialog instanceof CameraDisconnectingDialog) {
					CameraDisconnectingDialog disconnectingDialog = (CameraDisconnectingDialog)dialog;
					disconnectingDialog.setStartup(data);
				}
				break;

			default:
				break;
		}

	}

	@Override
	public Dialog onCreateDialog(int id, Bundle data) {
		Dialog ret = null;
		switch (id) {
			case DialogId.STREAM_CHANGE:
				ret = new StreamChangeDialog(this, onStreamChangeDialogListenerImpl);
				break;
			case DialogId.STREAM_PROGRESS:
				ret = new StreamProgressDialog(this);
				break;
			case DialogId.CAMERA_CONNECTING:
				ret = new CameraConnectingDialog(this, onCameraConnectingDialogListenerImpl);
				break;
			case DialogId.CAMERA_DISCONNECTING:
				ret = new CameraDisconnectingDialog(this, onCameraDisconnectingDialogListenerImpl);
				break;
			case DialogId.CAMERA_CONNECT_FAILED:
				ret = new CameraConnectFailedDialog(this, onCameraConnectFailedDialogListenerImpl);
				break;
			case DialogId.CAMERA_LOGIN_FAILED:
				ret = new CameraLoginFailedDialog(this, onCameraLoginFailedDialogListenerImpl);
				break;
			case DialogId.CAMERA_VERSION_ERROR:
				ret = new CameraVersionErrorDialog(this, onCameraVersionErrorDialogListenerImpl);
				break;
			case DialogId.AUTH_ERROR:
				ret = new AuthErrorDialog(this, onAuthErrorDialogListenerImpl);
				break;
			case DialogId.DISCONNECTED:
				ret = new CameraDisconnectedDialog(this, onCameraDisconnectedDialogListenerImpl);
				break;
			case DialogId.STREAM_CHANGE_FAILED:
				ret = new StreamChangeFailedDialog(this);
				break;

			default:
				break;
		}
		return ret;
	}

	@Override
	protected void actionMessageStopped() {
		super.actionMessageStopped();
	}

	@Override
	protected void actionMessageConnectStateChanged(int state, int port) {
		// The base class handles the message first; the cases below then update the view and
		// dialogs for the same port.
		super.actionMessageConnectStateChanged(state, port);
		switch (state) {
			case SelectorService.CONNECT_CONNECTED: // connected
				dismissLastDialog();
				// A successful connection closes any connecting dialog and binds the view to the
				// camera on the reporting port.
				resourceInfoView.setCamera(getCamera(port));
				resourceInfoView.setConnected();
				break;
			case SelectorService.CONNECT_LOGIN_NEEDED: // authentication data error
				// The auth error dialog receives dialogData, which still holds whatever name was
				// last stored in it.
				showDialogEx(DialogId.AUTH_ERROR, dialogData);
				break;
			case SelectorService.CONNECT_FAILED: // connect failed
				showDialogEx(DialogId.CAMERA_CONNECT_FAILED, null);
				break;
			case SelectorService.CONNECT_DISCONNECTED: // disconnected
				dismissLastDialog();
				resourceInfoView.setDisconnected();
				// Example: after the user taps disconnect, disconnectFlag is true, so it is reset
				// and no dialog appears. A link that drops on its own finds the flag false and
				// shows the disconnected dialog.
				if (disconnectFlag) {
					disconnectFlag = false;
				} else {
					showDialog(DialogId.DISCONNECTED, null);
				}
				break;
			case SelectorService.CONNECT_VERSION_ERROR: // unsupported version
				showDialogEx(DialogId.CAMERA_VERSION_ERROR, null);
				break;
			case SelectorService.CONNECT_LOGIN_FAILED: // login failed
				showDialogEx(DialogId.CAMERA_LOGIN_FAILED, null);
				break;
			case SelectorService.CONNECT_CLEARED: // unregistered
				// The view drops the camera that was unregistered from the reporting port.
				resourceInfoView.clearCamera(getCamera(port));
				break;
			default:
				break;
		}
	}

	@Override
	protected void actionServiceConnected() {
		// Once the service is bound, the view is brought in line with the active camera's current
		// connection state.
		super.actionServiceConnected();
		getActivePort();
		Camera c = getCamera(getActivePort());
		// -1 matches no state, so if getCameraState throws, the switch falls to default and no
		// dialog opens.
		int cameraState = -1;
		if (c != null) {
			resourceInfoView.setCamera(c);
			if (c.isConnected()) {
				resourceInfoView.setConnected();
			} else {
				resourceInfoView.setDisconnected();
			}
			IBindSelector s = getServiceBinder();
			try {
				cameraState = s.getCameraState(getActivePort());
			} catch (Exception e) {
			}
			switch (cameraState) {
				// A connection already in progress at bind time gets the connecting dialog,
				// labelled with the camera's name.
				case SelectorService.CAMERA_STATE_CONNECTING: // connecting
					dialogData.clear();
					dialogData.putString("name", c.getName());
					showDialog(DialogId.CAMERA_CONNECTING, dialogData);
					break;
				default:
					break;
			}
		}
	}

	private void initViews() {
		View[] views = new View[] {
				getListView(),
		};
		// ResourceInfoView gets a single-slot view array holding the list view.
		resourceInfoView = new ResourceInfoView(
				getApplicationContext(),
				new View[] {views[0]},
				onResourceClickListenerImpl
				);
		setBaseView(findViewById(R.id.single_resource_info_view_base));
	}

	private class OnStreamChangeDialogListenerImpl implements
			StreamChangeDialog.OnStreamChangeDialogListener {
		@Override
		public void onClickOk(int value) {
			Camera c = getCamera(getActivePort());
			if (c == null) {
				return;
			}
			DataBundle hello = c.getHelloInfo();
			HelloParser.getMpeg2TsIndex(hello);
			resourceInfoView.changeStream(value, onStreamChangedListenerImpl);
			showDialogEx(DialogId.STREAM_PROGRESS, null);
		}

		@Override
		public void onClickCancel() {
			dismissLastDialog();
		}
	}

	private class OnCameraConnectingDialogListenerImpl implements
			CameraConnectingDialog.OnCameraConnectingDialogListener {
		@Override
		public void onClickCancel(String name) {
			IBindSelector s = getServiceBinder();
			try {
				s.disconnectCameraActive();
				disconnectFlag = true;
			} catch (Exception e) {
			}
		}
	}

	private class OnCameraDisconnectingDialogListenerImpl implements
			CameraDisconnectingDialog.OnCameraDisconnectingDialogListener {
		@Override
		public void onClickCancel(String name) {
		}
	}

	private class OnCameraConnectFailedDialogListenerImpl implements
			CameraConnectFailedDialog.OnCameraConnectFailedDialogListener {
		@Override
		public void onClickOk() {
		}
	}

	private class OnCameraLoginFailedDialogListenerImpl implements
			CameraLoginFailedDialog.OnCameraLoginFailedDialogListener {
		@Override
		public void onClickOk() {
		}
	}

	private class OnCameraVersionErrorDialogListenerImpl implements
			CameraVersionErrorDialog.OnCameraVersionErrorDialogListener {
		@Override
		public void onClickOk() {
		}
	}

	private class OnAuthErrorDialogListenerImpl implements
			AuthErrorDialog.OnAuthErrorDialogListener {
		@Override
		public void onClickOk() {
		}
	}

	private class OnCameraDisconnectedDialogListenerImpl implements
		CameraDisconnectedDialog.OnCameraDisconnectedDialogListener {
		@Override
		public void onClickOk() {
		}
	}

	private class OnInvalidDataEnteredDialogListenerImpl implements InvalidDataEnteredDialog.OnInvalidDataEnteredDialogListener {

		@Override
		public void onClickOk() {
			// 何もしない。
		}

	}

	private class OnResourceViewClickListenerImpl implements
			ResourceInfoView.OnButtonClickListener {
		@Override
		public void onClickStreamChange() {
			showDialogEx(DialogId.STREAM_CHANGE, null);
		}

		@Override
		public void onClickCameraConnect() {
			IBindSelector s = getServiceBinder();
			if (s != null) {
				String name = null;
				try {
					name = s.getCameraName(s.getActivePort());
				} catch (Exception e) {
				}

				dialogData.clear();
				dialogData.putString("name", name);
				showDialogEx(DialogId.CAMERA_CONNECTING, dialogData);
				try {
					s.connectCameraActive();
				} catch (Exception e) {
					dismissDialogEx(DialogId.CAMERA_CONNECTING);
				}
			}
		}

		@Override
		public void onClickCameraDisconnect() {
			IBindSelector s = getServiceBinder();
			if (s != null) {
				showDialogEx(DialogId.CAMERA_DISCONNECTING, null);
				try {
					s.disconnectCameraActive();
					disconnectFlag = true;
				} catch (Exception e) {
					dismissDialogEx(DialogId.CAMERA_DISCONNECTING);
				}
			}
		}

		@Override
		public void onClickResourceChange(boolean isVideo, boolean isAudio,
				boolean isControl) {
			Camera c;
			Bundle data = new Bundle();
			IBindSelector s = getServiceBinder();
			if (s != null) {
				c = getActiveCamera();
				int activePort = getActivePort();
				if (c != null) {
					try {
						s.setResource(activePort, isVideo, isAudio, isControl);
					} catch (Exception e) {
					}
				}
			}
		}

		@Override
		public void onClickCameraRelease() {
		}
	}

	private class OnStreamChangedListenerImpl implements ResourceInfoView.OnStreamChangedListener {

		@Override
		public void onStreamChanged(boolean isSuccess) {
			IBindSelector s = getServiceBinder();
			if (s != null) {
				try {
					s.updateHelloActive();
				} catch (Exception e) {
				}
			}

			dismissLastDialog();

			// The result arrives on a camera thread, so the failure dialog is shown on the UI
			// thread.
			if (isSuccess == false) {
				handlerPost(new Runnable() {
					@Override
					public void run() {
						showDialogEx(DialogId.STREAM_CHANGE_FAILED, null);
					}
				}, 0);
			}
		}

	}

}
