/*
 * Judges a touch under mechanical pan/tilt from raw events: the first move turns it into a flick
 * handled by FlickPanTiltState, and a touch-up with no move before it returns to idle with no
 * command.
 */
package com.renvetro.streaming_camera.single.middle.ptz.state;

import com.renvetro.streaming_camera.single.middle.ptz.PTZContext;

public class TouchJudgeMechaPanTiltState extends PTZStateBase {

    private static PTZState sState = new TouchJudgeMechaPanTiltState();
	private static final String TAG = "TouchJudgeMechaPanTiltState";

    private TouchJudgeMechaPanTiltState() {
    }

    public static PTZState getState() {
        return sState;
    }

    @Override
    public void onMonitorViewTouchActionMove(PTZContext context, int x, int y) {
        // This first move only switches state; its coordinates are not passed to doFlickPanTilt,
        // so panning begins with the next move.
        context.changeState(FlickPanTiltState.getState());
    }

    @Override
    public void onMonitorViewTouchActionUp(PTZContext context, int x, int y) {
        context.changeState(IdleState.getState());
    }

    @Override
    public String toString() {
        return "TOUCH_JUDGE_MECHA_PAN_TILT";
    }
}
