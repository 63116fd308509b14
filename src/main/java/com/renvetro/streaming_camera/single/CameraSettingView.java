package com.renvetro.streaming_camera.single;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.renvetro.streaming_camera.single.middle.camera.Camera;
import com.renvetro.streaming_camera.single.middle.camera.CameraAutoStatus;
import com.renvetro.streaming_camera.single.middle.camera.CameraController;
import com.renvetro.streaming_camera.single.middle.camera.httpimpl.Controller;
import com.renvetro.streaming_camera.single.middle.camera.httpimpl.Status;
import com.renvetro.streaming_camera.single.middle.webapi.AutoStatusParser;
import com.renvetro.streaming_camera.single.middle.webapi.CommandBuilder;
import com.renvetro.streaming_camera.single.platform.data.DataBundle;
import com.renvetro.streaming_camera.single.platform.dialog.SettingSingleDialog;
import com.renvetro.streaming_camera.single.platform.widget.CameraSettingListAdapter;

/**
 * The camera settings list: DIS, brightness, shutter speed, white balance (and its import), video
 * quality, light, info lamp, date rec position and date rec seconds.
 * <p>
 * The list shows each setting with the value the camera last reported (the camera's auto status,
 * AutoStatusParser.getCameraSetting). A click on a row asks the caller to show that setting's
 * dialog (ids 1-9) with the current value checked; the getXListener() of the dialog sends the
 * chosen row index as the new value through CameraController.setCameraSetting, with the progress
 * dialog shown (onLoadingDialog) until the camera answers. Then the auto status is read again and
 * the list shows what the camera reports. The white balance import row starts the import at once
 * with its own dialog (id 10), which stays until the import ends.
 * <p>
 * Responses arrive on worker threads; the list and the caller's listeners are always called on
 * the UI thread.
 */
public class CameraSettingView extends CameraBaseView {
	private static final String TAG = "C2N CameraSettingView";
	private static final boolean D = false;

	/**
	 * Slots of the View array given to the constructor; a slot may be null or missing.
	 */
	public interface ViewId {
		/** the ListView of settings */
		int LIST = 0;
		/** the whole settings area, shown by display(true) */
		int AREA = 1;
		/** a close button, reported to OnCameraSettingListCloseListener */
		int HEADER_BUTTON = 2;
		int MAX = 3;
	}

	/**
	 * Asks the caller to show and dismiss the dialogs. Dialog ids: 1 DIS, 2 brightness, 3 shutter
	 * speed, 4 white balance, 5 video quality, 6 light, 7 info lamp, 8 date rec position, 9 date
	 * rec seconds, 10 white balance import.
	 */
	public interface OnCameraSettingDialogListener {
		/**
		 * Shows the setting dialog.
		 * @param dialogId dialog id 1-10
		 * @param position the row to show checked: the setting's current value
		 */
		void onShowDialog(int dialogId, int position);

		/**
		 * Shows the waiting dialog while the camera handles the setting of dialogId (the white
		 * balance import dialog for 10, the progress dialog otherwise).
		 */
		void onLoadingDialog(int dialogId);

		/**
		 * Dismisses the dialog shown for dialogId.
		 */
		void onDismissDialog(int dialogId);
	}

	/**
	 * Told each time the list's values change.
	 */
	public interface OnCameraSettingUpdateListener {
		/**
		 * @param paramArray the value text of each row, in CameraSettingListAdapter index order
		 */
		void onUpdate(String[] paramArray);
	}

	/**
	 * Told when the close button is clicked.
	 */
	public interface OnCameraSettingListCloseListener {
		void onClose();
	}

	/** Dialog ids asked of OnCameraSettingDialogListener. */
	private interface DialogId {
		int NONE = 0;
		int DIS = 1;
		int BRIGHTNESS = 2;
		int SHUTTER_SPEED = 3;
		int WHITE_BALANCE = 4;
		int VIDEO_QUALITY = 5;
		int LIGHT = 6;
		int INFO_LAMP = 7;
		int DATE_REC_POS = 8;
		int DATE_REC_SEC = 9;
		int WB_IMPORT = 10;
	}

