/*
 * Declares the state a pan-tilt-zoom controller reads and writes: speed settings and the command
 * values derived from them, switches for digital and mechanical control, the monitor rectangle and
 * touch position with their normalized forms, the FFZ area limits, current, limit and preset pan,
 * tilt and zoom, and flags for busy state and command results. Callers register notifiers for
 * pan-tilt speed, FFZ area visibility and camera status through setters. In this document,
 * PTZMonitorImpl.updatePTZ writes polled positions into the model through setPanTiltZoom.
 */
package com.renvetro.streaming_camera.single.middle.ptz.model;

import com.renvetro.streaming_camera.single.middle.ptz.notifier.CameraStatusNotifiable;
import com.renvetro.streaming_camera.single.middle.ptz.notifier.FFZAreaVisiblityNotifiable;
import com.renvetro.streaming_camera.single.middle.ptz.notifier.PanTiltSpeedNotifiable;

public interface PTZModel {

	public void clear();

	/**
	 * Completion is a plain flag set by the caller and read back by isCommandCompleted; it is held
	 * apart from the success flag behind getCommandResult and from the busy flag driven by setBusy
	 * and clearBusy.
	 */
	public void setCommandCompletion(boolean isCompleted);
	public boolean isCommandCompleted();
	public void notifyPanTiltSpeed();
	/**
	 * Takes no value, so the implementation picks the next setting; read the outcome through
	 * getPanTiltSpeedConfig.
	 */
	public void changeToNextPanTiltSpeed();
	public int getPanTiltSpeedConfig();
	public void setPanTiltSpeedConfig(int panTiltSpeedConfig);
	public int getZoomSpeedConfig();
	public void setZoomSpeedConfig(int zoomSpeedConfig);
	/**
	 * Zoom speed sent with a mechanical zoom position (MechaShortTeleCommand,
	 * MechaShortWideCommand): 1 to 3, from the zoom speed setting.
	 */
	public int getCameraZoomSpeedParam();

	public int getDigitalWideBeginSpeed();
	/**
	 * The setter takes a wide-begin command value, not a speed; getDigitalWideBeginSpeed returns
	 * the speed derived from it, and the tele pair below works the same way.
	 */
	public void setDigitalWideBeginSpeedByWideBeginCommand(int wideBeginCommand);

	public int getDigitalTeleBeginSpeed();
	public void setDigitalTeleBeginSpeedByTeleBeginCommand(int teleBeginCommand);

	public int getDigitalLongPanSpeed();
	public int getDigitalLongTiltSpeed();
	public int getDigitalShortPanSpeed();
	public int getDigitalShortZoomSpeed();
	public int getDigitalShortTiltSpeed();
	public int getDigitalShortZoomStep();
	public int getDigitalShortPanPixels();
	public int getDigitalShortTiltPixels();
	/**
	 * Pan and zoom are both passed in, so the result can be computed for any zoom level, not only
	 * the one stored by setDeciZoom; the tilt variant takes the same pair of inputs.
	 */
	public int getDigitalPanByDeciZoom(int pan, int deciZoom);
	public int getDigitalTiltByDeciZoom(int tilt, int deciZoom);

	public int getLongPanRightSpeedCommand();
	public int getLongPanLeftSpeedCommand();
	public int getLongTiltUpSpeedCommand();
	public int getLongTiltDownSpeedCommand();
	public int getLongWideCommand();
	public int getLongTeleCommand();
	public int getLongPanTiltStopCommand();
	public int getFlickPanSpeed();
	public int getFlickTiltSpeed();
	public int getShortZoomStep();
	public int getShortPanSpeed();
	public int getShortTiltSpeed();
	public int getShortPanDegrees();
	public int getShortTiltDegrees();

	public int getHomeX();
	public int getHomeY();

	public boolean isDISEnabled();
	public int getDIS();
	public void setDIS(int dis);
	public boolean isDigitalControllerEnabled();
	public void setDigitalControllerEnable(boolean flag);
	public boolean isMechaControllerEnabled();
	public void setMechaControllerEnable(boolean flag);
	public boolean isPanTiltControllable();
	public void setPanTiltControllable(boolean flag);

	public int getImageStabilizerMode();
	public void setImageStabilizerMode(int imageStabilizerMode);

