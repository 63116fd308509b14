package com.renvetro.streaming_camera.single.middle.ptz.model;

import com.renvetro.streaming_camera.single.middle.ptz.controller.PTZControllerAdapter;
import com.renvetro.streaming_camera.single.middle.ptz.notifier.CameraStatusNotifiable;
import com.renvetro.streaming_camera.single.middle.ptz.notifier.FFZAreaVisiblityNotifiable;
import com.renvetro.streaming_camera.single.middle.ptz.notifier.PanTiltSpeedNotifiable;

/**
 * PTZModel held by PTZManager.<br>
 * Pan and tilt are degrees on a mechanical camera and the centre of the picture in the sensor
 * coordinates of the Hello limits (DigitalXMin to DigitalXMax, y growing downward) on a digital
 * one. Zoom is in tenths (10 = 1.0x). The speed settings survive clear(); everything that belongs
 * to a camera does not.<br>
 * All methods are synchronized; notifiers are called outside the lock.
 */
public class PTZModelImpl implements PTZModel {
	private static final String TAG = "PTZModelImpl";
	private static final boolean D = false;

	/** deciZoom of an unzoomed picture; the free framing zoom treats 10 or less as zoomed out */
	private static final int DECI_ZOOM_WIDE = 10;
	/** deciZoom that DigitalFreeFramingZoomCommand zooms in to */
	private static final int DECI_ZOOM_FFZ = 40;
	/** Zoom speed settings 0 to 2 */
	private static final int ZOOM_SPEED_COUNT = 3;

	/** Mechanical values per speed level (index 0 to 2) */
	private static final int[] MECHA_ACTION_PAN_SPEED = {
		PTZControllerAdapter.ACTION_COMMAND_PAN_RIGHT_SPEED_2,
		PTZControllerAdapter.ACTION_COMMAND_PAN_RIGHT_SPEED_5,
		PTZControllerAdapter.ACTION_COMMAND_PAN_RIGHT_SPEED_8 };
	private static final int[] MECHA_ACTION_TILT_SPEED = {
		PTZControllerAdapter.ACTION_COMMAND_TILT_UP_SPEED_2,
		PTZControllerAdapter.ACTION_COMMAND_TILT_UP_SPEED_4,
		PTZControllerAdapter.ACTION_COMMAND_TILT_UP_SPEED_7 };
	private static final int[] MECHA_POSITION_SPEED = {
		PTZControllerAdapter.POSITION_PAN_SPEED_3,
		PTZControllerAdapter.POSITION_PAN_SPEED_5,
		PTZControllerAdapter.POSITION_PAN_SPEED_8 };
	/** Degrees of one short pan/tilt step */
	private static final int[] MECHA_SHORT_DEGREES = { 5, 10, 20 };
	/** deciZoom of one short mechanical zoom step */
	private static final int MECHA_SHORT_ZOOM_STEP = 10;
	/** deciZoom of one short digital zoom step */
	private static final int DIGITAL_SHORT_ZOOM_STEP = 5;
	/** A short digital pan/tilt step is level / DIGITAL_SHORT_STEP_DIVISOR of the range */
	private static final int DIGITAL_SHORT_STEP_DIVISOR = 20;
	/** Mechanical field of view at 1.0x, in degrees, for turning a touch movement into degrees */
	private static final int MECHA_PAN_VIEW_DEGREES = 60;
	private static final int MECHA_TILT_VIEW_DEGREES = 34;
	/** Mechanical normalized touch coordinates are per mille of the monitor, from its centre */
	private static final int NORMALIZED_SIZE = 1000;

	private final int mPanTiltSpeedCount;

	private PanTiltSpeedNotifiable mPanTiltSpeedNotifier;
	private CameraStatusNotifiable mCameraStatusNotifier;
	private FFZAreaVisiblityNotifiable mFFZAreaVisiblityNotifier;

	/* settings: kept by clear() */
	private int mPanTiltSpeedConfig;
	private int mZoomSpeedConfig;
	private boolean mFFZEnabled;

	/* command handshake */
	private boolean mCommandCompleted;
	private boolean mCommandResult;
	private boolean mBusy;