	private static final int ITEM_COUNT = CameraSettingListAdapter.INDEX_MAX;
	/** Not yet reported by the camera. */
	private static final int UNKNOWN = -1;

	/** Dialog id of each list row. */
	private static final int[] DIALOG_IDS = new int[ITEM_COUNT];
	/** Camera setting key of each list row; null for the white balance import. */
	private static final String[] KEYS = new String[ITEM_COUNT];
	/** Row name of each list row, for a digital and for a mechanical PTZ camera. */
	private static final int[] NAME_IDS_DIGITAL = new int[ITEM_COUNT];
	private static final int[] NAME_IDS_MECHA = new int[ITEM_COUNT];
	/** Value texts of each list row, indexed by value (= the dialog's row). */
	private static final int[][] VALUE_IDS_DIGITAL = new int[ITEM_COUNT][];
	private static final int[][] VALUE_IDS_MECHA = new int[ITEM_COUNT][];

	static {
		DIALOG_IDS[CameraSettingListAdapter.INDEX_DIS] = DialogId.DIS;
		DIALOG_IDS[CameraSettingListAdapter.INDEX_BRIGHTNESS] = DialogId.BRIGHTNESS;
		DIALOG_IDS[CameraSettingListAdapter.INDEX_SHUTTER_SPEED] = DialogId.SHUTTER_SPEED;
		DIALOG_IDS[CameraSettingListAdapter.INDEX_WHITE_BALANCE] = DialogId.WHITE_BALANCE;
		DIALOG_IDS[CameraSettingListAdapter.INDEX_WB_IMPORT] = DialogId.WB_IMPORT;
		DIALOG_IDS[CameraSettingListAdapter.INDEX_VIDEO_QUALITY] = DialogId.VIDEO_QUALITY;
		DIALOG_IDS[CameraSettingListAdapter.INDEX_LIGHT] = DialogId.LIGHT;
		DIALOG_IDS[CameraSettingListAdapter.INDEX_INFO_LAMP] = DialogId.INFO_LAMP;
		DIALOG_IDS[CameraSettingListAdapter.INDEX_DATE_REC_POS] = DialogId.DATE_REC_POS;
		DIALOG_IDS[CameraSettingListAdapter.INDEX_DATE_REC_SEC] = DialogId.DATE_REC_SEC;

		KEYS[CameraSettingListAdapter.INDEX_DIS] = CommandBuilder.KEY_DIS;
		KEYS[CameraSettingListAdapter.INDEX_BRIGHTNESS] = CommandBuilder.KEY_BRIGHTNESS;
		KEYS[CameraSettingListAdapter.INDEX_SHUTTER_SPEED] = CommandBuilder.KEY_SHUTTER;
		KEYS[CameraSettingListAdapter.INDEX_WHITE_BALANCE] = CommandBuilder.KEY_WHITE_BALANCE;
		KEYS[CameraSettingListAdapter.INDEX_WB_IMPORT] = null;
		KEYS[CameraSettingListAdapter.INDEX_VIDEO_QUALITY] = CommandBuilder.KEY_VIDEO_QUALITY;
		KEYS[CameraSettingListAdapter.INDEX_LIGHT] = CommandBuilder.KEY_LIGHT;
		KEYS[CameraSettingListAdapter.INDEX_INFO_LAMP] = CommandBuilder.KEY_INFO_LAMP;
		KEYS[CameraSettingListAdapter.INDEX_DATE_REC_POS] = CommandBuilder.KEY_DATE_REC_POS;
		KEYS[CameraSettingListAdapter.INDEX_DATE_REC_SEC] = CommandBuilder.KEY_DATE_REC_SEC;

		// The row names are the titles of the dialogs; only DIS differs between digital and
		// mechanical PTZ cameras.
		NAME_IDS_DIGITAL[CameraSettingListAdapter.INDEX_DIS] = R.string.c2n_string_0058;
		NAME_IDS_MECHA[CameraSettingListAdapter.INDEX_DIS] = R.string.ss0131;
		setBoth(NAME_IDS_DIGITAL, NAME_IDS_MECHA, CameraSettingListAdapter.INDEX_BRIGHTNESS, R.string.ss0136);
		setBoth(NAME_IDS_DIGITAL, NAME_IDS_MECHA, CameraSettingListAdapter.INDEX_SHUTTER_SPEED, R.string.c2n_string_0056);
		setBoth(NAME_IDS_DIGITAL, NAME_IDS_MECHA, CameraSettingListAdapter.INDEX_WHITE_BALANCE, R.string.ss0137);
		setBoth(NAME_IDS_DIGITAL, NAME_IDS_MECHA, CameraSettingListAdapter.INDEX_WB_IMPORT, R.string.c2n_string_0036);
		setBoth(NAME_IDS_DIGITAL, NAME_IDS_MECHA, CameraSettingListAdapter.INDEX_VIDEO_QUALITY, R.string.c2n_string_0057);
		setBoth(NAME_IDS_DIGITAL, NAME_IDS_MECHA, CameraSettingListAdapter.INDEX_LIGHT, R.string.ss0143);
		setBoth(NAME_IDS_DIGITAL, NAME_IDS_MECHA, CameraSettingListAdapter.INDEX_INFO_LAMP, R.string.c2n_string_0037);
		setBoth(NAME_IDS_DIGITAL, NAME_IDS_MECHA, CameraSettingListAdapter.INDEX_DATE_REC_POS, R.string.ss0148);
		setBoth(NAME_IDS_DIGITAL, NAME_IDS_MECHA, CameraSettingListAdapter.INDEX_DATE_REC_SEC, R.string.c2n_string_0042);

		// The value texts are the rows of the dialogs (DISDialog, BrightnessDialog, ...), in the
		// same order, since a value is the index of its row.
		VALUE_IDS_DIGITAL[CameraSettingListAdapter.INDEX_DIS] = new int[] {
				R.string.c2n_string_0059, R.string.c2n_string_0060,
				R.string.c2n_string_0061, R.string.c2n_string_0062 };
		VALUE_IDS_MECHA[CameraSettingListAdapter.INDEX_DIS] = new int[] {
				R.string.ss0132, R.string.ss0133, R.string.ss0134, R.string.ss0135 };
		setBoth(VALUE_IDS_DIGITAL, VALUE_IDS_MECHA, CameraSettingListAdapter.INDEX_BRIGHTNESS, new int[] {
				R.string.ss0129,
				R.string.cam_set_plus_6, R.string.cam_set_plus_5, R.string.cam_set_plus_4,
				R.string.cam_set_plus_3, R.string.cam_set_plus_2, R.string.cam_set_plus_1,
				R.string.cam_set_zero,
				R.string.cam_set_minus_1, R.string.cam_set_minus_2, R.string.cam_set_minus_3,
				R.string.cam_set_minus_4, R.string.cam_set_minus_5, R.string.cam_set_minus_6 });
		setBoth(VALUE_IDS_DIGITAL, VALUE_IDS_MECHA, CameraSettingListAdapter.INDEX_SHUTTER_SPEED, new int[] {
				R.string.ss0129,
				R.string.cam_set_div_2, R.string.cam_set_div_4, R.string.cam_set_div_8,
				R.string.cam_set_div_15, R.string.cam_set_div_25, R.string.cam_set_div_30,
				R.string.cam_set_div_50, R.string.cam_set_div_60, R.string.cam_set_div_100,
				R.string.cam_set_div_120, R.string.cam_set_div_250, R.string.cam_set_div_500,
				R.string.cam_set_div_1000, R.string.cam_set_div_2000, R.string.cam_set_div_4000 });
		setBoth(VALUE_IDS_DIGITAL, VALUE_IDS_MECHA, CameraSettingListAdapter.INDEX_WHITE_BALANCE, new int[] {
				R.string.ss0129, R.string.ss0138, R.string.ss0139, R.string.ss0140, R.string.ss0141 });
		setBoth(VALUE_IDS_DIGITAL, VALUE_IDS_MECHA, CameraSettingListAdapter.INDEX_WB_IMPORT, new int[0]);
		setBoth(VALUE_IDS_DIGITAL, VALUE_IDS_MECHA, CameraSettingListAdapter.INDEX_VIDEO_QUALITY, new int[] {
				R.string.cam_set_video_uxp, R.string.cam_set_video_xp,
				R.string.cam_set_video_sp, R.string.cam_set_video_ep });
		setBoth(VALUE_IDS_DIGITAL, VALUE_IDS_MECHA, CameraSettingListAdapter.INDEX_LIGHT, new int[] {
				R.string.ss0129, R.string.ss0132, R.string.ss0144 });
		setBoth(VALUE_IDS_DIGITAL, VALUE_IDS_MECHA, CameraSettingListAdapter.INDEX_INFO_LAMP, new int[] {
				R.string.ss0132, R.string.ss0144 });
		setBoth(VALUE_IDS_DIGITAL, VALUE_IDS_MECHA, CameraSettingListAdapter.INDEX_DATE_REC_POS, new int[] {
				R.string.ss0132, R.string.c2n_string_0040, R.string.c2n_string_0038,
				R.string.c2n_string_0041, R.string.c2n_string_0039 });
		setBoth(VALUE_IDS_DIGITAL, VALUE_IDS_MECHA, CameraSettingListAdapter.INDEX_DATE_REC_SEC, new int[] {
				R.string.ss0132, R.string.ss0144 });
	}

