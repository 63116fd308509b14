/*
 * Active while a pan/tilt button is held past its long press, after PanTiltJudgeState has started
 * continuous movement. Releasing the button sends the matching stop command and returns to idle;
 * every other event falls through to the base class and is ignored.
 */
package com.renvetro.streaming_camera.single.middle.ptz.state;

import com.renvetro.streaming_camera.single.middle.ptz.PTZContext;
import com.renvetro.streaming_camera.single.middle.ptz.view.ViewConstants;

public class LongPanTiltState extends PTZStateBase {

    private static final boolean D = false;

    private static PTZState sState = new LongPanTiltState();
	private static final String TAG = "LongPanTiltState";

    private LongPanTiltState() {
    }

    public static PTZState getState() {
        return sState;
    }

    @Override
    public void onPanTiltButtonReleased(PTZContext context, int buttonId) {
        // 0: pan right, 1: pan left, 2: tilt up, 3: tilt down
        if (ViewConstants.BUTTON_PAN_RIGHT == buttonId) {
            context.doStopLongPanRight();
        } else if (ViewConstants.BUTTON_PAN_LEFT == buttonId) {
            context.doStopLongPanLeft();
        } else if (ViewConstants.BUTTON_TILT_UP == buttonId) {
            context.doStopLongTiltUp();
        } else if (ViewConstants.BUTTON_TILT_DOWN == buttonId) {
            context.doStopLongTiltDown();
        }
        // Idle is restored even when the button id matches none of the four directions, and in
        // that case no stop is sent.
        context.changeState(IdleState.getState());
    }

    @Override
    public String toString() {
        return "LONG_PANTILT";
    }
}