	public int[] getTouchBase();
	public void setTouchBase(int touchXBase, int touchYBase);
	public int getTouchXBase();
	public void setTouchXBase(int touchXBase);
	public int getTouchYBase();
	public void setTouchYBase(int touchYBase);
	public boolean setMonitorRect(int left, int top, int right, int bottom);
	public boolean createLimitRectTable();
	public int getMonitorTop();
	public int getMonitorLeft();
	public int getMonitorBottom();
	public int getMonitorRight();
	public int getMonitorWidth();
	public int getMonitorHeight();

	/**
	 * Takes no arguments, so its inputs must already be stored in the model;
	 * setNormalizedTouchBase sets the normalized values directly instead of deriving them.
	 */
	public boolean calculateNormalizedTouchBase();
	public void setNormalizedTouchBase(int normalizedTouchBaseX, int normalizedTouchBaseY);
	public int getNormalizedTouchX();
	public int getNormalizedTouchY();
	public int getNormalizedMonitorHeight();
	public int getNormalizedMonitorWidth();

	public void setFFZEnabled(boolean isFFZEnabled);
	public boolean isFFZEnabled();
	/**
	 * Has its own query apart from isFFZEnabled and no setter, so its answer comes from the
	 * implementation's state.
	 */
	public boolean isFFZExectable();
	public void setFFZAreaVisiblity(boolean isVisible);
	public void setFFZAreaVisiblityNotifier(FFZAreaVisiblityNotifiable notifier);
	public boolean isFFZAreaVisible();
	public int getFFZTopLimit();
	public int getFFZLeftLimit();
	public int getFFZBottomLimit();
	public int getFFZRightLimit();

	public int getMotionPanSpeed();
	public int getMotionTiltSpeed();
	public int getMotionPanMax();
	public int getMotionPanMin();
	public int getMotionTiltMax();
	public int getMotionTiltMin();

	public boolean getCommandResult();
	public void setCommandResult(boolean result);

	public void setBusy();
	public void clearBusy();
	public boolean isBusy();

	public int getPan();
	public int getTilt();
	public int getDeciZoom();
	public int getDeciZoomMin();
	public int getDeciZoomMax();
	/**
	 * The ByHello maximum has its own getter and setter beside setDeciZoomMax, so two zoom maxima
	 * are held side by side.
	 */
	public int getDeciZoomMaxByHello();
	public int getPanMax();
	public int getPanMin();
	public int getTiltMax();
	public int getTiltMin();
	public int getPresetPan();
	public int getPresetTilt();
	public int getPresetDeciZoom();
	public void setPan(int pan);
	public void setTilt(int tilt);
	public void setDeciZoom(int deciZoom);
	public void setDeciZoomMin(int deciZoomMin);
	public void setDeciZoomMax(int deciZoomMax);
	public void setDeciZoomMaxByHello(int deciZoomMax);
	public void setPanMax(int panMax);
	public void setPanMin(int panMin);
	public void setTiltMax(int tiltMax);
	public void setTiltMin(int tiltMin);

	public int getDigitalHomeX();
	public int getDigitalHomeY();

	public int[] getPanTilt();
	public void setPanTilt(int pan, int tilt);
	public int[] getPanTiltZoom();
	/**
	 * PTZMonitorImpl.updatePTZ calls this with its latest polled pan, tilt and zoom together in
	 * one call.
	 */
	public void setPanTiltZoom(int pan, int tilt, int deciZoom);
	/**
	 * Preset values are stored apart from the current position and read through getPresetPan,
	 * getPresetTilt and getPresetDeciZoom.
	 */
	public void setPresetPanTiltZoom(int pan, int tilt, int deciZoom);
	/**
	 * @brief 正規化された値をレンズ回動角度に変換する
	 * @param normalizedTouchBaseX
	 */
	public int getPanRotationDegreesByTouchX(int normalizedTouchBaseX);
	/**
	 * @brief 正規化された値をレンズ傾動角度に変換する
	 * @param normalizedTouchBaseY
	 */
	public int getTiltRotationDegreesByTouchY(int normalizedTouchBaseY);

	public void setPanTiltSpeedNotifier(PanTiltSpeedNotifiable panTiltNotifiable);


	public void setCameraStatusNotifier(CameraStatusNotifiable cameraStatusNotifiable);

	public boolean isTouchPointsInFFZArea();

}
