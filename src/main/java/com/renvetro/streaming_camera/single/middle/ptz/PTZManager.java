package com.renvetro.streaming_camera.single.middle.ptz;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import com.renvetro.streaming_camera.single.R;
import com.renvetro.streaming_camera.single.middle.camera.Camera;
import com.renvetro.streaming_camera.single.middle.camera.ptz.BasePTZCamera;
import com.renvetro.streaming_camera.single.middle.camera.ptz.DigitalPTZController;
import com.renvetro.streaming_camera.single.middle.camera.ptz.PTZController;
import com.renvetro.streaming_camera.single.middle.ptz.controller.PTZControllerAdapter;
import com.renvetro.streaming_camera.single.middle.ptz.controller.PTZControllerAdapterImpl;
import com.renvetro.streaming_camera.single.middle.ptz.controller.PTZPresetAdapter;
import com.renvetro.streaming_camera.single.middle.ptz.controller.PTZPresetAdapterImpl;
import com.renvetro.streaming_camera.single.middle.ptz.controller.PTZStatusAdapter;
import com.renvetro.streaming_camera.single.middle.ptz.controller.PTZStatusAdapterImpl;
import com.renvetro.streaming_camera.single.middle.ptz.model.PTZModelImpl;
import com.renvetro.streaming_camera.single.middle.ptz.monitor.PTZMonitor;
import com.renvetro.streaming_camera.single.middle.ptz.monitor.PTZMonitorImpl;
import com.renvetro.streaming_camera.single.middle.ptz.notifier.CameraStatusNotifiable;
import com.renvetro.streaming_camera.single.middle.ptz.notifier.CameraStatusNotifier;
import com.renvetro.streaming_camera.single.middle.ptz.notifier.DISStatusNotifiable;
import com.renvetro.streaming_camera.single.middle.ptz.notifier.DISStatusNotifier;
import com.renvetro.streaming_camera.single.middle.ptz.notifier.FFZAreaVisiblityNotifiable;
import com.renvetro.streaming_camera.single.middle.ptz.notifier.FFZAreaVisiblityNotifier;
import com.renvetro.streaming_camera.single.middle.ptz.notifier.LockStatusNotifier;
import com.renvetro.streaming_camera.single.middle.ptz.notifier.PTZStatusNotifiable;
import com.renvetro.streaming_camera.single.middle.ptz.notifier.PTZStatusNotifier;
import com.renvetro.streaming_camera.single.middle.ptz.notifier.PanTiltSensorOrientationNotifier;
import com.renvetro.streaming_camera.single.middle.ptz.notifier.PanTiltSpeedNotifiable;
import com.renvetro.streaming_camera.single.middle.ptz.notifier.PanTiltSpeedNotifier;
import com.renvetro.streaming_camera.single.middle.ptz.notifier.PresetStatusNotifier;
import com.renvetro.streaming_camera.single.middle.ptz.state.IdleState;
import com.renvetro.streaming_camera.single.middle.ptz.state.MotionPanTiltState;
import com.renvetro.streaming_camera.single.middle.ptz.state.PTZState;
import com.renvetro.streaming_camera.single.middle.ptz.view.ViewConstants;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Pan, tilt, zoom and presets of the current camera.<br>
 * The views hand their input to the UIEventHandler (this object); the current PTZState turns it
 * into the PTZContext actions below, which run as commands, one after another, on a worker thread
 * through PTZControllerAdapterImpl. PTZMonitorImpl polls the position while a camera is set.
 * Every listener is called on the main thread.<br>
 * Call the public methods on the main thread.
 */
public class PTZManager implements PTZContext, UIEventHandler {
	private static final String TAG = "C2N PTZManager";
	private static final boolean D = false;

	/** Preset button kinds 7 to 11 are preset numbers 1 to 5 */
	private static final int PRESET_NUMBER_OFFSET = ViewConstants.BUTTON_HOME;
	/** deciZoom a free framing zoom zooms in to (DigitalFreeFramingZoomCommand) */
	private static final int FFZ_DECI_ZOOM = 40;
	private static final String COMMAND_THREAD_TAG = "PTZCommandThread";

	/**
	 * カメラのPTZが使えるか否かの通知
	 */
	public interface OnCameraStatusChangedListener {
		/**
		 * @param isCameraEnabled true while the set camera's pan/tilt is controllable
		 */
		public void onCameraStatusChanged(boolean isCameraEnabled);
	}

	/**
	 * PanTilt速度変更の通知
	 */
	public interface OnPanTiltSpeedChangedListener {
		/**
		 * @param speedKind 0 to count - 1 (count from the constructor)
		 */
		public void onPanTiltSpeedChanged(int speedKind);
	}

	/**
	 * PTZ位置の通知 (every status poll)
	 */
	public interface OnPTZStatusChangedListener {
		public void onPTZStatusChanged(int pan, int tilt, int deciZoom);
	}

	/**
	 * プリセット登録モード変更の通知
	 */
	public interface OnPresetStatusChangedListener {
		public void onPresetStatusChanged(boolean isRegistMode);
	}

