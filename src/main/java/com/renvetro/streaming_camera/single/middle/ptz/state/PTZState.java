/*
 * Event interface for the pan/tilt/zoom control machine. Each method stands for one user input
 * from the buttons or the monitor view, or for a status response. Each takes the context that
 * holds the machine's data and issues camera commands. Because states receive the context on every
 * call instead of keeping it, the single shared instance of each state can serve any context. A
 * state reacts by calling the context's do methods and may call changeState to hand control to the
 * next state.
 */
package com.renvetro.streaming_camera.single.middle.ptz.state;

import com.renvetro.streaming_camera.single.middle.ptz.PTZContext;

public interface PTZState {

    public void onZoomButtonPressed(PTZContext context, int buttonId);
    public void onZoomButtonLongPressed(PTZContext context, int buttonId);
    public void onZoomButtonReleased(PTZContext context, int buttonId);
    public void onPanTiltButtonPressed(PTZContext context, int buttonId);
    public void onPanTiltButtonLongPressed(PTZContext context, int buttonId);
    public void onPanTiltButtonReleased(PTZContext context, int buttonId);
    public void onHomeButtonClicked(PTZContext context);
    public void onPresetButtonClicked(PTZContext context, int presetIndex);
    public void onRegistButtonClicked(PTZContext context);
    public void onSensorLockButtonClicked(PTZContext context);
    public void onMotionPTHomeButtonClicked(PTZContext context);
    public void onPanTiltSpeedButtonClicked(PTZContext context);
    public void onMonitorViewTouchActionDown(PTZContext context, int x, int y);
    public void onMonitorViewTouchActionMove(PTZContext context, int x, int y);
    public void onMonitorViewTouchActionUp(PTZContext context, int x, int y);
    public void onMonitorViewDoubleTapped(PTZContext context, int x, int y);
    public void onMonitorViewLongPressed(PTZContext context, int x, int y);
    public void onMonitorViewScrolled(PTZContext context, int x, int y);
    public void onMonitorViewSingleTapConfirmed(PTZContext context, int x, int y);
    public void onStatusResponseObtained(PTZContext context);
}
