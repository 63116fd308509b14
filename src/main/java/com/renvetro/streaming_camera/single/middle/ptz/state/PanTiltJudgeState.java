/*
 * Waits after a pan/tilt button press to learn whether it is a tap or a hold. A long press starts
 * continuous movement in the pressed direction and hands over to LongPanTiltState, which stops it
 * on release. A release that comes first sends a single short step and returns to idle. Only the
 * first of the two events matters, because both handlers leave this state.
 */
package com.renvetro.streaming_camera.single.middle.ptz.state;

import com.renvetro.streaming_camera.single.middle.ptz.PTZContext;
import com.renvetro.streaming_camera.single.middle.ptz.view.ViewConstants;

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
        if (ViewConstants.BUTTON_PAN_RIGHT == buttonId) {
            context.doStartLongPanRight();
        } else if (ViewConstants.BUTTON_PAN_LEFT == buttonId) {
            context.doStartLongPanLeft();
        } else if (ViewConstants.BUTTON_TILT_UP == buttonId) {
            context.doStartLongTiltUp();
        } else if (ViewConstants.BUTTON_TILT_DOWN == buttonId) {
            context.doStartLongTiltDown();
        }
        // The state changes even for an unrecognised id; LongPanTiltState then finds no direction
        // to match on release, so no stop is sent.
        context.changeState(LongPanTiltState.getState());
    }

    @Override
    public void onPanTiltButtonReleased(PTZContext context, int buttonId) {
        if (ViewConstants.BUTTON_PAN_RIGHT == buttonId) {
            context.doShortPanRight();
        } else if (ViewConstants.BUTTON_PAN_LEFT == buttonId) {
            context.doShortPanLeft();
        } else if (ViewConstants.BUTTON_TILT_UP == buttonId) {
            context.doShortTiltUp();
        } else if (ViewConstants.BUTTON_TILT_DOWN == buttonId) {
            context.doShortTiltDown();
        }
        context.changeState(IdleState.getState());
    }

    @Override
    public String toString() {
        return "PANTILT_JUDGE";
    }

}
