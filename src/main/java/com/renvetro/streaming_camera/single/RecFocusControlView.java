package com.renvetro.streaming_camera.single;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.renvetro.streaming_camera.single.middle.camera.Camera;
import com.renvetro.streaming_camera.single.middle.camera.CameraController;
import com.renvetro.streaming_camera.single.middle.camera.CameraStatus;
import com.renvetro.streaming_camera.single.middle.camera.httpimpl.Controller;
import com.renvetro.streaming_camera.single.middle.camera.httpimpl.PeriodicStatus;
import com.renvetro.streaming_camera.single.middle.webapi.StatusParser;
import com.renvetro.streaming_camera.single.platform.data.DataBundle;
import com.renvetro.streaming_camera.single.platform.widget.FocusAutoButtonView;
import com.renvetro.streaming_camera.single.platform.widget.FocusIndiIconView;
import com.renvetro.streaming_camera.single.platform.widget.FocusManualButtonView;
import com.renvetro.streaming_camera.single.platform.widget.RecIndiIconView;
import com.renvetro.streaming_camera.single.platform.widget.RecLockButton;

/**
 * The record and focus tab: record start/stop behind the rec lock, the rec indicator, and focus
 * auto/manual with near and far.
 * <p>
 * The controls behave as in SingleDemoActivity. The rec lock starts locked; while locked, start
 * and stop are disabled and the indicator shows OFF. Unlocked, the indicator shows the camera's
 * record state (StatusParser.getCamMotion of the camera's status, 1 while recording). Near and far
 * are enabled only in manual focus. The commands go to the camera's CameraController, and the
 * focus display changes when the camera accepts the command.
 * <p>
 * Everything is disabled until an admin camera is connected. Responses and status updates arrive
 * on worker threads; the views are always changed on the UI thread.
 */
public class RecFocusControlView extends CameraBaseView {
	private static final String TAG = "C2N RecFocusControlView";
	private static final boolean D = false;

	/**
	 * Slots of the View array given to the constructor (SingleMainView passes near before far).
	 */
	public interface ViewId {
		int REC = 0;
		int REC_STOP = 1;
		int REC_LOCK = 2;
		int FOCUS_AUTO = 3;
		int FOCUS_MANUAL = 4;
		int FOCUS_NEAR = 5;
		int FOCUS_FAR = 6;
		int FOCUS_AUTO_INDI = 7;
		int FOCUS_MANUAL_INDI = 8;
		int AREA = 9;
		int REC_INDI = 10;
		int MAX = 11;
	}

	private final View[] views = new View[ViewId.MAX];
	private final View recButton;
	private final View recStopButton;
	private final RecLockButton recLockButton;
	private final FocusAutoButtonView autoButton;
	private final FocusManualButtonView manualButton;
	private final View nearButton;
	private final View farButton;
	private final FocusIndiIconView autoIndi;
	private final FocusIndiIconView manualIndi;
	private final RecIndiIconView recIndi;

	private final Handler uiHandler;
	private final Thread uiThread;
	private final Runnable updateViewsRunnable;

	private final OnCameraStatusUpdateListenerImpl onCameraStatusUpdateListener;
	private final OnRecResponseListenerImpl onRecStartResponseListener;
	private final OnRecResponseListenerImpl onRecStopResponseListener;
	private final OnFocusModeResponseListenerImpl onFocusAutoResponseListener;
	private final OnFocusModeResponseListenerImpl onFocusManualResponseListener;
	private final OnFocusMoveResponseListenerImpl onFocusMoveResponseListener;

	private CameraStatus cameraStatus;
	private CameraController cameraController;

	/** The controls can be used: an admin camera is connected. */
	private boolean isControllable;
	private boolean isRecLock;
	/** The camera's record state, from its status or from an accepted start/stop. */
	private boolean isRecording;
	private boolean isManualFocus;

