/*
 * An Android list screen that shows cameras found by a repeating LAN search alongside cameras
 * stored in the WAN database, and starts a connection to the one the user taps. A LAN row goes
 * straight to the service, while a WAN row first opens a register dialog offering start, URL
 * change or delete. The tapped camera is held in connectCameraInfo, which the dialog listeners and
 * setCameraToService read. The service reports back through actionMessageConnectStateChanged,
 * which finishes the screen on success or shows an error or login dialog. isCameraRegisting marks
 * a connection started from this screen, so that its failures clear the camera from the service
 * port.
 */
package com.renvetro.streaming_camera.single;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import com.renvetro.streaming_camera.single.middle.camera.Camera;
import com.renvetro.streaming_camera.single.middle.camera.CameraSearch;
import com.renvetro.streaming_camera.single.platform.data.DataBundle;
import com.renvetro.streaming_camera.single.platform.database.BaseCameraDatabase;
import com.renvetro.streaming_camera.single.platform.database.LanCameraDatabase;
import com.renvetro.streaming_camera.single.platform.database.WanCameraDatabase;
import com.renvetro.streaming_camera.single.platform.dialog.AddCameraDialog;
import com.renvetro.streaming_camera.single.platform.dialog.AddCameraMaxDialog;
import com.renvetro.streaming_camera.single.platform.dialog.CameraAuthErrorDialog;
import com.renvetro.streaming_camera.single.platform.dialog.CameraChangeUrlDialog;
import com.renvetro.streaming_camera.single.platform.dialog.CameraConnectFailedDialog;
import com.renvetro.streaming_camera.single.platform.dialog.CameraConnectingDialog;
import com.renvetro.streaming_camera.single.platform.dialog.CameraDeleteDialog;
import com.renvetro.streaming_camera.single.platform.dialog.CameraLoginFailedDialog;
import com.renvetro.streaming_camera.single.platform.dialog.CameraRegistDialog;
import com.renvetro.streaming_camera.single.platform.dialog.CameraVersionErrorDialog;
import com.renvetro.streaming_camera.single.platform.dialog.InvalidDataEnteredDialog;
import com.renvetro.streaming_camera.single.platform.widget.CameraListAdapter;

import java.util.ArrayList;

/**
 * This class is select camera view.<br>
 * <br>
 * Provides camera selection function.<br>
 * <br>
 * And this class has a function that will search the camera to the LAN.<br>
 */
public class SingleCameraSelectView extends BaseActivity {

	private final static boolean D = false;
	private final static String TAG = "C2N SingleCameraSelectView";
	
	/**
	 * Ids here share one number space with those inherited from BaseActivity.DialogId, because
	 * onCreateDialog and onPrepareDialog switch on the id alone.
	 */
	public interface DialogId extends BaseActivity.DialogId {
		
		/**
		 * add camera dialog
		 */
		int ADD_CAMERA = 1;
		/**
		 * add camera max dialog
		 */
		int ADD_CAMERA_MAX = 18;
		/**
		 * select and regist camera from camera list dialog
		 */
		int CAMERA_REGIST = 4;
		/**
		 * delete camera dialog
		 */
		int CAMERA_DELETE = 5;
		/**
		 * connecting camera dialog
		 */
		int CAMERA_CONNECTING = 6;
		/**
		 * authentication error dialog
		 */
		int CAMERA_AUTH_ERROR = 7;
		/**
		 * connect failed dialog
		 */
		int CAMERA_CONNECT_FAILED = 8;
		/**
		 * login authentication failed dialog
		 */
		int CAMERA_LOGIN_FAILED = 9;
		/**
		 * camera version error dialog
		 */
		int CAMERA_VERSION_ERROR = 10;
		/**
		 * camera host url change dialog
		 */
		int CAMERA_CHANGE_URL = 12;
		/**
		 * invalid data dialog
		 */
		int INVALID_DATA_ENTERED = 16;
	}
	
	/**
	 * Camera information keys.
	 */
	public interface CameraInfo {
		
