/*
 * Base state of the motion-sensor mode, a cycle separate from the one built on IdleState. It
 * toggles sensor lock, sends a motion home command, routes zoom presses to a motion-specific judge
 * state and starts touch drags.
 */
package com.renvetro.streaming_camera.single.middle.ptz.state;

import com.renvetro.streaming_camera.single.middle.ptz.PTZContext;

public class MotionPanTiltState extends PTZStateBase {

    private static PTZState sState = new MotionPanTiltState();
	private static final String TAG = "MotionPanTiltState";

    private MotionPanTiltState() {}

    public static PTZState getState() {return sState;}

    @Override
    public void onSensorLockButtonClicked(PTZContext context) {
        context.doToggleSensorLockMode();
        context.changeState(getState());
    }

    @Override
    public void onZoomButtonPressed(PTZContext context, int buttonId) {
        context.changeState(MotionPanTiltZoomJudgeState.getState());
    }

    @Override
    public void onMonitorViewTouchActionDown(PTZContext context, int x, int y) {
        // A touch pan/tilt is allowed only while the sensor is locked. Otherwise the down event is
        // dropped and no coordinates are stored, and the later move and up events are ignored here
        // because this class does not override them.
        if (true == context.isMotionSensorLocked()) {
            context.doActionDownCoords(x, y);
            context.changeState(MotionPanTiltFlickState.getState());
        }
    }

    @Override
    public void onMotionPTHomeButtonClicked(PTZContext context) {
        context.doMotionPTHomePosition();
    }

    @Override
    public String toString() {
        return "MOTION_PANTILT";
    }
}