	/* camera */
	private boolean mDigitalControllerEnabled;
	private boolean mMechaControllerEnabled;
	private boolean mPanTiltControllable;
	private int mDigitalSpeedMin;
	private int mDigitalSpeedMax;
	private int mDigitalWideBeginSpeed;
	private int mDigitalTeleBeginSpeed;
	private int mDIS;
	private int mImageStabilizerMode;

	private int mPan;
	private int mTilt;
	private int mDeciZoom;
	private int mPanMax;
	private int mPanMin;
	private int mTiltMax;
	private int mTiltMin;
	private int mDeciZoomMax;
	private int mDeciZoomMin;
	private int mDeciZoomMaxByHello;
	private int mPresetPan;
	private int mPresetTilt;
	private int mPresetDeciZoom;

	/* touch and monitor */
	private int mTouchXBase;
	private int mTouchYBase;
	private int mNormalizedTouchX;
	private int mNormalizedTouchY;
	private int mMonitorLeft;
	private int mMonitorTop;
	private int mMonitorRight;
	private int mMonitorBottom;
	private int mFFZTopLimit;
	private int mFFZLeftLimit;
	private int mFFZBottomLimit;
	private int mFFZRightLimit;
	private boolean mFFZAreaVisible;

	/**
	 * @param panTiltSpeedCount number of pan/tilt speed kinds; the setting runs 0 to count - 1
	 */
	public PTZModelImpl(int panTiltSpeedCount) {
		mPanTiltSpeedCount = (panTiltSpeedCount > 0) ? panTiltSpeedCount : 1;
		mPanTiltSpeedConfig = 0;
		mZoomSpeedConfig = 0;
		mFFZEnabled = true;
		clear();
	}

	/**
	 * Forgets the camera: position, limits, flags and touch data. The pan/tilt and zoom speed
	 * settings, the FFZ setting and the notifiers stay.
	 */
	@Override
	public void clear() {
		boolean wasControllable;
		synchronized (this) {
			mCommandCompleted = false;
			mCommandResult = false;
			mBusy = false;
			mDigitalControllerEnabled = false;
			mMechaControllerEnabled = false;
			wasControllable = mPanTiltControllable;
			mPanTiltControllable = false;
			mDigitalSpeedMin = 0;
			mDigitalSpeedMax = 0;
			mDigitalWideBeginSpeed = 0;
			mDigitalTeleBeginSpeed = 0;
			mDIS = 0;
			mImageStabilizerMode = 0;
			mPan = 0;
			mTilt = 0;
			mDeciZoom = 0;
			mPanMax = 0;
			mPanMin = 0;
			mTiltMax = 0;
			mTiltMin = 0;
			mDeciZoomMax = 0;
			mDeciZoomMin = 0;
			mDeciZoomMaxByHello = 0;
			mPresetPan = 0;
			mPresetTilt = 0;
			mPresetDeciZoom = 0;
			mTouchXBase = 0;
			mTouchYBase = 0;
			mNormalizedTouchX = 0;
			mNormalizedTouchY = 0;
			mMonitorLeft = 0;
			mMonitorTop = 0;
			mMonitorRight = 0;
			mMonitorBottom = 0;
			mFFZTopLimit = 0;
			mFFZLeftLimit = 0;
			mFFZBottomLimit = 0;
			mFFZRightLimit = 0;
		}
		if (wasControllable) {
			notifyCameraStatus(false);
		}
		setFFZAreaVisiblity(false);
	}

	/*---------------------------------------------------------------------*/
	/* command handshake                                                   */
	/*---------------------------------------------------------------------*/

	@Override
	public synchronized void setCommandCompletion(boolean isCompleted) {
		mCommandCompleted = isCompleted;
	}

	@Override
	public synchronized boolean isCommandCompleted() {
		return mCommandCompleted;
	}

	@Override
	public synchronized boolean getCommandResult() {
		return mCommandResult;
	}

	@Override
	public synchronized void setCommandResult(boolean result) {
		mCommandResult = result;
	}

	@Override
	public synchronized void setBusy() {
		mBusy = true;
	}

	@Override
	public synchronized void clearBusy() {
		mBusy = false;
	}

	@Override
	public synchronized boolean isBusy() {
		return mBusy;
	}

	/*---------------------------------------------------------------------*/
	/* speed settings                                                      */
	/*---------------------------------------------------------------------*/