		/**
		 * camera name key
		 */
		String NAME = "name";
		/**
		 * camera scheme key
		 */
		String SCHEME = "scheme";
		/**
		 * camera host key 
		 */
		String HOST = "host";
		/**
		 * camera port key
		 */
		String PORT = "port";
		/**
		 * camera auth user key
		 */
		String USER = "user";
		/**
		 * camera auth password key
		 */
		String PASSWORD = "password";
		/**
		 * save auth flag key
		 */
		String IS_SAVE = "isSave";
		/**
		 * camera is lan key
		 */
		String IS_LAN = "isLan";
	}

	/**
	 * Default shared preferences, read only for the camera-select choice after a connect; the
	 * SAVE_AUTH flag is read and written through getPreferences() instead.
	 */
	private SharedPreferences preferences;
	private CameraListAdapter adapter;
	/**
	 * The adapter holds these same list objects, so clearing and refilling them changes what it
	 * shows once notifyDataSetChanged runs. lanList is rebuilt on each search finish and wanList
	 * from the WAN database.
	 */
	private ArrayList<DataBundle> lanList;
	private ArrayList<DataBundle> wanList;
	@SuppressWarnings("unused")
	private ArrayList<DataBundle> connectedList;
	private OnDiscoveredListenerImpl onDiscoveredListenerImpl;
	private OnAddCameraDialogListenerImpl onAddCameraDialogListenerImpl;
	private OnCameraRegistDialogListenerImpl onCameraRegistDialogListenerImpl;
	private OnCameraDeleteDialogListenerImpl onCameraDeleteDialogListenerImpl;
	private OnCameraConnectingDialogListenerImpl onCameraConnectingDialogListenerImpl;
	private OnCameraAuthErrorDialogListenerImpl onCameraAuthErrorDialogListenerImpl;
	private OnCameraConnectFailedDialogListenerImpl onCameraConnectFailedDialogListenerImpl;
	private OnCameraLoginFailedDialogListenerImpl onCameraLoginFailedDialogListenerImpl;
	private OnCameraVersionErrorDialogListenerImpl onCameraVersionErrorDialogListenerImpl;
	private OnCameraChangeUrlDialogListenerImpl onCameraChangeUrlDialogListenerImpl;
	private OnInvalidDataEnteredDialogListenerImpl onInvalidDataEnteredDialogListenerImpl;
	private CameraSearch cameraSearch;
	/**
	 * Gates both the use of search results and the rescheduling of the search, so results that
	 * arrive after onPause are dropped and the 5 second loop stops.
	 */
	private boolean isResume;
	/**
	 * Preference key for the save-credentials flag, resolved from resources in onCreate.
	 */
	private String SAVE_AUTH;
	/**
	 * One Bundle reused for every dialog; it is cleared before each fill so keys from an earlier
	 * dialog do not leak into the next.
	 */
	private Bundle dialogData;
	/**
	 * Camera from the latest list tap. The register, delete, change-URL and auth listeners read
	 * its scheme, host, port and LAN flag rather than taking them from the dialog.
	 */
	private DataBundle connectCameraInfo;
	/**
	 * True from handing a camera to the service until a terminal connect state. While true,
	 * failure states clear the camera on the reported port, and cancel uses clearCameraActive
	 * instead of disconnectCameraActive.
	 */
	private boolean isCameraRegisting;
	/**
	 * Set on every tap and consumed by the first CONNECT_LOGIN_NEEDED, so only the first login
	 * prompt after a tap is marked as first.
	 */
	private boolean isFirstAuth;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.single_camera_select_view);
		SAVE_AUTH = getString(R.string.pref_key_save_auth);
		preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		
		adapter = new CameraListAdapter(getApplicationContext());
		lanList = new ArrayList<DataBundle>();
		wanList = new ArrayList<DataBundle>();
		connectedList = new ArrayList<DataBundle>(1);
		dialogData = new Bundle();
		connectCameraInfo = new DataBundle();
		// The adapter must receive the list objects before setListAdapter, since later updates
		// only mutate these lists.
		adapter.setLan(lanList);
		adapter.setWan(wanList);
		setListAdapter(adapter);
		onDiscoveredListenerImpl = new OnDiscoveredListenerImpl();
		onAddCameraDialogListenerImpl = new OnAddCameraDialogListenerImpl();
		onCameraRegistDialogListenerImpl = new OnCameraRegistDialogListenerImpl();
		onCameraDeleteDialogListenerImpl = new OnCameraDeleteDialogListenerImpl();
		onCameraConnectingDialogListenerImpl = new OnCameraConnectingDialogListenerImpl();
		onCameraAuthErrorDialogListenerImpl = new OnCameraAuthErrorDialogListenerImpl();
		onCameraConnectFailedDialogListenerImpl = new OnCameraConnectFailedDialogListenerImpl();
		onCameraLoginFailedDialogListenerImpl = new OnCameraLoginFailedDialogListenerImpl();
		onCameraVersionErrorDialogListenerImpl = new OnCameraVersionErrorDialogListenerImpl();
		onCameraChangeUrlDialogListenerImpl = new OnCameraChangeUrlDialogListenerImpl();
		onInvalidDataEnteredDialogListenerImpl = new OnInvalidDataEnteredDialogListenerImpl();
		// Search results go to onDiscoveredListenerImpl, whose onFinished refreshes the LAN rows
		// and schedules the next search.
		cameraSearch = new CameraSearch(getApplicationContext(), 1500, onDiscoveredListenerImpl);
		isResume = true;
		isCameraRegisting = false;
		isFirstAuth = false;
		initViews();
		// The caller sees RESULT_CANCELED unless a later connect succeeds while the camera-select
		// preference is on.
		setResult(RESULT_CANCELED);
	}

	@Override
	public void onResume() {
		super.onResume();
		// isResume must be true before searchCamera, which does nothing otherwise.
		isResume = true;
		updateWanCamera();
		searchCamera();
		setBackground();
	}

	@Override
	public void onPause() {
		// Cleared before the abort, so a search that still finishes will neither update the list
		// nor schedule another search.
		isResume = false;
		cameraSearch.abort();
		dismissLastDialog();
		super.onPause();
	}
	
	@Override
	public void onListItemClick(ListView list, View v, int pos, long id) {
		super.onListItemClick(list, v, pos, id);
		
		final Object item = list.getItemAtPosition(pos);
		final long itemId = list.getItemIdAtPosition(pos);
		
		// Disabled rows ignore taps entirely.
		if (v.isEnabled()) {
			if (item instanceof DataBundle) {
				// Taps are ignored while the service already has an active camera.
				if (null == getActiveCamera()) {
					// Cleared first so a previous camera's user and password do not carry over
					// when saving credentials is off.
					connectCameraInfo.clear();
					cameraListDataToCameraInfo((DataBundle)item);
					final String name = connectCameraInfo.getString(CameraInfo.NAME);
					final String scheme = connectCameraInfo.getString(CameraInfo.SCHEME);
					final String host = connectCameraInfo.getString(CameraInfo.HOST);
					final int port = connectCameraInfo.getInt(CameraInfo.PORT);
					final boolean isLan = connectCameraInfo.getBool(CameraInfo.IS_LAN);
					authDataToCameraInfo(name, isLan);
					// The first connect to a LAN camera creates its database row, so later
					// credential lookups and updates have a row to use.
					if (isLan) {
						LanCameraDatabase db = getLanDB();
						if (false == db.hasCamera(name)) {
							db.insertCamera(name);
						}
					}
					isFirstAuth = true;
					// LAN cameras connect at once without credentials; WAN cameras open the
					// register dialog with their stored connection details.
					if (isLan) {
						dialogData.clear();
						dialogData.putString(CameraInfo.NAME, name);
						showDialogEx(DialogId.CAMERA_CONNECTING, dialogData);
						isCameraRegisting = true;
						setCameraToService(false);
					} else {
						dialogData.clear();
						dialogData.putString(CameraInfo.NAME, name);
						dialogData.putString(CameraInfo.HOST, host);
						dialogData.putInt(CameraInfo.PORT, port);
						dialogData.putString(CameraInfo.SCHEME, scheme);
						showDialogEx(DialogId.CAMERA_REGIST, dialogData);
					}
				}
			} else {
				// the last list item is the "add camera" entry
				if (itemId + 1 == adapter.getCount()) {
					// With WAN_MAX or more stored WAN cameras, the add dialog is replaced by the
					// max dialog. The item-id test works because the add row comes last: with 3
					// cameras the count is 4, and the add row's id 3 plus 1 equals 4.
					if  (wanList.size() >= CameraListAdapter.WAN_MAX) {
						showDialogEx(DialogId.ADD_CAMERA_MAX, null);
					} else {
						showDialogEx(DialogId.ADD_CAMERA, null);
					}
				}
			}

		}

	}
	
	@Override
	public void onPrepareDialog(int id, Dialog dialog, Bundle data) {
		// Runs on every showing, pushing the current dialogData into the dialogs that show
		// per-camera data; the instanceof checks skip any dialog of another type.
		switch (id) {

		case DialogId.CAMERA_REGIST:
			if (dialog instanceof CameraRegistDialog) {
				CameraRegistDialog registDialog = (CameraRegistDialog)dialog;
				registDialog.setStartup(data);
			}
			break;
			
		case DialogId.CAMERA_DELETE:
			if (dialog instanceof CameraDeleteDialog) {
				CameraDeleteDialog deleteDialog = (CameraDeleteDialog)dialog;
				deleteDialog.setStartup(data);
			}
			break;

		case DialogId.CAMERA_CONNECTING:
			if (dialog instanceof CameraConnectingDialog) {
				CameraConnectingDialog connectingDialog = (CameraConnectingDialog)dialog;
				connectingDialog.setStartup(data);
			}
			break;
			
		case DialogId.CAMERA_AUTH_ERROR:
			if (dialog instanceof CameraAuthErrorDialog) {
				CameraAuthErrorDialog authErrorDialog = (CameraAuthErrorDialog)dialog;
				authErrorDialog.setStartup(data);
			}
			break;
			
		case DialogId.CAMERA_CHANGE_URL:
			if (dialog instanceof CameraChangeUrlDialog) {
				CameraChangeUrlDialog cameraChangeUrlDialog = (CameraChangeUrlDialog)dialog;
				cameraChangeUrlDialog.setStartup(data);
			}
			break;
		}
	}
	
	@Override
	public Dialog onCreateDialog(int id, Bundle data) {
		// An id not listed here yields null.
		Dialog ret = null;
		switch (id) {
		case DialogId.ADD_CAMERA:
			ret = new AddCameraDialog(this, onAddCameraDialogListenerImpl);
			break;
			
		case DialogId.ADD_CAMERA_MAX:
			ret = new AddCameraMaxDialog(this);
			break;
			
		case DialogId.CAMERA_REGIST:
			ret = new CameraRegistDialog(this, onCameraRegistDialogListenerImpl);
			break;
			
		case DialogId.CAMERA_DELETE:
			ret = new CameraDeleteDialog(this, onCameraDeleteDialogListenerImpl);
			break;

		case DialogId.CAMERA_CONNECTING:
			ret = new CameraConnectingDialog(this, onCameraConnectingDialogListenerImpl);
			break;
			
		case DialogId.CAMERA_AUTH_ERROR:
			ret = new CameraAuthErrorDialog(this, onCameraAuthErrorDialogListenerImpl);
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
			
		case DialogId.CAMERA_CHANGE_URL:
			ret = new CameraChangeUrlDialog(this, onCameraChangeUrlDialogListenerImpl);
			break;
			
		case DialogId.INVALID_DATA_ENTERED:
			ret = new InvalidDataEnteredDialog(this, onInvalidDataEnteredDialogListenerImpl);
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
		super.actionMessageConnectStateChanged(state, port);
		boolean isClearCamera = false;

		switch (state) {
		case SelectorService.CONNECT_CONNECTED: // connected
			// On success the flag is reset, and the screen either returns RESULT_OK (preference
			// on, the default) or opens SingleResourceInfoView; both paths finish this screen.
			dismissLastDialog();
			if (isCameraRegisting) {
				isCameraRegisting = false;
			}
			if (preferences.getBoolean(getString(R.string.pref_key_camera_select), true)) {
				setResult(RESULT_OK);
				finish();
			} else {
				startActivity(new Intent(getApplicationContext(), SingleResourceInfoView.class));
				finish();
			}
			break;

		case SelectorService.CONNECT_FAILED: // connect failed
			// The failure dialog is shown either way, but the camera is cleared only when this
			// screen started the connection.
			showDialogEx(DialogId.CAMERA_CONNECT_FAILED, null);
			if (isCameraRegisting) {
				isClearCamera = true;
			}
			break;

		case SelectorService.CONNECT_LOGIN_FAILED: // login failed
			showDialogEx(DialogId.CAMERA_LOGIN_FAILED, null);
			if (isCameraRegisting) {
				isClearCamera = true;
			}
			break;

		case SelectorService.CONNECT_LOGIN_NEEDED: // authentication required
			dialogData.clear();
			dialogData.putString(CameraInfo.NAME, connectCameraInfo.getString(CameraInfo.NAME));
			// The login dialog is prefilled with stored credentials only when saving credentials
			// is on.
			if (getPreferences().getBoolean(SAVE_AUTH, false)) {
				dialogData.putString(CameraInfo.USER, connectCameraInfo.getString(CameraInfo.USER));
				dialogData.putString(CameraInfo.PASSWORD, connectCameraInfo.getString(CameraInfo.PASSWORD));
			}
			// Only the first login request after a tap is flagged as first; a repeat, such as
			// after wrong credentials, gets false.
			if (isFirstAuth) {
				dialogData.putBoolean(CameraAuthErrorDialog.Data.IS_FIRST, true);
				isFirstAuth = false;
			} else {
				dialogData.putBoolean(CameraAuthErrorDialog.Data.IS_FIRST, false);
			}
			dialogData.putBoolean(CameraAuthErrorDialog.Data.IS_SAVE, connectCameraInfo.getBool(CameraInfo.IS_SAVE));
			// The auth dialog appears only for a connection started here. The camera is then
			// cleared, and the dialog's OK resends it with credentials.
			if (isCameraRegisting) {
				showDialogEx(DialogId.CAMERA_AUTH_ERROR, dialogData);
				isClearCamera = true;
			}
			break;

		case SelectorService.CONNECT_VERSION_ERROR: // version error
			showDialogEx(DialogId.CAMERA_VERSION_ERROR, null);
			if (isCameraRegisting) {
				isClearCamera = true;
			}
			break;
		}

		// clearCamera is given the port from the state message; any exception, including a missing
		// binder, is ignored.
		if (isClearCamera) {
			isCameraRegisting = false;
			IBindSelector s = getServiceBinder();
			try {
				s.clearCamera(port);
			} catch (Exception e) {

			}
		}

	}

	/**
	 * When the service binds and its active port already holds a camera still connecting, the
	 * connecting dialog is reopened so the user can cancel. cameraState stays -1 if the query
	 * throws, and then no dialog is shown.
	 */
	@Override
	protected void actionServiceConnected() {
		super.actionServiceConnected();
		getActivePort();
		Camera c = getCamera(getActivePort());

		int cameraState = -1;
		if (null != c) {
			IBindSelector s = getServiceBinder();
			try {
				cameraState = s.getCameraState(getActivePort());
			} catch (Exception e) {

			}
			// camera is still connecting
			if (cameraState == SelectorService.CAMERA_STATE_CONNECTING) {
				dialogData.clear();
				dialogData.putString(CameraInfo.NAME, c.getName());
				showDialog(DialogId.CAMERA_CONNECTING, dialogData);
			}
		}
	}

	/**
	 * Connects the camera held in connectCameraInfo on the service's current active port. With
	 * auth, credentials come from the database, not from connectCameraInfo; user and pass stay
	 * null when there is no row. This does nothing if the binder is null, and an exception closes
	 * the connecting dialog.
	 */
	private void setCameraToService(final boolean withAuth) {
		String name = connectCameraInfo.getString(CameraInfo.NAME);
		boolean isLan = connectCameraInfo.getBool(CameraInfo.IS_LAN);
		String scheme = connectCameraInfo.getString(CameraInfo.SCHEME);
		String host = connectCameraInfo.getString(CameraInfo.HOST);
		int port = connectCameraInfo.getInt(CameraInfo.PORT);

		IBindSelector s = getServiceBinder();
		try {
			if (s != null) {
				int activePort = s.getActivePort();
				if (withAuth) {
					String user = null;
					String pass = null;
					DataBundle authData = getAuthDataFromDB(name, isLan);
					if (authData != null) {
						user = authData.getString("auth_user");
						pass = authData.getString("auth_password");
					}
					s.setCameraWithAuth(name, isLan, scheme, host, port, activePort, user, pass);
				} else {
					s.setCamera(name, isLan, scheme, host, port, activePort);
				}
			}
		} catch (Exception e) {
			isCameraRegisting = false;
			dismissDialogEx(DialogId.CAMERA_CONNECTING);
		}
	}
	
	/**
	 * Copies the five row fields; user, password and the save flag are added separately by
	 * authDataToCameraInfo.
	 */
	private void cameraListDataToCameraInfo(DataBundle data) {
		connectCameraInfo.putString(CameraInfo.NAME, data.getString(CameraInfo.NAME));
		connectCameraInfo.putString(CameraInfo.SCHEME, data.getString(CameraInfo.SCHEME));
		connectCameraInfo.putString(CameraInfo.HOST, data.getString(CameraInfo.HOST));
		connectCameraInfo.putInt(CameraInfo.PORT, data.getInt(CameraInfo.PORT));
		connectCameraInfo.putBool(CameraInfo.IS_LAN, data.getBool(CameraInfo.IS_LAN));	
		return;
	}
	
	/**
	 * Records the save flag. With saving on and a stored row, it copies that row's credentials;
	 * with saving off, connectCameraInfo is left without credentials.
	 */
	private void authDataToCameraInfo(final String name, final boolean isLan) {
		boolean isSave = getPreferences().getBoolean(SAVE_AUTH, false);
		if (isSave) {
			connectCameraInfo.putBool(CameraInfo.IS_SAVE, true);
			DataBundle authData = getAuthDataFromDB(name, isLan);
			if (authData != null) {
				connectCameraInfo.putString(CameraInfo.USER, authData.getString("auth_user"));
				connectCameraInfo.putString(CameraInfo.PASSWORD, authData.getString("auth_password"));
			}
		} else {
			connectCameraInfo.putBool(CameraInfo.IS_SAVE, false);
		}
	}
	
	private void initViews() {
		setBaseView(findViewById(R.id.single_camera_select_view_base));
	}

	/**
	 * Called from onResume and from the delayed runnable in onFinished; the isResume check is what
	 * ends the repeating search after onPause.
	 */
	private void searchCamera() {
		if (isResume) {
			cameraSearch.start(true);
		}
	}

	/**
	 * Returns null when the chosen database has no row for the name.
	 */
	private DataBundle getAuthDataFromDB(final String name, final boolean isLan) {
		DataBundle ret = null;
		BaseCameraDatabase db;
		if (isLan) {
			db = getLanDB();
		} else {
			db = getWanDB();
		}
		if (true == db.hasCamera(name)) {
			ret = db.getAuth(name);
		}
		return ret;
	}
	
	/**
	 * A null result from the database leaves wanList unchanged, and null entries are skipped, so
	 * the list can be shorter than the array.
	 */
	private void updateWanCamera() {

		DataBundle[] wanCamera = getWanDB().getCamera();

		if (wanCamera != null) {
			int dataSize = wanCamera.length;
			DataBundle[] listData = new DataBundle[dataSize];

			wanList.clear();
			for (int i = 0; i < dataSize; i++) {
				if (null != wanCamera[i]) {
					listData[i] = new DataBundle();
					listData[i].putString(CameraInfo.NAME, wanCamera[i].getString("camera_name"));
					listData[i].putString(CameraInfo.HOST, wanCamera[i].getString("connect_info_host"));
					listData[i].putInt(CameraInfo.PORT, wanCamera[i].getInt("connect_info_port"));
					listData[i].putString(CameraInfo.SCHEME, wanCamera[i].getString("connect_info_scheme"));
					wanList.add(listData[i]);
				}
			}
			adapter.setWan(wanList);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Builds a list row with the same keys that onListItemClick reads back through
	 * cameraListDataToCameraInfo.
	 */
	private DataBundle getCameraListData(final String name, final String scheme, final String host, final int port, final boolean isLan, final boolean isActive) {
		DataBundle ret = new DataBundle();
		ret.putString(CameraInfo.NAME, name);
		ret.putString(CameraInfo.HOST, host);
		ret.putInt(CameraInfo.PORT, port);
		ret.putString(CameraInfo.SCHEME, scheme);
		ret.putBool(CameraInfo.IS_LAN, isLan);
		ret.putBool("isActive", isActive);
		return ret;
	}

	// Impl class using listener and dialog.

	private class OnCameraRegistDialogListenerImpl implements CameraRegistDialog.OnCameraRegistDialogListener {

		@Override
		public void onClickDelete(String name) {
			// The name comes from the dialog, while scheme, host and port come from the tapped
			// camera in connectCameraInfo.
			String scheme = connectCameraInfo.getString(CameraInfo.SCHEME);
			String host = connectCameraInfo.getString(CameraInfo.HOST);
			int port = connectCameraInfo.getInt(CameraInfo.PORT);

			dialogData.clear();
			dialogData.putString(CameraInfo.NAME, name);
			dialogData.putString(CameraInfo.SCHEME, scheme);
			dialogData.putString(CameraInfo.HOST, host);
			dialogData.putInt(CameraInfo.PORT, port);
			showDialogEx(DialogId.CAMERA_DELETE, dialogData);
		}

		@Override
		public void onClickChange(String name) {
			String scheme = connectCameraInfo.getString(CameraInfo.SCHEME);
			String host = connectCameraInfo.getString(CameraInfo.HOST);
			int port = connectCameraInfo.getInt(CameraInfo.PORT);

			dialogData.clear();
			dialogData.putString(CameraInfo.NAME, name);
			dialogData.putString(CameraInfo.SCHEME, scheme);
			dialogData.putString(CameraInfo.HOST, host);
			dialogData.putInt(CameraInfo.PORT, port);
			showDialogEx(DialogId.CAMERA_CHANGE_URL, dialogData);
		}

		@Override
		public void onClickStart(String name) {
			// Same steps as a LAN tap. The flag is set before setCameraToService because that
			// method clears it again if the service call throws.
			dialogData.clear();
			dialogData.putString(CameraInfo.NAME, name);
			showDialogEx(DialogId.CAMERA_CONNECTING, dialogData);
			isCameraRegisting = true;
			setCameraToService(false);
		}

		@Override
		public void onClickCancel(String name) {
		}

	}

	/**
	 * Deletes a WAN camera and rebuilds wanList from the database. An unknown name returns before
	 * the list is refreshed.
	 */
	private class OnCameraDeleteDialogListenerImpl implements CameraDeleteDialog.OnCameraDeleteDialogListener {

		@Override
		public void onClickOk(String name) {
			dismissLastDialog();
			WanCameraDatabase db = getWanDB();
			if (true == db.hasCamera(name)) {
				db.deleteCamera(name);
			} else {
				return;
			}

			DataBundle[] wanCamera = getWanDB().getCamera();
			if (wanCamera != null) {
				wanList.clear();
				for (DataBundle cameraData : wanCamera) {
					if (null != cameraData) {
						DataBundle temp = getCameraListData(cameraData.getString("camera_name"),
								cameraData.getString("connect_info_scheme"),
								cameraData.getString("connect_info_host"),
								cameraData.getInt("connect_info_port"), false, false);
						wanList.add(temp);
					}
				}
				adapter.setWan(wanList);
				adapter.notifyDataSetChanged();
			}
		}

		@Override
		public void onClickCancel(String name) {
			dismissLastDialog();
		}

	}

	private class OnInvalidDataEnteredDialogListenerImpl implements InvalidDataEnteredDialog.OnInvalidDataEnteredDialogListener {

		@Override
		public void onClickOk() {
		}

	}

	private class OnCameraConnectingDialogListenerImpl implements CameraConnectingDialog.OnCameraConnectingDialogListener {

		@Override
		public void onClickCancel(String name) {
			// A connection started here is cleared from the active port; otherwise, such as a
			// dialog reopened after the service bound, the active camera is disconnected.
			// Exceptions are ignored.
			IBindSelector s = getServiceBinder();
			try {
				if (isCameraRegisting) {
					isCameraRegisting = false;
					s.clearCameraActive();
				} else {
					s.disconnectCameraActive();
				}
			} catch (Exception e) {

			}
		}

	}

	private class OnCameraVersionErrorDialogListenerImpl implements CameraVersionErrorDialog.OnCameraVersionErrorDialogListener {

		@Override
		public void onClickOk() {
		}

	}

	private class OnCameraLoginFailedDialogListenerImpl implements CameraLoginFailedDialog.OnCameraLoginFailedDialogListener {

		@Override
		public void onClickOk() {
		}

	}

	private class OnCameraConnectFailedDialogListenerImpl implements CameraConnectFailedDialog.OnCameraConnectFailedDialogListener {

		@Override
		public void onClickOk() {
		}

	}

	private class OnCameraAuthErrorDialogListenerImpl implements CameraAuthErrorDialog.OnCameraAuthErrorDialogListener {

		@Override
		public void onClickOk(String name, String user, String password, boolean isSave) {
			// Credentials are written to the LAN or WAN database according to the tapped camera,
			// so setCameraToService(true) then reads back exactly what was entered.
			boolean isLan = connectCameraInfo.getBool(CameraInfo.IS_LAN);
			BaseCameraDatabase db = null;
			if (isLan) {
				db = getLanDB();
			} else {
				db = getWanDB();
			}
			if (db != null) {
				db.updateAuth(name, user, password);
			}
			boolean isSavePrev = getPreferences().getBoolean(SAVE_AUTH, false);
			// The save flag is written only when it changed; commit writes it synchronously.
			if (isSave != isSavePrev) {
				SharedPreferences.Editor editor = getPreferences().edit();
				if (editor != null) {
					editor.putBoolean(SAVE_AUTH, isSave).commit();
				}
			}
			dialogData.clear();
			dialogData.putString(CameraInfo.NAME, connectCameraInfo.getString(CameraInfo.NAME));
			showDialogEx(DialogId.CAMERA_CONNECTING, dialogData);
			isCameraRegisting = true;
			setCameraToService(true);
		}

		@Override
		public void onClickCancel(String name) {
		}

	}

	private class OnCameraChangeUrlDialogListenerImpl implements CameraChangeUrlDialog.OnCameraChangeUrlDialogListener {

		@Override
		public void onClickOk(String name, String scheme, String host, int port) {
			// Stores the new URL, reloads the WAN rows from the database, then closes the dialog.
			WanCameraDatabase db = getWanDB();
			db.updateConnectInfo(name, scheme, host, port);

			updateWanCamera();
			dismissLastDialog();
		}

		@Override
		public void onClickCancel(String name) {
		}
	}

	private class OnAddCameraDialogListenerImpl implements AddCameraDialog.OnAddCameraDialogListener {

		@Override
		public void onAddCamera(String name, String scheme, String host, int port) {
			// The name and host must be non-empty and the name unused in the WAN database;
			// short-circuiting means the insert runs only after those checks pass, and an insert
			// result of -1 also counts as invalid.
			if (name != null && name.length() > 0 && host != null && host.length() > 0 && true != getWanDB().hasCamera(name)
					&& getWanDB().insertCamera(name, scheme, host, port) != -1) {
				wanList.add(getCameraListData(name, scheme, host, port, false, false));
				adapter.setWan(wanList);
				adapter.notifyDataSetChanged();
			} else {
				showDialogEx(DialogId.INVALID_DATA_ENTERED, null);
			}
		}

	}

	private class OnDiscoveredListenerImpl implements CameraSearch.OnDiscoveredListener {

		@Override
		public void onDiscovered(DataBundle searchData) {
		}

		@Override
		public void onFinished(ArrayList<DataBundle> searchDatas) {
			// Results are used only while resumed. lanList is rebuilt wholesale, so a camera
			// missing from this search disappears from the list.
			if (isResume) {
				lanList.clear();
				for (final DataBundle data : searchDatas) {
					DataBundle temp = new DataBundle();
					temp.clear();
					temp = getCameraListData(data.getString("CameraName"),
											data.getString("Scheme"),
											data.getString("Host"), 
											data.getInt("Port"), true, false);
					lanList.add(temp);
				}

				// The adapter refresh is posted with no delay through handlerPost.
				handlerPost(new Runnable() {
					@Override
					public void run() {
						adapter.setLan(lanList);
						adapter.notifyDataSetChanged();
					}

				}, 0);

				// repeat the LAN search while the view is resumed
				handlerPost(new Runnable() {
					@Override
					public void run() {
						// The 5000 ms delay runs from each finish, and searchCamera rechecks
						// isResume here in case onPause came during the wait.
						searchCamera();
					}
				}, 5 * 1000);

			}
		}
	}
	
}
