/*
 * Receives raw input from the control views' listeners. Button callbacks identify the button by an
 * int kind, which is a ViewConstants id in the activity. Monitor-view callbacks carry the touch
 * coordinates as x and y.
 */
package com.renvetro.streaming_camera.single.middle.ptz;

public interface UIEventHandler {
	void onPanTiltButtonPressed(int buttonKind);

	void onPanTiltButtonLongPressed(int buttonKind);

	void onPanTiltButtonReleased(int buttonKind);

	void onZoomButtonPressed(int buttonKind);

	void onZoomButtonLongPressed(int buttonKind);

	void onZoomButtonReleased(int buttonKind);

	/**
	 * The monitor view reports down, move and up, plus scroll, long press, single tap and double
	 * tap.
	 */
	void onMonitorViewTouchActionDown(int coordX, int coordY);

	void onMonitorViewTouchActionUp(int coordX, int coordY);

	void onMonitorViewTouchActionMove(int coordX, int coordY);

	void onMonitorViewScrolled(int coordX, int coordY);

	void onMonitorViewLongPressed(int coordX, int coordY);

	void onMonitorViewSingleTapConfirmed(int coordX, int coordY);

	void onMonitorViewDoubleTapped(int coordX, int coordY);

	void onPresetButtonClicked(int buttonKind);

	void onPanTiltSpeedButtonClicked();

	void onSensorLockButtonClicked();

	void onMotionPTHomeButtonClicked();
}