	@Override
	public void notifyPanTiltSpeed() {
		PanTiltSpeedNotifiable notifier;
		int speed;
		synchronized (this) {
			notifier = mPanTiltSpeedNotifier;
			speed = mPanTiltSpeedConfig;
		}
		if (notifier != null) {
			notifier.notify(speed);
		}
	}

	/**
	 * 0, 1, ... count - 1, then back to 0. Listeners are told the new speed.
	 */
	@Override
	public void changeToNextPanTiltSpeed() {
		synchronized (this) {
			mPanTiltSpeedConfig = (mPanTiltSpeedConfig + 1) % mPanTiltSpeedCount;
		}
		notifyPanTiltSpeed();
	}

	@Override
	public synchronized int getPanTiltSpeedConfig() {
		return mPanTiltSpeedConfig;
	}

	/**
	 * A value outside 0 to count - 1 is ignored. Listeners are told the speed in both cases.
	 */
	@Override
	public void setPanTiltSpeedConfig(int panTiltSpeedConfig) {
		synchronized (this) {
			if (panTiltSpeedConfig >= 0 && panTiltSpeedConfig < mPanTiltSpeedCount) {
				mPanTiltSpeedConfig = panTiltSpeedConfig;
			}
		}
		notifyPanTiltSpeed();
	}

	@Override
	public synchronized int getZoomSpeedConfig() {
		return mZoomSpeedConfig;
	}

	/**
	 * 0 to 2; any other value is ignored.
	 */
	@Override
	public synchronized void setZoomSpeedConfig(int zoomSpeedConfig) {
		if (zoomSpeedConfig >= 0 && zoomSpeedConfig < ZOOM_SPEED_COUNT) {
			mZoomSpeedConfig = zoomSpeedConfig;
		}
	}

	@Override
	public synchronized int getCameraZoomSpeedParam() {
		return mZoomSpeedConfig + 1;
	}

	/** Pan/tilt speed as a level index 0 to 2 */
	private int panTiltLevelIndex() {
		return Math.min(mPanTiltSpeedConfig, MECHA_SHORT_DEGREES.length - 1);
	}

	/*---------------------------------------------------------------------*/
	/* digital values                                                      */
	/*---------------------------------------------------------------------*/

	/**
	 * Digital speed range from Hello (DigitalPTZSpeedMin/Max). The begin speeds are reset.
	 */
	public synchronized void setDigitalSpeedRange(int speedMin, int speedMax) {
		mDigitalSpeedMin = speedMin;
		mDigitalSpeedMax = speedMax;
		mDigitalWideBeginSpeed = digitalSpeed(1);
		mDigitalTeleBeginSpeed = digitalSpeed(1);
	}

	/** Speed level 1 to 3 clamped into the camera's digital speed range, when it has one */
	private int digitalSpeed(int level) {
		int ret = level;
		if (mDigitalSpeedMax > mDigitalSpeedMin) {
			ret = clamp(level, mDigitalSpeedMin, mDigitalSpeedMax);
		}
		return ret;
	}

	@Override
	public synchronized int getDigitalWideBeginSpeed() {
		return mDigitalWideBeginSpeed;
	}

	/**
	 * @param wideBeginCommand COMMAND_LONG_ZOOM_WIDE_BEGIN_1 to _3 (5 to 7) of the adapter
	 */
	@Override
	public synchronized void setDigitalWideBeginSpeedByWideBeginCommand(int wideBeginCommand) {
		int level = clamp(wideBeginCommand - PTZControllerAdapter.COMMAND_LONG_ZOOM_WIDE_END, 1, 3);
		mDigitalWideBeginSpeed = digitalSpeed(level);
	}

	@Override
	public synchronized int getDigitalTeleBeginSpeed() {
		return mDigitalTeleBeginSpeed;
	}

	/**
	 * @param teleBeginCommand COMMAND_LONG_ZOOM_TELE_BEGIN_1 to _3 (1 to 3) of the adapter
	 */
	@Override
	public synchronized void setDigitalTeleBeginSpeedByTeleBeginCommand(int teleBeginCommand) {
		int level = clamp(teleBeginCommand - PTZControllerAdapter.COMMAND_LONG_ZOOM_TELE_END, 1, 3);
		mDigitalTeleBeginSpeed = digitalSpeed(level);
	}

