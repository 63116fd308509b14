/*
 * Handles the drag phase of a touch pan/tilt on the monitor view: each move event forwards the
 * current touch point to the context's flick pan/tilt, and lifting the finger returns the machine
 * to the idle state.
 */
package com.renvetro.streaming_camera.single.middle.ptz.state;

import com.renvetro.streaming_camera.single.middle.ptz.PTZContext;

public class FlickPanTiltState extends PTZStateBase {

    private static PTZState sState = new FlickPanTiltState();
	private static final String TAG = "FlickPanTiltState";

    private FlickPanTiltState() {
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
        context.changeState(IdleState.getState());
    }

    @Override
    public String toString() {
        return "FLICK_PANTILT";
    }
}
