package com.renvetro.streaming_camera.single.middle.ptz.state;

import com.renvetro.streaming_camera.single.middle.ptz.PTZContext;

/**
 * Waits after a pan/tilt arrow is pressed to tell a tap from a hold. A release first gives one
 * short step, and a long press first starts continuous motion.
 */
public class PanTiltJudgeState extends PTZStateBase {

    private static final boolean D = false;

    private static PTZState sState = new PanTiltJudgeState();
	private static final String TAG = "PanTiltJudgeState";

    private PanTiltJudgeState() {
    }

    public static PTZState getState() {
        return sState;
    }

    @Override
    public void onPanTiltButtonLongPressed(PTZContext context, int buttonId) {
        // 0: pan right, 1: pan left, 2: tilt up, 3: tilt down
        if (0 == buttonId) {
            context.doStartLongPanRight();
        } else if (1 == buttonId) {
            context.doStartLongPanLeft();
        } else if (2 == buttonId) {
            context.doStartLongTiltUp();
        } else if (3 == buttonId) {
            context.doStartLongTiltDown();
        }
        // Moves to the long state even for an unmatched id, so the later release still comes back
        // to idle.
        context.changeState(LongPanTiltState.getState());
    }

    @Override
    public void onPanTiltButtonReleased(PTZContext context, int buttonId) {
        if (0 == buttonId) {
            context.doShortPanRight();
        } else if (1 == buttonId) {
            context.doShortPanLeft();
        } else if (2 == buttonId) {
            context.doShortTiltUp();
        } else if (3 == buttonId) {
            context.doShortTiltDown();
        }
        context.changeState(IdleState.getState());
    }

    @Override
    public String toString() {
        return "PANTILT_JUDGE";
    }

}