	@Override
	public synchronized int getDigitalLongPanSpeed() {
		return digitalSpeed(panTiltLevelIndex() + 1);
	}

	@Override
	public synchronized int getDigitalLongTiltSpeed() {
		return digitalSpeed(panTiltLevelIndex() + 1);
	}

	@Override
	public synchronized int getDigitalShortPanSpeed() {
		return digitalSpeed(panTiltLevelIndex() + 1);
	}

	@Override
	public synchronized int getDigitalShortZoomSpeed() {
		return digitalSpeed(mZoomSpeedConfig + 1);
	}

	@Override
	public synchronized int getDigitalShortTiltSpeed() {
		return digitalSpeed(panTiltLevelIndex() + 1);
	}

	@Override
	public synchronized int getDigitalShortZoomStep() {
		return DIGITAL_SHORT_ZOOM_STEP;
	}

	/**
	 * One short step is 1/20, 2/20 or 3/20 of the x range, by the pan/tilt speed.
	 */
	@Override
	public synchronized int getDigitalShortPanPixels() {
		return (mPanMax - mPanMin) * (panTiltLevelIndex() + 1) / DIGITAL_SHORT_STEP_DIVISOR;
	}

	@Override
	public synchronized int getDigitalShortTiltPixels() {
		return (mTiltMax - mTiltMin) * (panTiltLevelIndex() + 1) / DIGITAL_SHORT_STEP_DIVISOR;
	}

	/**
	 * Clamps a digital x so that the picture at deciZoom stays inside the x range. At 1.0x only
	 * the centre is left.
	 *
	 * @param pan wanted x (centre of the picture)
	 * @param deciZoom zoom the picture is shown at
	 */
	@Override
	public synchronized int getDigitalPanByDeciZoom(int pan, int deciZoom) {
		return clampToWindow(pan, mPanMin, mPanMax, deciZoom);
	}

	/**
	 * Same as getDigitalPanByDeciZoom for y.
	 */
	@Override
	public synchronized int getDigitalTiltByDeciZoom(int tilt, int deciZoom) {
		return clampToWindow(tilt, mTiltMin, mTiltMax, deciZoom);
	}

	private static int clampToWindow(int value, int min, int max, int deciZoom) {
		int zoom = Math.max(deciZoom, DECI_ZOOM_WIDE);
		int half = (max - min) * DECI_ZOOM_WIDE / (2 * zoom);
		int low = min + half;
		int high = max - half;
		if (low > high) {
			return (min + max) / 2;
		}
		return clamp(value, low, high);
	}

	@Override
	public synchronized int getDigitalHomeX() {
		return (mPanMin + mPanMax) / 2;
	}

	@Override
	public synchronized int getDigitalHomeY() {
		return (mTiltMin + mTiltMax) / 2;
	}

	/*---------------------------------------------------------------------*/
	/* mechanical values                                                   */
	/*---------------------------------------------------------------------*/

	@Override
	public synchronized int getLongPanRightSpeedCommand() {
		return MECHA_ACTION_PAN_SPEED[panTiltLevelIndex()];
	}

	@Override
	public synchronized int getLongPanLeftSpeedCommand() {
		return -MECHA_ACTION_PAN_SPEED[panTiltLevelIndex()];
	}

	@Override
	public synchronized int getLongTiltUpSpeedCommand() {
		return MECHA_ACTION_TILT_SPEED[panTiltLevelIndex()];
	}

	@Override
	public synchronized int getLongTiltDownSpeedCommand() {
		return -MECHA_ACTION_TILT_SPEED[panTiltLevelIndex()];
	}

	/**
	 * COMMAND_LONG_ZOOM_WIDE_BEGIN_1 to _3 (5 to 7) by the zoom speed setting.
	 */
	@Override
	public synchronized int getLongWideCommand() {
		return PTZControllerAdapter.COMMAND_LONG_ZOOM_WIDE_BEGIN_1 + mZoomSpeedConfig;
	}

	/**
	 * COMMAND_LONG_ZOOM_TELE_BEGIN_1 to _3 (1 to 3) by the zoom speed setting.
	 */
	@Override
	public synchronized int getLongTeleCommand() {
		return PTZControllerAdapter.COMMAND_LONG_ZOOM_TELE_BEGIN_1 + mZoomSpeedConfig;
	}

