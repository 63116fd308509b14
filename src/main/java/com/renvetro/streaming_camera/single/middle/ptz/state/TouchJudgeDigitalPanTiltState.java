/*
 * Classifies a touch on the monitor view under digital pan/tilt, using the gesture callbacks that
 * follow the down event. A confirmed single tap only returns to idle, and a double tap may run
 * free-framing zoom at the tapped point. A long press or a scroll turns the touch into a flick
 * handled by FlickPanTiltState.
 */
package com.renvetro.streaming_camera.single.middle.ptz.state;

import com.renvetro.streaming_camera.single.middle.ptz.PTZContext;

public class TouchJudgeDigitalPanTiltState extends PTZStateBase {

    private static final boolean D = false;

    private static PTZState sState = new TouchJudgeDigitalPanTiltState();
	private static final String TAG = "TouchJudgeDigitalPanTiltState";

    private TouchJudgeDigitalPanTiltState() {
    }

    public static PTZState getState() {
        return sState;
    }

    @Override
    public void onMonitorViewSingleTapConfirmed(PTZContext context, int x, int y) {
        context.changeState(IdleState.getState());
    }

    @Override
    public void onMonitorViewDoubleTapped(PTZContext context, int x, int y) {
        // The zoom runs only when the context reports the feature enabled; idle is restored either
        // way.
        if (true == context.isFFZEnabled()) {
            context.doFreeFramingZoom(x, y);
        }
        context.changeState(IdleState.getState());
    }

    @Override
    public void onMonitorViewLongPressed(PTZContext context, int x, int y) {
        context.changeState(FlickPanTiltState.getState());
    }

    @Override
    public void onMonitorViewScrolled(PTZContext context, int x, int y) {
        context.changeState(FlickPanTiltState.getState());
    }

    @Override
    public String toString() {
        return "TOUCH_JUDGE_DIGITAL_PAN_TILT";
    }
}
