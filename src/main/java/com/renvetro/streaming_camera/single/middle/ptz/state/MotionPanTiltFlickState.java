/*
 * Drag phase of a touch pan/tilt inside motion-sensor mode: move events forward the touch point to
 * the context's flick pan/tilt, and touch-up goes back to MotionPanTiltState rather than to idle,
 * so the machine stays in motion mode.
 */
package com.renvetro.streaming_camera.single.middle.ptz.state;

import com.renvetro.streaming_camera.single.middle.ptz.PTZContext;

public class MotionPanTiltFlickState extends PTZStateBase {

    private static PTZState sState = new MotionPanTiltFlickState();
	private static final String TAG = "MotionPanTiltFlickState";

    private MotionPanTiltFlickState() {
    }

    public static PTZState getState() {
        return sState;
    }

    @Override
    public void onMonitorViewTouchActionMove(PTZContext context, int x, int y) {
        context.doFlickPanTilt(x, y);
    }

    @Override
    public void onMonitorViewTouchActionUp(PTZContext context, int x, int y) {
        context.changeState(MotionPanTiltState.getState());
    }

    @Override
    public String toString() {
        return "MOTION_PANTILT_FLICK";
    }
}