	@Override
	public synchronized int getLongPanTiltStopCommand() {
		return PTZControllerAdapter.ACTION_COMMAND_STOP;
	}

	@Override
	public synchronized int getFlickPanSpeed() {
		return PTZControllerAdapter.POSITION_PAN_SPEED_8;
	}

	@Override
	public synchronized int getFlickTiltSpeed() {
		return PTZControllerAdapter.POSITION_TILT_SPEED_8;
	}

	@Override
	public synchronized int getShortZoomStep() {
		return MECHA_SHORT_ZOOM_STEP;
	}

	@Override
	public synchronized int getShortPanSpeed() {
		return MECHA_POSITION_SPEED[panTiltLevelIndex()];
	}

	@Override
	public synchronized int getShortTiltSpeed() {
		return MECHA_POSITION_SPEED[panTiltLevelIndex()];
	}

	@Override
	public synchronized int getShortPanDegrees() {
		return MECHA_SHORT_DEGREES[panTiltLevelIndex()];
	}

	@Override
	public synchronized int getShortTiltDegrees() {
		return MECHA_SHORT_DEGREES[panTiltLevelIndex()];
	}

	/**
	 * The digital home on a digital camera, otherwise pan 0 kept inside the pan range.
	 */
	@Override
	public synchronized int getHomeX() {
		if (mDigitalControllerEnabled) {
			return getDigitalHomeX();
		}
		return (mPanMax > mPanMin) ? clamp(0, mPanMin, mPanMax) : 0;
	}

	@Override
	public synchronized int getHomeY() {
		if (mDigitalControllerEnabled) {
			return getDigitalHomeY();
		}
		return (mTiltMax > mTiltMin) ? clamp(0, mTiltMin, mTiltMax) : 0;
	}

	@Override
	public synchronized int getMotionPanSpeed() {
		return PTZControllerAdapter.POSITION_PAN_SPEED_8;
	}

	@Override
	public synchronized int getMotionTiltSpeed() {
		return PTZControllerAdapter.POSITION_TILT_SPEED_8;
	}

	@Override
	public synchronized int getMotionPanMax() {
		return mPanMax;
	}

	@Override
	public synchronized int getMotionPanMin() {
		return mPanMin;
	}

	@Override
	public synchronized int getMotionTiltMax() {
		return mTiltMax;
	}

	@Override
	public synchronized int getMotionTiltMin() {
		return mTiltMin;
	}

	/*---------------------------------------------------------------------*/
	/* DIS and controller flags                                            */
	/*---------------------------------------------------------------------*/

	@Override
	public synchronized boolean isDISEnabled() {
		return mDIS != 0;
	}

	@Override
	public synchronized int getDIS() {
		return mDIS;
	}

	@Override
	public synchronized void setDIS(int dis) {
		mDIS = dis;
	}

	@Override
	public synchronized boolean isDigitalControllerEnabled() {
		return mDigitalControllerEnabled;
	}

	@Override
	public void setDigitalControllerEnable(boolean flag) {
		synchronized (this) {
			mDigitalControllerEnabled = flag;
		}
		updateFFZAreaVisiblity();
	}

	@Override
	public synchronized boolean isMechaControllerEnabled() {
		return mMechaControllerEnabled;
	}

	@Override
	public synchronized void setMechaControllerEnable(boolean flag) {
		mMechaControllerEnabled = flag;
	}

	@Override
	public synchronized boolean isPanTiltControllable() {
		return mPanTiltControllable;
	}

	/**
	 * A change is reported to the camera status notifier: controllable means the PTZ views may
	 * be used.
	 */
	@Override
	public void setPanTiltControllable(boolean flag) {
		boolean changed;
		synchronized (this) {
			changed = (mPanTiltControllable != flag);
			mPanTiltControllable = flag;
		}
		if (changed) {
			notifyCameraStatus(flag);
		}
	}

	private void notifyCameraStatus(boolean isAvailable) {
		CameraStatusNotifiable notifier;
		synchronized (this) {
			notifier = mCameraStatusNotifier;
		}
		if (notifier != null) {
			notifier.notify(isAvailable);
		}
	}

	@Override
	public synchronized int getImageStabilizerMode() {
		return mImageStabilizerMode;
	}