	/**
	 * モーションセンサーロック変更の通知
	 */
	public interface OnLockStatusChangedListener {
		public void onLockStatusChanged(boolean isLocked);
	}

	/**
	 * センサー向き変更の通知
	 */
	public interface OnPanTiltSensorOrientationChangedListener {
		public void onPanTiltSensorOrientationChanged(int screenWidth, int screenHeight);
	}

	/**
	 * Free framing zoom 領域の表示変更の通知
	 */
	public interface OnFFZAreaVisiblityChangedListener {
		public void onFFZAreaVisiblityChanged(boolean isVisible);
	}

	/**
	 * DIS状態の通知 (every DIS poll)
	 */
	public interface OnDISObtainedListener {
		/**
		 * @param dis PTZStatus.DIS_OFF to DIS_STRONG
		 */
		public void onDISObtained(int dis);
	}

	/**
	 * センサー有無の通知 (once, after construction)
	 */
	public interface OnSensorCheckListener {
		public void onSensorChecked(boolean isSensorEnabled);
	}

	private final Context mContext;
	private final Handler mMainHandler;
	private final PTZModelImpl mModel;
	private final String mPrefKeyFFZ;

	private final CameraStatusNotifier mCameraStatusNotifier;
	private final PanTiltSpeedNotifier mPanTiltSpeedNotifier;
	private final PTZStatusNotifier mPTZStatusNotifier;
	private final PresetStatusNotifier mPresetStatusNotifier;
	private final LockStatusNotifier mLockStatusNotifier;
	private final PanTiltSensorOrientationNotifier mPanTiltSensorOrientationNotifier;
	private final FFZAreaVisiblityNotifier mFFZAreaVisiblityNotifier;
	private final DISStatusNotifier mDISStatusNotifier;

	/** Touched on the main thread only */
	private PTZState mState;
	private boolean mPresetRegistStatus;
	private boolean mMotionPanTiltMode;
	private boolean mMotionSensorLocked;
	private int mFlickStartPan;
	private int mFlickStartTilt;

	/** Set by setCamera, dropped by clearCamera */
	private Camera mCamera;
	private PTZStatusAdapter mStatusAdapter;
	private PTZControllerAdapter mControllerAdapter;
	private PTZPresetAdapter mPresetAdapter;
	private PTZMonitor mMonitor;
	private ExecutorService mExecutor;

	/** True while a flick command is queued and not started */
	private final AtomicBoolean mFlickPending;

	/**
	 * @param context application context
	 * @param panTiltSpeedCount number of pan/tilt speed kinds the speed button cycles through
	 */
	public PTZManager(Context context, int panTiltSpeedCount) {
		this(context, panTiltSpeedCount, null);
	}

