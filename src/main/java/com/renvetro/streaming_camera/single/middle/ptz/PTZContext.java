/*
 * Declares the operations a PTZ state object can ask its owner to perform. changeState swaps the
 * current PTZState. The query methods report lock, free-framing zoom and control type. The do
 * methods cover home, short moves, long moves, touch coordinates, presets, speed, sensor lock and
 * motion pan/tilt mode.
 */
package com.renvetro.streaming_camera.single.middle.ptz;

import com.renvetro.streaming_camera.single.middle.ptz.state.PTZState;

public interface PTZContext {
	/**
	 * getPanTiltControlType is expected to return one of these three values: none, mecha or
	 * digital.
	 */
	public static final int PAN_TILT_CONTROL_TYPE_NONE		= 0;

	public static final int PAN_TILT_CONTROL_TYPE_MECHA		= 1;

	public static final int PAN_TILT_CONTROL_TYPE_DIGITAL	= 2;

	void changeState(PTZState state);

	boolean isMotionSensorLocked();

	boolean isFFZEnabled();

	int getPanTiltControlType();

	void doHomePosition();

	void doShortWide();

	void doShortTele();

	void doShortTiltUp();

	void doShortTiltDown();

	void doShortPanLeft();

	void doShortPanRight();

	/**
	 * Long movements are split into a start method and a stop method for each zoom and pan/tilt
	 * direction.
	 */
	void doStartLongWide();

	void doStopLongWide();

	void doStartLongTele();

	void doStopLongTele();

	void doStartLongTiltUp();

	void doStopLongTiltUp();

	void doStartLongTiltDown();

	void doStopLongTiltDown();

	void doStartLongPanLeft();

	void doStopLongPanLeft();

	void doStartLongPanRight();

	void doStopLongPanRight();

	void doActionDownCoords(int x,int y);

	void doNotifyPresetStateChange(boolean isRegistMode);

	void doSetPresetRegistStatus(boolean isRegistMode);

	boolean doGetPresetRegistStatus();

	void doRecallPreset(int presetNumber);

	void doRegistPreset(int presetNumber);

	void doChangePanTiltSpeed();

	void doToggleSensorLockMode();

	void doFreeFramingZoom(int doubleTapX, int doubleTapY);

	void doFlickPanTilt(int x, int y);

	void doEnterMotionPanTiltMode();

	void doExitMotionPanTiltMode();

	void doMotionPTHomePosition();
}