	private final Context context;
	private final CameraSettingListAdapter adapter;
	private final ListView listView;
	private final View area;
	private final View headerButton;
	private final OnCameraSettingDialogListener dialogListener;
	private final OnCameraSettingUpdateListener updateListener;
	private final OnCameraSettingListCloseListener closeListener;

	private final Handler uiHandler;
	private final Thread uiThread;

	private final OnSettingItemClickListenerImpl[] itemListeners;
	private final OnWBImportResponseListenerImpl onWBImportResponseListener;

	private CameraController cameraController;
	private CameraAutoStatus cameraAutoStatus;
	/** Current value of each row, UNKNOWN until the camera reports it. */
	private final int[] values = new int[ITEM_COUNT];
	private boolean isDigital;
	private boolean isWBImporting;

	/**
	 * @param v views by ViewId; the ListView gets this class's adapter
	 * @param context for the strings and the adapter
	 * @param listener shows and dismisses the dialogs
	 * @param updateListener told when the values change (may be null)
	 * @param closeListener told when the close button is clicked (may be null)
	 */
	public CameraSettingView(View[] v, Context context,
			OnCameraSettingDialogListener listener,
			OnCameraSettingUpdateListener updateListener,
			OnCameraSettingListCloseListener closeListener) {
		super();

		this.context = context;
		this.dialogListener = listener;
		this.updateListener = updateListener;
		this.closeListener = closeListener;

		listView = (ListView) getView(v, ViewId.LIST);
		area = getView(v, ViewId.AREA);
		headerButton = getView(v, ViewId.HEADER_BUTTON);

		final Looper looper = context.getMainLooper();
		uiHandler = new Handler(looper);
		uiThread = looper.getThread();

		adapter = new CameraSettingListAdapter(context,
				getStrings(NAME_IDS_DIGITAL), getStrings(NAME_IDS_MECHA));
		isDigital = false;
		adapter.setMecha();

		itemListeners = new OnSettingItemClickListenerImpl[ITEM_COUNT];
		for (int i = 0; i < ITEM_COUNT; i++) {
			itemListeners[i] = new OnSettingItemClickListenerImpl(i);
			values[i] = UNKNOWN;
		}
		onWBImportResponseListener = new OnWBImportResponseListenerImpl();
		cameraController = null;
		cameraAutoStatus = null;
		isWBImporting = false;

		if (headerButton != null) {
			headerButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (CameraSettingView.this.closeListener != null) {
						CameraSettingView.this.closeListener.onClose();
					}
				}
			});
		}

		// Hidden until display(true).
		if (area != null) {
			area.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Shows (true) or hides (false) the settings area. Showing sets the adapter and shows the
	 * values last reported.
	 */
	public void display(boolean bEnable) {
		if (bEnable) {
			if (listView != null && listView.getAdapter() != adapter) {
				listView.setAdapter(adapter);
			}
			final CameraAutoStatus autoStatus = getAutoStatus();
			if (autoStatus != null) {
				applyData(autoStatus.getLastData());
			}
			showValues();
			if (area != null) {
				area.setVisibility(View.VISIBLE);
			}
		} else {
			if (area != null) {
				area.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Shows the digital or mechanical names, from the camera's hasDigitalPTZ.
	 */
	@Override
	public void setCamera(Camera c) {
		super.setCamera(c);

		final Camera camera = getCamera();
		if (camera != null) {
			synchronized (this) {
				isDigital = camera.hasDigitalPTZ();
			}
			if (isDigital) {
				adapter.setDigital();
			} else {
				adapter.setMecha();
			}
			showValues();
		}
	}

	/**
	 * Forgets the values and the camera.
	 */
	@Override
	public void clearCamera(Camera c) {
		super.clearCamera(c);

		synchronized (this) {
			for (int i = 0; i < ITEM_COUNT; i++) {
				values[i] = UNKNOWN;
			}
		}
		showValues();
	}

	/**
	 * Takes the camera's controller and auto status, shows the values last reported and asks the
	 * camera for the current ones.
	 */
	@Override
	public void setConnected() {
		super.setConnected();

		final Camera camera = getCamera();
		final CameraAutoStatus autoStatus;
		synchronized (this) {
			if (camera != null) {
				cameraController = camera.getCameraController();
				cameraAutoStatus = camera.getCameraAutoStatus();
			} else {
				cameraController = null;
				cameraAutoStatus = null;
			}
			autoStatus = cameraAutoStatus;
		}
		if (autoStatus != null) {
			applyData(autoStatus.getLastData());
			showValues();
		}
		refreshValues(DialogId.NONE);
	}

	/**
	 * Drops the controller: clicks do nothing until the next setConnected.
	 */
	@Override
	public void setDisconnected() {
		super.setDisconnected();

		synchronized (this) {
			cameraController = null;
			cameraAutoStatus = null;
			isWBImporting = false;
		}
	}

	/**
	 * Handles a click on the list row at position: the white balance import row starts the
	 * import, any other row asks for its dialog with the current value checked. Does nothing
	 * while disconnected.
	 */
	public void clickItem(int position) {
		int selection = position;
		if (listView != null && listView.getAdapter() != null) {
			selection = (int) listView.getItemIdAtPosition(position);
		}
		if (selection < 0 || selection >= ITEM_COUNT) {
			return;
		}
		if (getController() == null) {
			return;
		}

		if (selection == CameraSettingListAdapter.INDEX_WB_IMPORT) {
			startWBImport();
		} else {
			int checked;
			synchronized (this) {
				checked = values[selection];
			}
			if (checked < 0) {
				checked = 0;
			}
			if (dialogListener != null) {
				dialogListener.onShowDialog(DIALOG_IDS[selection], checked);
			}
		}
	}

	/**
	 * Ends the white balance import (the service's message 7): dismisses its dialog and reads the
	 * values again. Does nothing unless an import is waiting, so that the import response and
	 * this message may both arrive.
	 */
	public void setWBImportCompleted() {
		final boolean wasImporting;
		synchronized (this) {
			wasImporting = isWBImporting;
			isWBImporting = false;
		}
		if (wasImporting) {
			refreshValues(DialogId.WB_IMPORT);
		}
	}

	public SettingSingleDialog.OnSettingSingleDialogListener getDISListener() {
		return itemListeners[CameraSettingListAdapter.INDEX_DIS];
	}

	public SettingSingleDialog.OnSettingSingleDialogListener getBrightnessListener() {
		return itemListeners[CameraSettingListAdapter.INDEX_BRIGHTNESS];
	}

	public SettingSingleDialog.OnSettingSingleDialogListener getShutterSpeedListener() {
		return itemListeners[CameraSettingListAdapter.INDEX_SHUTTER_SPEED];
	}

	public SettingSingleDialog.OnSettingSingleDialogListener getWhiteBalanceListener() {
		return itemListeners[CameraSettingListAdapter.INDEX_WHITE_BALANCE];
	}

	public SettingSingleDialog.OnSettingSingleDialogListener getVideoQualityListener() {
		return itemListeners[CameraSettingListAdapter.INDEX_VIDEO_QUALITY];
	}

	public SettingSingleDialog.OnSettingSingleDialogListener getLightListener() {
		return itemListeners[CameraSettingListAdapter.INDEX_LIGHT];
	}

	public SettingSingleDialog.OnSettingSingleDialogListener getInfoLampListener() {
		return itemListeners[CameraSettingListAdapter.INDEX_INFO_LAMP];
	}

	public SettingSingleDialog.OnSettingSingleDialogListener getDateRecPosListener() {
		return itemListeners[CameraSettingListAdapter.INDEX_DATE_REC_POS];
	}

	public SettingSingleDialog.OnSettingSingleDialogListener getDateRecSecListener() {
		return itemListeners[CameraSettingListAdapter.INDEX_DATE_REC_SEC];
	}

	/* ------------------------------------------------------ */

	private void startWBImport() {
		final CameraController controller = getController();
		if (controller == null) {
			return;
		}
		synchronized (this) {
			if (isWBImporting) {
				return;
			}
			isWBImporting = true;
		}
		if (controller.importWhiteBalance(onWBImportResponseListener)) {
			if (dialogListener != null) {
				dialogListener.onLoadingDialog(DialogId.WB_IMPORT);
			}
		} else {
			synchronized (this) {
				isWBImporting = false;
			}
		}
	}

	/**
	 * Sends the value chosen in the dialog of row item; a cancel (-1) only dismisses the dialog.
	 */
	private void sendSetting(int item, int value) {
		final int dialogId = DIALOG_IDS[item];
		final CameraController controller = getController();

		if (value < 0 || controller == null) {
			dismissDialog(dialogId);
			return;
		}

		if (controller.setCameraSetting(KEYS[item], value,
				new OnSettingResponseListenerImpl(item, value))) {
			// Replaces the setting dialog with the progress dialog until the answer.
			if (dialogListener != null) {
				dialogListener.onLoadingDialog(dialogId);
			}
		} else {
			dismissDialog(dialogId);
		}
	}

	/**
	 * Asks the camera for its auto status; when the answer (or an error) arrives, the values are
	 * shown and the dialog dialogToDismiss (unless NONE) is dismissed.
	 */
	private void refreshValues(int dialogToDismiss) {
		final CameraAutoStatus autoStatus = getAutoStatus();
		boolean requested = false;
		if (autoStatus != null) {
			requested = autoStatus.request(new OnAutoStatusResponseListenerImpl(dialogToDismiss));
		}
		if (!requested) {
			showValues();
			dismissDialog(dialogToDismiss);
		}
	}

	/**
	 * Takes the setting values from a successful auto status.
	 */
	private void applyData(DataBundle data) {
		if (data == null || !AutoStatusParser.isSuccess(data)) {
			return;
		}
		synchronized (this) {
			for (int i = 0; i < ITEM_COUNT; i++) {
				if (KEYS[i] != null) {
					values[i] = AutoStatusParser.getCameraSetting(data, KEYS[i]);
				}
			}
		}
	}

	/**
	 * Puts the value texts into the list and tells the update listener, on the UI thread.
	 */
	private void showValues() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final String[] texts = getValueTexts();
				adapter.setValues(texts);
				adapter.notifyDataSetChanged();
				if (updateListener != null) {
					updateListener.onUpdate(texts);
				}
			}
		});
	}

	private void dismissDialog(final int dialogId) {
		if (dialogId == DialogId.NONE || dialogListener == null) {
			return;
		}
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dialogListener.onDismissDialog(dialogId);
			}
		});
	}

	/**
	 * The text of each row's value; "" for a value not reported or out of range.
	 */
	private String[] getValueTexts() {
		final String[] texts = new String[ITEM_COUNT];
		final int[][] valueIds;
		final int[] current = new int[ITEM_COUNT];
		synchronized (this) {
			valueIds = isDigital ? VALUE_IDS_DIGITAL : VALUE_IDS_MECHA;
			System.arraycopy(values, 0, current, 0, ITEM_COUNT);
		}
		for (int i = 0; i < ITEM_COUNT; i++) {
			final int value = current[i];
			if (value >= 0 && value < valueIds[i].length) {
				texts[i] = context.getString(valueIds[i][value]);
			} else {
				texts[i] = "";
			}
		}
		return texts;
	}

	private synchronized CameraController getController() {
		if (!isConnected()) {
			return null;
		}
		return cameraController;
	}

	private synchronized CameraAutoStatus getAutoStatus() {
		return cameraAutoStatus;
	}

	private void runOnUiThread(Runnable r) {
		if (Thread.currentThread().equals(uiThread)) {
			r.run();
		} else {
			uiHandler.post(r);
		}
	}

	private String[] getStrings(int[] ids) {
		final String[] ret = new String[ids.length];
		for (int i = 0; i < ids.length; i++) {
			ret[i] = context.getString(ids[i]);
		}
		return ret;
	}

	private static View getView(View[] v, int id) {
		if (v != null && id < v.length) {
			return v[id];
		}
		return null;
	}

	private static void setBoth(int[] digital, int[] mecha, int index, int id) {
		digital[index] = id;
		mecha[index] = id;
	}

	private static void setBoth(int[][] digital, int[][] mecha, int index, int[] ids) {
		digital[index] = ids;
		mecha[index] = ids;
	}

	/* ------------------------------------------------------ */

	/**
	 * The listener of one setting dialog: the chosen row is the value sent.
	 */
	private class OnSettingItemClickListenerImpl implements SettingSingleDialog.OnSettingSingleDialogListener {
		private final int item;

		OnSettingItemClickListenerImpl(int item) {
			this.item = item;
		}

		@Override
		public void onClickItem(int index) {
			sendSetting(item, index);
		}
	}

	/**
	 * The camera's answer to a setting: an accepted value is kept at once, then the values are
	 * read again from the camera, which dismisses the progress dialog.
	 */
	private class OnSettingResponseListenerImpl implements Controller.OnResponseListener {
		private final int item;
		private final int value;

		OnSettingResponseListenerImpl(int item, int value) {
			this.item = item;
			this.value = value;
		}

		@Override
		public void onResponse(boolean isSuccess) {
			if (isSuccess) {
				synchronized (CameraSettingView.this) {
					values[item] = value;
				}
			}
			refreshValues(DIALOG_IDS[item]);
		}

		@Override
		public void onRequestError() {
			refreshValues(DIALOG_IDS[item]);
		}
	}

	/**
	 * The camera's answer to the white balance import ends the import.
	 */
	private class OnWBImportResponseListenerImpl implements Controller.OnResponseListener {
		@Override
		public void onResponse(boolean isSuccess) {
			setWBImportCompleted();
		}

		@Override
		public void onRequestError() {
			setWBImportCompleted();
		}
	}

	private class OnAutoStatusResponseListenerImpl implements Status.OnResponseListener {
		private final int dialogToDismiss;

		OnAutoStatusResponseListenerImpl(int dialogToDismiss) {
			this.dialogToDismiss = dialogToDismiss;
		}

		@Override
		public void onResponsed(Object data) {
			if (data instanceof DataBundle) {
				applyData((DataBundle) data);
			}
			showValues();
			dismissDialog(dialogToDismiss);
		}

		@Override
		public void onResponseError(int code) {
			showValues();
			dismissDialog(dialogToDismiss);
		}

		@Override
		public void onRequestError() {
			showValues();
			dismissDialog(dialogToDismiss);
		}
	}
}