	/**
	 * @param context application context
	 * @param panTiltSpeedCount number of pan/tilt speed kinds the speed button cycles through
	 * @param sensorCheckListener told once, on the main thread, whether the device has an
	 *        accelerometer; may be null
	 */
	public PTZManager(Context context, int panTiltSpeedCount, final OnSensorCheckListener sensorCheckListener) {
		mContext = context;
		mMainHandler = new Handler(Looper.getMainLooper());
		mModel = new PTZModelImpl(panTiltSpeedCount);
		mPrefKeyFFZ = context.getString(R.string.pref_key_ffz);

		mCameraStatusNotifier = new CameraStatusNotifier();
		mPanTiltSpeedNotifier = new PanTiltSpeedNotifier();
		mPTZStatusNotifier = new PTZStatusNotifier();
		mPresetStatusNotifier = new PresetStatusNotifier();
		mLockStatusNotifier = new LockStatusNotifier();
		mPanTiltSensorOrientationNotifier = new PanTiltSensorOrientationNotifier();
		mFFZAreaVisiblityNotifier = new FFZAreaVisiblityNotifier();
		mDISStatusNotifier = new DISStatusNotifier();

		mModel.setCameraStatusNotifier(new MainCameraStatusNotifier());
		mModel.setPanTiltSpeedNotifier(new MainPanTiltSpeedNotifier());
		mModel.setFFZAreaVisiblityNotifier(new MainFFZAreaVisiblityNotifier());
		mModel.setFFZEnabled(isFFZEnabled());

		mState = IdleState.getState();
		mPresetRegistStatus = false;
		mMotionPanTiltMode = false;
		mMotionSensorLocked = false;
		mFlickPending = new AtomicBoolean(false);

		if (sensorCheckListener != null) {
			SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
			final boolean hasSensor = (sensorManager != null)
					&& (sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null);
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					sensorCheckListener.onSensorChecked(hasSensor);
				}
			});
		}
	}

	/*=====================================================================*/
	/* public                                                              */
	/*=====================================================================*/

	public UIEventHandler getUIEventHandler() {
		return this;
	}

	/**
	 * Takes the camera's PTZ interfaces (mechanical first, else digital), reads its limits,
	 * starts the position monitor and the command thread. A camera set before is cleared first.
	 * isPanTiltControllable answers for the new camera when this returns.
	 *
	 * @param camera connected camera; null acts as clearCamera
	 */
	public void setCamera(Camera camera) {
		clearCamera();
		if (camera == null) {
			return;
		}
		mCamera = camera;
		mModel.setFFZEnabled(isFFZEnabled());

		mStatusAdapter = new PTZStatusAdapterImpl(camera);
		mControllerAdapter = new PTZControllerAdapterImpl(camera, mModel, mStatusAdapter);
		mPresetAdapter = new PTZPresetAdapterImpl(camera);
		applyCapacity(mControllerAdapter);
		applyMonitorRect(camera.getMonitorInfo());

		mMonitor = new PTZMonitorImpl(mStatusAdapter);
		mControllerAdapter.setMonitor(mMonitor);
		mMonitor.setPTZStatusNotifier(new MainPTZStatusNotifier());
		mMonitor.setDISStatusNotifier(new MainDISStatusNotifier());
		// The first position the camera reports becomes the model's position.
		mMonitor.setOneTimeNotifier(new ModelPTZStatusNotifier());

		mExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
			@Override
			public Thread newThread(Runnable runnable) {
				Thread thread = new Thread(runnable, COMMAND_THREAD_TAG);
				thread.setDaemon(true);
				return thread;
			}
		});
		mMonitor.startMonitoring();
	}

	/**
	 * Stops the monitor and the command thread, aborts pending requests, releases the camera's
	 * PTZ interfaces and forgets the camera. Speeds stay.
	 */
	public void clearCamera() {
		if (mMonitor != null) {
			mMonitor.stopMonitoring();
			mMonitor.clearNotifiers();
		}
		if (mStatusAdapter != null) {
			mStatusAdapter.abort();
		}
		if (mControllerAdapter != null) {
			mControllerAdapter.abort();
		}
		if (mExecutor != null) {
			// Interrupts a command waiting for its reply, so the thread ends.
			mExecutor.shutdownNow();
		}
		if (mCamera != null) {
			if (mCamera.hasMechaPTZ() || !mCamera.hasDigitalPTZ()) {
				mCamera.releasePTZController();
				mCamera.releasePTZStatus();
				mCamera.releasePTZPreset();
			} else {
				mCamera.releaseDigitalPTZController();
				mCamera.releaseDigitalPTZStatus();
				mCamera.releaseDigitalPTZPreset();
			}
		}
		mCamera = null;
		mStatusAdapter = null;
		mControllerAdapter = null;
		mPresetAdapter = null;
		mMonitor = null;
		mExecutor = null;
		mFlickPending.set(false);
		mModel.clear();
		mState = IdleState.getState();
		mMotionPanTiltMode = false;
	}

	/**
	 * @return 0 to count - 1
	 */
	public int getPanTiltSpeed() {
		return mModel.getPanTiltSpeedConfig();
	}

	/**
	 * @param speed 0 to count - 1; other values are ignored. Listeners are told the speed.
	 */
	public void setPanTiltSpeed(int speed) {
		mModel.setPanTiltSpeedConfig(speed);
	}

	/**
	 * @param zoomSpeed 0 to 2; other values are ignored
	 */
	public void setZoomSpeed(int zoomSpeed) {
		mModel.setZoomSpeedConfig(zoomSpeed);
	}

	public int getZoomSpeed() {
		return mModel.getZoomSpeedConfig();
	}

	public boolean getMotionPanTiltMode() {
		return mMotionPanTiltMode;
	}

	/**
	 * @return true while a camera whose pan/tilt can be driven is set
	 */
	public boolean isPanTiltControllable() {
		return mModel.isPanTiltControllable();
	}

	public boolean isPresetRegistStatus() {
		return mPresetRegistStatus;
	}

	/**
	 * Listeners are told when the mode changes.
	 */
	public void setPresetRegistStatus(boolean isRegistMode) {
		if (mPresetRegistStatus != isRegistMode) {
			doSetPresetRegistStatus(isRegistMode);
			doNotifyPresetStateChange(isRegistMode);
		}
	}

	public boolean isFFZAreaVisible() {
		return mModel.isFFZAreaVisible();
	}

	public boolean addOnCameraStatusChangedListener(OnCameraStatusChangedListener listener) {
		return mCameraStatusNotifier.addListener(listener);
	}

	public boolean addOnPanTiltSpeedChangedListener(OnPanTiltSpeedChangedListener listener) {
		return mPanTiltSpeedNotifier.addListener(listener);
	}

	public boolean addOnPTZStatusChangedListener(OnPTZStatusChangedListener listener) {
		return mPTZStatusNotifier.addListener(listener);
	}

	public boolean addOnPresetStatusChangedListener(OnPresetStatusChangedListener listener) {
		return mPresetStatusNotifier.addListener(listener);
	}

	public boolean removeOnPresetStatusChangedListener(OnPresetStatusChangedListener listener) {
		return mPresetStatusNotifier.removeListener(listener);
	}

	public boolean addOnLockStatusChangedListener(OnLockStatusChangedListener listener) {
		return mLockStatusNotifier.addListener(listener);
	}

	public boolean addOnPanTiltSensorOrientationChangedListener(OnPanTiltSensorOrientationChangedListener listener) {
		return mPanTiltSensorOrientationNotifier.addListener(listener);
	}

	public boolean addOnFFZAreaVisiblityChangedListener(OnFFZAreaVisiblityChangedListener listener) {
		return mFFZAreaVisiblityNotifier.addListener(listener);
	}

	/*=====================================================================*/
	/* UIEventHandler: button kinds are ViewConstants                      */
	/*=====================================================================*/

	@Override
	public void onPanTiltButtonPressed(int buttonKind) {
		mState.onPanTiltButtonPressed(this, buttonKind);
	}

	@Override
	public void onPanTiltButtonLongPressed(int buttonKind) {
		mState.onPanTiltButtonLongPressed(this, buttonKind);
	}

	@Override
	public void onPanTiltButtonReleased(int buttonKind) {
		mState.onPanTiltButtonReleased(this, buttonKind);
	}

	@Override
	public void onZoomButtonPressed(int buttonKind) {
		mState.onZoomButtonPressed(this, buttonKind);
	}

	@Override
	public void onZoomButtonLongPressed(int buttonKind) {
		mState.onZoomButtonLongPressed(this, buttonKind);
	}

	@Override
	public void onZoomButtonReleased(int buttonKind) {
		mState.onZoomButtonReleased(this, buttonKind);
	}

	@Override
	public void onMonitorViewTouchActionDown(int coordX, int coordY) {
		mState.onMonitorViewTouchActionDown(this, coordX, coordY);
	}

	@Override
	public void onMonitorViewTouchActionUp(int coordX, int coordY) {
		mState.onMonitorViewTouchActionUp(this, coordX, coordY);
	}

	@Override
	public void onMonitorViewTouchActionMove(int coordX, int coordY) {
		mState.onMonitorViewTouchActionMove(this, coordX, coordY);
	}

	@Override
	public void onMonitorViewScrolled(int coordX, int coordY) {
		mState.onMonitorViewScrolled(this, coordX, coordY);
	}

	@Override
	public void onMonitorViewLongPressed(int coordX, int coordY) {
		mState.onMonitorViewLongPressed(this, coordX, coordY);
	}

	@Override
	public void onMonitorViewSingleTapConfirmed(int coordX, int coordY) {
		mState.onMonitorViewSingleTapConfirmed(this, coordX, coordY);
	}

	@Override
	public void onMonitorViewDoubleTapped(int coordX, int coordY) {
		mState.onMonitorViewDoubleTapped(this, coordX, coordY);
	}

	/**
	 * BUTTON_HOME, BUTTON_PRESET_1 to _5 (preset numbers 1 to 5) and BUTTON_REGIST.
	 */
	@Override
	public void onPresetButtonClicked(int buttonKind) {
		if (buttonKind == ViewConstants.BUTTON_HOME) {
			mState.onHomeButtonClicked(this);
		} else if (buttonKind >= ViewConstants.BUTTON_PRESET_1 && buttonKind <= ViewConstants.BUTTON_PRESET_5) {
			mState.onPresetButtonClicked(this, buttonKind - PRESET_NUMBER_OFFSET);
		} else if (buttonKind == ViewConstants.BUTTON_REGIST) {
			mState.onRegistButtonClicked(this);
		}
	}

	@Override
	public void onPanTiltSpeedButtonClicked() {
		mState.onPanTiltSpeedButtonClicked(this);
	}

	@Override
	public void onSensorLockButtonClicked() {
		mState.onSensorLockButtonClicked(this);
	}

	@Override
	public void onMotionPTHomeButtonClicked() {
		mState.onMotionPTHomeButtonClicked(this);
	}

	/*=====================================================================*/
	/* PTZContext                                                          */
	/*=====================================================================*/

	@Override
	public void changeState(PTZState state) {
		mState = state;
	}

	@Override
	public boolean isMotionSensorLocked() {
		return mMotionSensorLocked;
	}

	/**
	 * The app setting pref_key_ffz of the default preferences, true when not set.
	 */
	@Override
	public boolean isFFZEnabled() {
		boolean enabled = PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean(mPrefKeyFFZ, true);
		mModel.setFFZEnabled(enabled);
		return enabled;
	}

	@Override
	public int getPanTiltControlType() {
		PTZControllerAdapter adapter = mControllerAdapter;
		int ret = PAN_TILT_CONTROL_TYPE_NONE;
		if (adapter != null && mModel.isPanTiltControllable()) {
			if (adapter.hasMechaController()) {
				ret = PAN_TILT_CONTROL_TYPE_MECHA;
			} else if (adapter.hasDigitalController()) {
				ret = PAN_TILT_CONTROL_TYPE_DIGITAL;
			}
		}
		return ret;
	}

	@Override
	public void doHomePosition() {
		execCommand(PTZControllerAdapter.COMMAND_SET_HOME_POSITION);
	}

	@Override
	public void doShortWide() {
		execCommand(PTZControllerAdapter.COMMAND_SHORT_WIDE);
	}

	@Override
	public void doShortTele() {
		execCommand(PTZControllerAdapter.COMMAND_SHORT_TELE);
	}

	@Override
	public void doShortTiltUp() {
		execCommand(PTZControllerAdapter.COMMAND_SHORT_TILT_UP);
	}

	@Override
	public void doShortTiltDown() {
		execCommand(PTZControllerAdapter.COMMAND_SHORT_TILT_DOWN);
	}

	@Override
	public void doShortPanLeft() {
		execCommand(PTZControllerAdapter.COMMAND_SHORT_PAN_LEFT);
	}

	@Override
	public void doShortPanRight() {
		execCommand(PTZControllerAdapter.COMMAND_SHORT_PAN_RIGHT);
	}

	/**
	 * Wide begin 1 to 3 by the zoom speed setting; the digital command takes its speed from the
	 * model.
	 */
	@Override
	public void doStartLongWide() {
		int command = mModel.getLongWideCommand();
		mModel.setDigitalWideBeginSpeedByWideBeginCommand(command);
		execCommand(command);
	}

	@Override
	public void doStopLongWide() {
		execCommand(PTZControllerAdapter.COMMAND_LONG_ZOOM_WIDE_END);
	}

	@Override
	public void doStartLongTele() {
		int command = mModel.getLongTeleCommand();
		mModel.setDigitalTeleBeginSpeedByTeleBeginCommand(command);
		execCommand(command);
	}

	@Override
	public void doStopLongTele() {
		execCommand(PTZControllerAdapter.COMMAND_LONG_ZOOM_TELE_END);
	}

	@Override
	public void doStartLongTiltUp() {
		execCommand(PTZControllerAdapter.COMMAND_START_LONG_TILT_UP);
	}

	@Override
	public void doStopLongTiltUp() {
		execCommand(PTZControllerAdapter.COMMAND_STOP_LONG_PAN_OR_TILT);
	}

	@Override
	public void doStartLongTiltDown() {
		execCommand(PTZControllerAdapter.COMMAND_START_LONG_TILT_DOWN);
	}

	@Override
	public void doStopLongTiltDown() {
		execCommand(PTZControllerAdapter.COMMAND_STOP_LONG_PAN_OR_TILT);
	}

	@Override
	public void doStartLongPanLeft() {
		execCommand(PTZControllerAdapter.COMMAND_START_LONG_PAN_LEFT);
	}

	@Override
	public void doStopLongPanLeft() {
		execCommand(PTZControllerAdapter.COMMAND_STOP_LONG_PAN_OR_TILT);
	}

	@Override
	public void doStartLongPanRight() {
		execCommand(PTZControllerAdapter.COMMAND_START_LONG_PAN_RIGHT);
	}

	@Override
	public void doStopLongPanRight() {
		execCommand(PTZControllerAdapter.COMMAND_STOP_LONG_PAN_OR_TILT);
	}

	/**
	 * Keeps the touch point and the position a flick starts from.
	 */
	@Override
	public void doActionDownCoords(int x, int y) {
		Camera camera = mCamera;
		if (camera != null) {
			// The picture may have been laid out, or again, since the camera was set.
			applyMonitorRect(camera.getMonitorInfo());
		}
		PTZMonitor monitor = mMonitor;
		if (monitor != null) {
			monitor.updatePTZ(mModel);
		}
		mModel.setTouchBase(x, y);
		mFlickStartPan = mModel.getPan();
		mFlickStartTilt = mModel.getTilt();
	}

	@Override
	public void doNotifyPresetStateChange(final boolean isRegistMode) {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				mPresetStatusNotifier.notify(isRegistMode);
			}
		});
	}

	@Override
	public void doSetPresetRegistStatus(boolean isRegistMode) {
		mPresetRegistStatus = isRegistMode;
	}

	@Override
	public boolean doGetPresetRegistStatus() {
		return mPresetRegistStatus;
	}

	/**
	 * Moves to a stored preset; nothing happens when the preset is not stored.
	 *
	 * @param presetNumber 1 to 5
	 */
	@Override
	public void doRecallPreset(final int presetNumber) {
		final PTZControllerAdapter adapter = mControllerAdapter;
		final PTZPresetAdapter preset = mPresetAdapter;
		if (adapter == null || preset == null || !adapter.available()) {
			return;
		}
		post(new Runnable() {
			@Override
			public void run() {
				int[] values = preset.getPTZ(presetNumber);
				if (values.length < preset.getValuesLength()
						|| values[preset.getValidIndexInValues()] != preset.getValidConstant()) {
					return;
				}
				mModel.setPresetPanTiltZoom(values[preset.getPanIndexInValues()],
						values[preset.getTiltIndexInValues()],
						values[preset.getDeciZoomIndexInValues()]);
				if (adapter.hasMechaController()) {
					if (runCommand(adapter, PTZControllerAdapter.COMMAND_RECALL_PRESET_ZOOM_POSITION)) {
						runCommand(adapter, PTZControllerAdapter.COMMAND_RECALL_PRESET_PAN_TILT_POSITION);
					}
				} else {
					runCommand(adapter, PTZControllerAdapter.COMMAND_RECALL_PRESET);
				}
			}
		});
	}

	/**
	 * Stores the current position, after the commands queued before, as preset presetNumber.
	 *
	 * @param presetNumber 1 to 5
	 */
	@Override
	public void doRegistPreset(final int presetNumber) {
		final PTZPresetAdapter preset = mPresetAdapter;
		final PTZMonitor monitor = mMonitor;
		if (preset == null) {
			return;
		}
		post(new Runnable() {
			@Override
			public void run() {
				if (monitor != null) {
					monitor.updatePTZ(mModel);
				}
				int[] ptz = mModel.getPanTiltZoom();
				preset.setPTZ(presetNumber, ptz[0], ptz[1], ptz[2]);
			}
		});
	}

	@Override
	public void doChangePanTiltSpeed() {
		mModel.changeToNextPanTiltSpeed();
	}

	@Override
	public void doToggleSensorLockMode() {
		mMotionSensorLocked = !mMotionSensorLocked;
		final boolean isLocked = mMotionSensorLocked;
		runOnMain(new Runnable() {
			@Override
			public void run() {
				mLockStatusNotifier.notify(isLocked);
			}
		});
	}

	/**
	 * Digital only: zoomed out, the touched point becomes the centre of a 4.0x picture (kept
	 * inside the sensor); zoomed in, back to the digital home at 1.0x.
	 */
	@Override
	public void doFreeFramingZoom(int doubleTapX, int doubleTapY) {
		PTZMonitor monitor = mMonitor;
		if (monitor != null) {
			monitor.updatePTZ(mModel);
		}
		mModel.setTouchBase(doubleTapX, doubleTapY);
		if (!mModel.isFFZExectable() || !mModel.calculateNormalizedTouchBase()) {
			return;
		}
		if (!mModel.isTouchPointsInFFZArea()) {
			mModel.setNormalizedTouchBase(
					mModel.getDigitalPanByDeciZoom(mModel.getNormalizedTouchX(), FFZ_DECI_ZOOM),
					mModel.getDigitalTiltByDeciZoom(mModel.getNormalizedTouchY(), FFZ_DECI_ZOOM));
		}
		execCommandNoUpdate(PTZControllerAdapter.COMMAND_FREE_FRAMING_ZOOM);
	}

	/**
	 * Drags the picture with the finger: the target is the position at touch down moved by the
	 * finger's way since then, kept inside the limits. Moves that come while a flick command is
	 * queued only change the target.
	 */
	@Override
	public void doFlickPanTilt(int x, int y) {
		final PTZControllerAdapter adapter = mControllerAdapter;
		if (adapter == null || !adapter.available()) {
			return;
		}
		int width = mModel.getMonitorWidth();
		int height = mModel.getMonitorHeight();
		if (width <= 0 || height <= 0) {
			return;
		}
		int dx = x - mModel.getTouchXBase();
		int dy = y - mModel.getTouchYBase();
		int pan;
		int tilt;
		if (adapter.hasDigitalController()) {
			int zoom = Math.max(mModel.getDeciZoom(), 10);
			int panMove = dx * (mModel.getPanMax() - mModel.getPanMin()) * 10 / (zoom * width);
			int tiltMove = dy * (mModel.getTiltMax() - mModel.getTiltMin()) * 10 / (zoom * height);
			pan = mModel.getDigitalPanByDeciZoom(mFlickStartPan - panMove, zoom);
			tilt = mModel.getDigitalTiltByDeciZoom(mFlickStartTilt - tiltMove, zoom);
		} else {
			pan = mFlickStartPan - mModel.getPanRotationDegreesByTouchX(dx * 1000 / width);
			tilt = mFlickStartTilt + mModel.getTiltRotationDegreesByTouchY(dy * 1000 / height);
			pan = limit(pan, mModel.getPanMin(), mModel.getPanMax());
			tilt = limit(tilt, mModel.getTiltMin(), mModel.getTiltMax());
		}
		mModel.setPanTilt(pan, tilt);
		if (mFlickPending.compareAndSet(false, true)) {
			post(new Runnable() {
				@Override
				public void run() {
					mFlickPending.set(false);
					runCommand(adapter, PTZControllerAdapter.COMMAND_FLICK_PAN_TILT);
				}
			});
		}
	}

	@Override
	public void doEnterMotionPanTiltMode() {
		mMotionPanTiltMode = true;
		changeState(MotionPanTiltState.getState());
	}

	@Override
	public void doExitMotionPanTiltMode() {
		mMotionPanTiltMode = false;
		changeState(IdleState.getState());
	}

	/**
	 * Mechanical: home at the motion speeds. Digital: the home position.
	 */
	@Override
	public void doMotionPTHomePosition() {
		final PTZControllerAdapter adapter = mControllerAdapter;
		if (adapter == null || !adapter.available()) {
			return;
		}
		if (!adapter.hasMechaController()) {
			doHomePosition();
			return;
		}
		post(new Runnable() {
			@Override
			public void run() {
				mModel.setPanTilt(mModel.getHomeX(), mModel.getHomeY());
				runCommand(adapter, PTZControllerAdapter.COMMAND_MOTION_PAN_TILT);
			}
		});
	}

	/*=====================================================================*/
	/* private                                                             */
	/*=====================================================================*/

	/**
	 * Queues one command; before it runs the model takes the polled position.
	 */
	private void execCommand(final int command) {
		final PTZControllerAdapter adapter = mControllerAdapter;
		final PTZMonitor monitor = mMonitor;
		if (adapter == null || !adapter.available()) {
			return;
		}
		post(new Runnable() {
			@Override
			public void run() {
				if (monitor != null) {
					monitor.updatePTZ(mModel);
				}
				runCommand(adapter, command);
			}
		});
	}

	/**
	 * Queues one command that uses the model as it is now.
	 */
	private void execCommandNoUpdate(final int command) {
		final PTZControllerAdapter adapter = mControllerAdapter;
		if (adapter == null || !adapter.available()) {
			return;
		}
		post(new Runnable() {
			@Override
			public void run() {
				runCommand(adapter, command);
			}
		});
	}

	/**
	 * Runs one command on the command thread and waits for its reply. A completion left by an
	 * earlier, aborted request is dropped first.
	 */
	private boolean runCommand(PTZControllerAdapter adapter, int command) {
		if (Thread.currentThread().isInterrupted()) {
			return false;
		}
		mModel.setCommandCompletion(false);
		return adapter.execCommand(command);
	}

	private boolean post(Runnable runnable) {
		ExecutorService executor = mExecutor;
		if (executor == null) {
			return false;
		}
		try {
			executor.execute(runnable);
		} catch (RejectedExecutionException e) {
			return false;
		}
		return true;
	}

	private void runOnMain(Runnable runnable) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run();
		} else {
			mMainHandler.post(runnable);
		}
	}

	/**
	 * Limits from the controller's capacity (Hello). The position starts at home with the widest
	 * zoom until the camera reports its own.
	 */
	private void applyCapacity(PTZControllerAdapter adapter) {
		int[] capacity = adapter.getCapacity();
		if (adapter.hasDigitalController() && capacity.length >= DigitalPTZController.INDEX_MAX) {
			mModel.setPanMax(capacity[DigitalPTZController.INDEX_X_MAX]);
			mModel.setPanMin(capacity[DigitalPTZController.INDEX_X_MIN]);
			mModel.setTiltMax(capacity[DigitalPTZController.INDEX_Y_MAX]);
			mModel.setTiltMin(capacity[DigitalPTZController.INDEX_Y_MIN]);
			mModel.setDeciZoomMax(capacity[DigitalPTZController.INDEX_ZOOM_MAX]);
			mModel.setDeciZoomMaxByHello(capacity[DigitalPTZController.INDEX_ZOOM_MAX]);
			mModel.setDeciZoomMin(capacity[DigitalPTZController.INDEX_ZOOM_MIN]);
			mModel.setDigitalSpeedRange(capacity[DigitalPTZController.INDEX_SPEED_MIN],
					capacity[DigitalPTZController.INDEX_SPEED_MAX]);
		} else if (capacity.length >= PTZController.INDEX_MAX) {
			mModel.setPanMax(capacity[PTZController.INDEX_PAN_MAX]);
			mModel.setPanMin(capacity[PTZController.INDEX_PAN_MIN]);
			mModel.setTiltMax(capacity[PTZController.INDEX_TILT_MAX]);
			mModel.setTiltMin(capacity[PTZController.INDEX_TILT_MIN]);
			mModel.setDeciZoomMax(capacity[PTZController.INDEX_ZOOM_MAX]);
			mModel.setDeciZoomMaxByHello(capacity[PTZController.INDEX_ZOOM_MAX]);
			mModel.setDeciZoomMin(capacity[PTZController.INDEX_ZOOM_MIN]);
		}
		mModel.setPanTiltZoom(mModel.getHomeX(), mModel.getHomeY(), mModel.getDeciZoomMin());
	}

	/**
	 * The picture's rectangle from the camera ({top, left, right, bottom}, BasePTZCamera), in the
	 * coordinates of the touches on it; without one, the display.
	 */
	private void applyMonitorRect(int[] info) {
		boolean isSet = false;
		if (info != null && info.length >= BasePTZCamera.INDEX_MONITOR_INFO_MAX) {
			isSet = mModel.setMonitorRect(info[BasePTZCamera.INDEX_MONITOR_LEFT],
					info[BasePTZCamera.INDEX_MONITOR_TOP],
					info[BasePTZCamera.INDEX_MONITOR_RIGHT],
					info[BasePTZCamera.INDEX_MONITOR_BOTTOM]);
		}
		if (!isSet) {
			DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
			mModel.setMonitorRect(0, 0, metrics.widthPixels, metrics.heightPixels);
		}
		mModel.createLimitRectTable();
	}

	/** Keeps value inside [min, max] when the range is known */
	private static int limit(int value, int min, int max) {
		if (max > min) {
			return Math.max(Math.min(value, max), min);
		}
		return value;
	}

	/*---------------------------------------------------------------------*/
	/* notifiers handed to the model and the monitor: notify on the main   */
	/* thread                                                              */
	/*---------------------------------------------------------------------*/

	private class MainCameraStatusNotifier implements CameraStatusNotifiable {
		@Override
		public boolean addListener(OnCameraStatusChangedListener listener) {
			return mCameraStatusNotifier.addListener(listener);
		}

		@Override
		public boolean removeListener(OnCameraStatusChangedListener listener) {
			return mCameraStatusNotifier.removeListener(listener);
		}

		@Override
		public void clearAllListeners() {
			mCameraStatusNotifier.clearAllListeners();
		}

		@Override
		public void notify(final boolean isAvailable) {
			runOnMain(new Runnable() {
				@Override
				public void run() {
					mCameraStatusNotifier.notify(isAvailable);
				}
			});
		}
	}

	private class MainPanTiltSpeedNotifier implements PanTiltSpeedNotifiable {
		@Override
		public boolean addListener(OnPanTiltSpeedChangedListener listener) {
			return mPanTiltSpeedNotifier.addListener(listener);
		}

		@Override
		public boolean removeListener(OnPanTiltSpeedChangedListener listener) {
			return mPanTiltSpeedNotifier.removeListener(listener);
		}

		@Override
		public void clearAllListeners() {
			mPanTiltSpeedNotifier.clearAllListeners();
		}

		@Override
		public void notify(final int speed) {
			runOnMain(new Runnable() {
				@Override
				public void run() {
					mPanTiltSpeedNotifier.notify(speed);
				}
			});
		}
	}

	private class MainFFZAreaVisiblityNotifier implements FFZAreaVisiblityNotifiable {
		@Override
		public boolean addListener(OnFFZAreaVisiblityChangedListener listener) {
			return mFFZAreaVisiblityNotifier.addListener(listener);
		}

		@Override
		public boolean removeListener(OnFFZAreaVisiblityChangedListener listener) {
			return mFFZAreaVisiblityNotifier.removeListener(listener);
		}

		@Override
		public void clearAllListeners() {
			mFFZAreaVisiblityNotifier.clearAllListeners();
		}

		@Override
		public void notify(final boolean isVisible) {
			runOnMain(new Runnable() {
				@Override
				public void run() {
					mFFZAreaVisiblityNotifier.notify(isVisible);
				}
			});
		}
	}

	private class MainPTZStatusNotifier implements PTZStatusNotifiable {
		@Override
		public boolean addListener(OnPTZStatusChangedListener listener) {
			return mPTZStatusNotifier.addListener(listener);
		}

		@Override
		public boolean removeListener(OnPTZStatusChangedListener listener) {
			return mPTZStatusNotifier.removeListener(listener);
		}

		@Override
		public void clearAllListeners() {
			mPTZStatusNotifier.clearAllListeners();
		}

		@Override
		public void notify(final int pan, final int tilt, final int deciZoom) {
			runOnMain(new Runnable() {
				@Override
				public void run() {
					mPTZStatusNotifier.notify(pan, tilt, deciZoom);
				}
			});
		}
	}

	/**
	 * Keeps the DIS in the model as well.
	 */
	private class MainDISStatusNotifier implements DISStatusNotifiable {
		@Override
		public boolean addListener(OnDISObtainedListener listener) {
			return mDISStatusNotifier.addListener(listener);
		}

		@Override
		public boolean removeListener(OnDISObtainedListener listener) {
			return mDISStatusNotifier.removeListener(listener);
		}

		@Override
		public void clearAllListeners() {
			mDISStatusNotifier.clearAllListeners();
		}

		@Override
		public void notify(final int dis) {
			mModel.setDIS(dis);
			runOnMain(new Runnable() {
				@Override
				public void run() {
					mDISStatusNotifier.notify(dis);
				}
			});
		}
	}

	/**
	 * One-time notifier of the monitor: writes the reported position into the model. It has no
	 * listeners of its own.
	 */
	private class ModelPTZStatusNotifier implements PTZStatusNotifiable {
		@Override
		public boolean addListener(OnPTZStatusChangedListener listener) {
			return false;
		}

		@Override
		public boolean removeListener(OnPTZStatusChangedListener listener) {
			return false;
		}

		@Override
		public void clearAllListeners() {
		}

		@Override
		public void notify(int pan, int tilt, int deciZoom) {
			mModel.setPanTiltZoom(pan, tilt, deciZoom);
		}
	}
}