	@Override
	public synchronized void setImageStabilizerMode(int imageStabilizerMode) {
		mImageStabilizerMode = imageStabilizerMode;
	}

	/*---------------------------------------------------------------------*/
	/* touch and monitor                                                   */
	/*---------------------------------------------------------------------*/

	@Override
	public synchronized int[] getTouchBase() {
		return new int[] { mTouchXBase, mTouchYBase };
	}

	@Override
	public synchronized void setTouchBase(int touchXBase, int touchYBase) {
		mTouchXBase = touchXBase;
		mTouchYBase = touchYBase;
	}

	@Override
	public synchronized int getTouchXBase() {
		return mTouchXBase;
	}

	@Override
	public synchronized void setTouchXBase(int touchXBase) {
		mTouchXBase = touchXBase;
	}

	@Override
	public synchronized int getTouchYBase() {
		return mTouchYBase;
	}

	@Override
	public synchronized void setTouchYBase(int touchYBase) {
		mTouchYBase = touchYBase;
	}

	/**
	 * The picture's rectangle in touch coordinates. An empty rectangle is refused.
	 */
	@Override
	public boolean setMonitorRect(int left, int top, int right, int bottom) {
		synchronized (this) {
			if (right <= left || bottom <= top) {
				return false;
			}
			mMonitorLeft = left;
			mMonitorTop = top;
			mMonitorRight = right;
			mMonitorBottom = bottom;
		}
		updateFFZAreaVisiblity();
		return true;
	}

	/**
	 * The free framing zoom area: the part of the monitor where a point can become the centre of
	 * a picture zoomed to 4.0x without leaving the sensor.
	 */
	@Override
	public synchronized boolean createLimitRectTable() {
		if (!hasMonitor()) {
			return false;
		}
		int marginX = getMonitorWidth() * DECI_ZOOM_WIDE / (2 * DECI_ZOOM_FFZ);
		int marginY = getMonitorHeight() * DECI_ZOOM_WIDE / (2 * DECI_ZOOM_FFZ);
		mFFZLeftLimit = mMonitorLeft + marginX;
		mFFZRightLimit = mMonitorRight - marginX;
		mFFZTopLimit = mMonitorTop + marginY;
		mFFZBottomLimit = mMonitorBottom - marginY;
		return true;
	}

	private boolean hasMonitor() {
		return (mMonitorRight > mMonitorLeft) && (mMonitorBottom > mMonitorTop);
	}

	@Override
	public synchronized int getMonitorTop() {
		return mMonitorTop;
	}

	@Override
	public synchronized int getMonitorLeft() {
		return mMonitorLeft;
	}

	@Override
	public synchronized int getMonitorBottom() {
		return mMonitorBottom;
	}

	@Override
	public synchronized int getMonitorRight() {
		return mMonitorRight;
	}

	@Override
	public synchronized int getMonitorWidth() {
		return mMonitorRight - mMonitorLeft;
	}

	@Override
	public synchronized int getMonitorHeight() {
		return mMonitorBottom - mMonitorTop;
	}

	/**
	 * Turns the touch base into normalized coordinates. Digital: the sensor point under the
	 * finger, for the current pan, tilt and zoom. Mechanical: per mille of the monitor from its
	 * centre (-500 to 500).
	 *
	 * @return false without a monitor rectangle
	 */
	@Override
	public synchronized boolean calculateNormalizedTouchBase() {
		if (!hasMonitor()) {
			return false;
		}
		int width = getMonitorWidth();
		int height = getMonitorHeight();
		int dx = mTouchXBase - mMonitorLeft - width / 2;
		int dy = mTouchYBase - mMonitorTop - height / 2;
		if (mDigitalControllerEnabled) {
			int zoom = Math.max(mDeciZoom, DECI_ZOOM_WIDE);
			mNormalizedTouchX = mPan + dx * (mPanMax - mPanMin) * DECI_ZOOM_WIDE / (zoom * width);
			mNormalizedTouchY = mTilt + dy * (mTiltMax - mTiltMin) * DECI_ZOOM_WIDE / (zoom * height);
		} else {
			mNormalizedTouchX = dx * NORMALIZED_SIZE / width;
			mNormalizedTouchY = dy * NORMALIZED_SIZE / height;
		}
		return true;
	}