	/**
	 * Copies the first ViewId.MAX entries; any entry may be null, and a non-null one must be of
	 * the widget type cast for its slot. Wires the buttons' clicks. Must be built on the UI
	 * thread.
	 */
	public RecFocusControlView(View[] v) {
		super();

		for (int i = 0; i < ViewId.MAX; i++) {
			if (v != null && i < v.length) {
				views[i] = v[i];
			}
		}

		recButton = views[ViewId.REC];
		recStopButton = views[ViewId.REC_STOP];
		recLockButton = (RecLockButton) views[ViewId.REC_LOCK];
		autoButton = (FocusAutoButtonView) views[ViewId.FOCUS_AUTO];
		manualButton = (FocusManualButtonView) views[ViewId.FOCUS_MANUAL];
		nearButton = views[ViewId.FOCUS_NEAR];
		farButton = views[ViewId.FOCUS_FAR];
		autoIndi = (FocusIndiIconView) views[ViewId.FOCUS_AUTO_INDI];
		manualIndi = (FocusIndiIconView) views[ViewId.FOCUS_MANUAL_INDI];
		recIndi = (RecIndiIconView) views[ViewId.REC_INDI];

		final Looper looper = Looper.getMainLooper();
		uiHandler = new Handler(looper);
		uiThread = looper.getThread();
		updateViewsRunnable = new Runnable() {
			@Override
			public void run() {
				applyViews();
			}
		};

		onCameraStatusUpdateListener = new OnCameraStatusUpdateListenerImpl();
		onRecStartResponseListener = new OnRecResponseListenerImpl(true);
		onRecStopResponseListener = new OnRecResponseListenerImpl(false);
		onFocusAutoResponseListener = new OnFocusModeResponseListenerImpl(false);
		onFocusManualResponseListener = new OnFocusModeResponseListenerImpl(true);
		onFocusMoveResponseListener = new OnFocusMoveResponseListenerImpl();

		cameraStatus = null;
		cameraController = null;
		isControllable = false;
		isRecLock = true;
		isRecording = false;
		isManualFocus = false;

		setClickListener(recButton, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				recStart();
			}
		});
		setClickListener(recStopButton, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				recStop();
			}
		});
		setClickListener(recLockButton, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				toggleRecLock();
			}
		});
		setClickListener(autoButton, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				focusAuto();
			}
		});
		setClickListener(manualButton, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				focusManual();
			}
		});
		setClickListener(nearButton, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				focusNear();
			}
		});
		setClickListener(farButton, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				focusFar();
			}
		});

		applyViews();
	}

	@Override
	public void setCamera(Camera c) {
		super.setCamera(c);
	}

	@Override
	public void clearCamera(Camera c) {
		super.clearCamera(c);
	}

	/**
	 * Takes the camera's controller and status. The controls are enabled only for an admin
	 * camera; the rec indicator shows the status the camera last reported.
	 */
	@Override
	public void setConnected() {
		super.setConnected();

		final Camera camera = getCamera();
		DataBundle current = null;

		synchronized (this) {
			detachStatus();
			cameraController = null;
			isControllable = false;

			if (camera != null && camera.isAdmin()) {
				cameraController = camera.getCameraController();
				cameraStatus = camera.getCameraStatus();
				if (cameraStatus != null) {
					cameraStatus.setOnUpdateListener(onCameraStatusUpdateListener);
					current = cameraStatus.getCurrent();
				}
				isControllable = true;
			}
		}

		if ((current != null) && StatusParser.isSuccess(current)) {
			updateStatus(current);
		} else {
			updateViews();
		}
	}

	/**
	 * Disables every control and shows the indicator OFF. The rec lock and focus mode are kept.
	 */
	@Override
	public void setDisconnected() {
		super.setDisconnected();

		synchronized (this) {
			detachStatus();
			cameraController = null;
			isControllable = false;
			isRecording = false;
		}
		updateViews();
	}

	/**
	 * Locks recording (SingleMainView does so on every pause): start and stop are disabled until
	 * the rec lock button unlocks them again.
	 */
	public void recLock() {
		synchronized (this) {
			isRecLock = true;
		}
		updateViews();
	}

	private void toggleRecLock() {
		synchronized (this) {
			if (!isControllable) {
				return;
			}
			isRecLock = !isRecLock;
		}
		updateViews();
	}

	private void recStart() {
		final CameraController controller = getControllerIfUnlocked();
		if (controller != null) {
			controller.recStart(onRecStartResponseListener);
		}
	}

	private void recStop() {
		final CameraController controller = getControllerIfUnlocked();
		if (controller != null) {
			controller.recStop(onRecStopResponseListener);
		}
	}

	private void focusAuto() {
		final CameraController controller = getController();
		if (controller != null) {
			controller.focusAuto(onFocusAutoResponseListener);
		}
	}

	private void focusManual() {
		final CameraController controller = getController();
		if (controller != null) {
			controller.focusManual(onFocusManualResponseListener);
		}
	}

	/**
	 * Near and far are sent only in manual focus.
	 */
	private void focusNear() {
		final CameraController controller = getControllerIfManual();
		if (controller != null) {
			controller.focusNear(onFocusMoveResponseListener);
		}
	}

	private void focusFar() {
		final CameraController controller = getControllerIfManual();
		if (controller != null) {
			controller.focusFar(onFocusMoveResponseListener);
		}
	}

	private synchronized CameraController getController() {
		if (!isControllable) {
			return null;
		}
		return cameraController;
	}

	private synchronized CameraController getControllerIfUnlocked() {
		if (isRecLock) {
			return null;
		}
		return getController();
	}

	private synchronized CameraController getControllerIfManual() {
		if (!isManualFocus) {
			return null;
		}
		return getController();
	}

	private synchronized void detachStatus() {
		if (cameraStatus != null) {
			cameraStatus.clearOnUpdateListener(onCameraStatusUpdateListener);
			cameraStatus = null;
		}
	}

	private void updateStatus(DataBundle data) {
		synchronized (this) {
			if (!isControllable) {
				return;
			}
			isRecording = (StatusParser.getCamMotion(data) == 1);
		}
		updateViews();
	}

	/**
	 * Applies the state to the views, on the UI thread.
	 */
	private void updateViews() {
		if (Thread.currentThread().equals(uiThread)) {
			applyViews();
		} else {
			uiHandler.post(updateViewsRunnable);
		}
	}

	private void applyViews() {
		final boolean controllable;
		final boolean lock;
		final boolean recording;
		final boolean manual;
		synchronized (this) {
			controllable = isControllable;
			lock = isRecLock;
			recording = isRecording;
			manual = isManualFocus;
		}

		if (recLockButton != null) {
			recLockButton.setIndex(lock ? RecLockButton.LOCK : RecLockButton.UNLOCK);
			recLockButton.setEnabled(controllable);
		}
		if (recButton != null) {
			recButton.setEnabled(controllable && !lock);
		}
		if (recStopButton != null) {
			recStopButton.setEnabled(controllable && !lock);
		}
		if (recIndi != null) {
			recIndi.setIndex((controllable && !lock && recording) ? RecIndiIconView.ON : RecIndiIconView.OFF);
		}

		if (autoButton != null) {
			autoButton.setIndex(manual ? FocusAutoButtonView.OFF : FocusAutoButtonView.ON);
			autoButton.setEnabled(controllable);
		}
		if (manualButton != null) {
			manualButton.setIndex(manual ? FocusManualButtonView.ON : FocusManualButtonView.OFF);
			manualButton.setEnabled(controllable);
		}
		if (autoIndi != null) {
			autoIndi.setIndex(manual ? FocusIndiIconView.OFF : FocusIndiIconView.ON);
		}
		if (manualIndi != null) {
			manualIndi.setIndex(manual ? FocusIndiIconView.ON : FocusIndiIconView.OFF);
		}
		if (nearButton != null) {
			nearButton.setEnabled(controllable && manual);
		}
		if (farButton != null) {
			farButton.setEnabled(controllable && manual);
		}
	}

	private static void setClickListener(View view, View.OnClickListener listener) {
		if (view != null) {
			view.setOnClickListener(listener);
		}
	}

	private class OnCameraStatusUpdateListenerImpl implements PeriodicStatus.OnUpdateListener {
		@Override
		public void onUpdate(Object data) {
			if (data instanceof DataBundle && StatusParser.isSuccess((DataBundle) data)) {
				updateStatus((DataBundle) data);
			}
		}
	}

	/**
	 * An accepted start or stop shows at once; the next status confirms it.
	 */
	private class OnRecResponseListenerImpl implements Controller.OnResponseListener {
		private final boolean isStart;

		OnRecResponseListenerImpl(boolean isStart) {
			this.isStart = isStart;
		}

		@Override
		public void onResponse(boolean isSuccess) {
			if (isSuccess) {
				synchronized (RecFocusControlView.this) {
					if (!isControllable) {
						return;
					}
					isRecording = isStart;
				}
				updateViews();
			}
		}

		@Override
		public void onRequestError() {
		}
	}

	private class OnFocusModeResponseListenerImpl implements Controller.OnResponseListener {
		private final boolean isManual;

		OnFocusModeResponseListenerImpl(boolean isManual) {
			this.isManual = isManual;
		}

		@Override
		public void onResponse(boolean isSuccess) {
			if (isSuccess) {
				synchronized (RecFocusControlView.this) {
					isManualFocus = isManual;
				}
				updateViews();
			}
		}

		@Override
		public void onRequestError() {
		}
	}

	private class OnFocusMoveResponseListenerImpl implements Controller.OnResponseListener {
		@Override
		public void onResponse(boolean isSuccess) {
		}

		@Override
		public void onRequestError() {
		}
	}
}