	@Override
	public synchronized void setNormalizedTouchBase(int normalizedTouchBaseX, int normalizedTouchBaseY) {
		mNormalizedTouchX = normalizedTouchBaseX;
		mNormalizedTouchY = normalizedTouchBaseY;
	}

	@Override
	public synchronized int getNormalizedTouchX() {
		return mNormalizedTouchX;
	}

	@Override
	public synchronized int getNormalizedTouchY() {
		return mNormalizedTouchY;
	}

	@Override
	public synchronized int getNormalizedMonitorHeight() {
		return mDigitalControllerEnabled ? (mTiltMax - mTiltMin) : NORMALIZED_SIZE;
	}

	@Override
	public synchronized int getNormalizedMonitorWidth() {
		return mDigitalControllerEnabled ? (mPanMax - mPanMin) : NORMALIZED_SIZE;
	}

	/**
	 * Degrees a mechanical camera turns for a horizontal movement given per mille of the monitor
	 * width, at the current zoom.
	 */
	@Override
	public synchronized int getPanRotationDegreesByTouchX(int normalizedTouchBaseX) {
		int zoom = Math.max(mDeciZoom, DECI_ZOOM_WIDE);
		return normalizedTouchBaseX * MECHA_PAN_VIEW_DEGREES * DECI_ZOOM_WIDE / (NORMALIZED_SIZE * zoom);
	}

	/**
	 * Degrees a mechanical camera tilts for a vertical movement given per mille of the monitor
	 * height, at the current zoom.
	 */
	@Override
	public synchronized int getTiltRotationDegreesByTouchY(int normalizedTouchBaseY) {
		int zoom = Math.max(mDeciZoom, DECI_ZOOM_WIDE);
		return normalizedTouchBaseY * MECHA_TILT_VIEW_DEGREES * DECI_ZOOM_WIDE / (NORMALIZED_SIZE * zoom);
	}

	/*---------------------------------------------------------------------*/
	/* free framing zoom                                                   */
	/*---------------------------------------------------------------------*/

	@Override
	public void setFFZEnabled(boolean isFFZEnabled) {
		synchronized (this) {
			mFFZEnabled = isFFZEnabled;
		}
		updateFFZAreaVisiblity();
	}

	@Override
	public synchronized boolean isFFZEnabled() {
		return mFFZEnabled;
	}

	/**
	 * True on a digital camera with the setting on and a monitor rectangle.
	 */
	@Override
	public synchronized boolean isFFZExectable() {
		return mFFZEnabled && mDigitalControllerEnabled && hasMonitor();
	}

	/**
	 * Listeners are told only about a change.
	 */
	@Override
	public void setFFZAreaVisiblity(boolean isVisible) {
		FFZAreaVisiblityNotifiable notifier;
		synchronized (this) {
			if (mFFZAreaVisible == isVisible) {
				return;
			}
			mFFZAreaVisible = isVisible;
			notifier = mFFZAreaVisiblityNotifier;
		}
		if (notifier != null) {
			notifier.notify(isVisible);
		}
	}

	/**
	 * The area is shown while a double tap would zoom in: free framing zoom executable and the
	 * picture not zoomed.
	 */
	private void updateFFZAreaVisiblity() {
		boolean visible;
		synchronized (this) {
			visible = isFFZExectable() && (mDeciZoom <= DECI_ZOOM_WIDE);
		}
		setFFZAreaVisiblity(visible);
	}

	@Override
	public synchronized void setFFZAreaVisiblityNotifier(FFZAreaVisiblityNotifiable notifier) {
		mFFZAreaVisiblityNotifier = notifier;
	}

	@Override
	public synchronized boolean isFFZAreaVisible() {
		return mFFZAreaVisible;
	}

	@Override
	public synchronized int getFFZTopLimit() {
		return mFFZTopLimit;
	}

	@Override
	public synchronized int getFFZLeftLimit() {
		return mFFZLeftLimit;
	}

	@Override
	public synchronized int getFFZBottomLimit() {
		return mFFZBottomLimit;
	}

	@Override
	public synchronized int getFFZRightLimit() {
		return mFFZRightLimit;
	}

	@Override
	public synchronized boolean isTouchPointsInFFZArea() {
		return (mTouchXBase >= mFFZLeftLimit) && (mTouchXBase <= mFFZRightLimit)
				&& (mTouchYBase >= mFFZTopLimit) && (mTouchYBase <= mFFZBottomLimit);
	}

	/*---------------------------------------------------------------------*/
	/* position and limits                                                 */
	/*---------------------------------------------------------------------*/

	@Override
	public synchronized int getPan() {
		return mPan;
	}

	@Override
	public synchronized int getTilt() {
		return mTilt;
	}

	@Override
	public synchronized int getDeciZoom() {
		return mDeciZoom;
	}

	@Override
	public synchronized int getDeciZoomMin() {
		return mDeciZoomMin;
	}

	@Override
	public synchronized int getDeciZoomMax() {
		return mDeciZoomMax;
	}

	@Override
	public synchronized int getDeciZoomMaxByHello() {
		return mDeciZoomMaxByHello;
	}

	@Override
	public synchronized int getPanMax() {
		return mPanMax;
	}

	@Override
	public synchronized int getPanMin() {
		return mPanMin;
	}

	@Override
	public synchronized int getTiltMax() {
		return mTiltMax;
	}

	@Override
	public synchronized int getTiltMin() {
		return mTiltMin;
	}

	@Override
	public synchronized int getPresetPan() {
		return mPresetPan;
	}

	@Override
	public synchronized int getPresetTilt() {
		return mPresetTilt;
	}

	@Override
	public synchronized int getPresetDeciZoom() {
		return mPresetDeciZoom;
	}

	@Override
	public synchronized void setPan(int pan) {
		mPan = pan;
	}

	@Override
	public synchronized void setTilt(int tilt) {
		mTilt = tilt;
	}

	@Override
	public void setDeciZoom(int deciZoom) {
		synchronized (this) {
			mDeciZoom = deciZoom;
		}
		updateFFZAreaVisiblity();
	}

	@Override
	public synchronized void setDeciZoomMin(int deciZoomMin) {
		mDeciZoomMin = deciZoomMin;
	}

	@Override
	public synchronized void setDeciZoomMax(int deciZoomMax) {
		mDeciZoomMax = deciZoomMax;
	}

	@Override
	public synchronized void setDeciZoomMaxByHello(int deciZoomMax) {
		mDeciZoomMaxByHello = deciZoomMax;
	}

	@Override
	public synchronized void setPanMax(int panMax) {
		mPanMax = panMax;
	}

	@Override
	public synchronized void setPanMin(int panMin) {
		mPanMin = panMin;
	}

	@Override
	public synchronized void setTiltMax(int tiltMax) {
		mTiltMax = tiltMax;
	}

	@Override
	public synchronized void setTiltMin(int tiltMin) {
		mTiltMin = tiltMin;
	}

	@Override
	public synchronized int[] getPanTilt() {
		return new int[] { mPan, mTilt };
	}

	@Override
	public synchronized void setPanTilt(int pan, int tilt) {
		mPan = pan;
		mTilt = tilt;
	}

	@Override
	public synchronized int[] getPanTiltZoom() {
		return new int[] { mPan, mTilt, mDeciZoom };
	}

	@Override
	public void setPanTiltZoom(int pan, int tilt, int deciZoom) {
		synchronized (this) {
			mPan = pan;
			mTilt = tilt;
			mDeciZoom = deciZoom;
		}
		updateFFZAreaVisiblity();
	}

	@Override
	public synchronized void setPresetPanTiltZoom(int pan, int tilt, int deciZoom) {
		mPresetPan = pan;
		mPresetTilt = tilt;
		mPresetDeciZoom = deciZoom;
	}

	/*---------------------------------------------------------------------*/
	/* notifiers                                                           */
	/*---------------------------------------------------------------------*/

	@Override
	public synchronized void setPanTiltSpeedNotifier(PanTiltSpeedNotifiable panTiltNotifiable) {
		mPanTiltSpeedNotifier = panTiltNotifiable;
	}

	@Override
	public synchronized void setCameraStatusNotifier(CameraStatusNotifiable cameraStatusNotifiable) {
		mCameraStatusNotifier = cameraStatusNotifiable;
	}

	private static int clamp(int value, int min, int max) {
		return Math.max(Math.min(value, max), min);
	}
}
