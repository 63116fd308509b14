/*
 * Long zoom inside motion-sensor mode, entered from MotionPanTiltZoomJudgeState after continuous
 * tele or wide zoom has started. It works like LongZoomState, except that release leads back to
 * MotionPanTiltState.
 */
package com.renvetro.streaming_camera.single.middle.ptz.state;

import com.renvetro.streaming_camera.single.middle.ptz.PTZContext;
import com.renvetro.streaming_camera.single.middle.ptz.view.ViewConstants;

public class MotionPanTiltLongZoomState extends PTZStateBase {

    private static final boolean D = false;

    private static PTZState sState = new MotionPanTiltLongZoomState();
	private static final String TAG = "MotionPanTiltLongZoomState";

    private MotionPanTiltLongZoomState() {
    }

    public static PTZState getState() {
        return sState;
    }

    @Override
    public void onZoomButtonReleased(PTZContext context , int buttonId) {
        // 4: tele, 5: wide
        if (ViewConstants.BUTTON_ZOOM_TELE == buttonId) {
            context.doStopLongTele();
        } else if (ViewConstants.BUTTON_ZOOM_WIDE == buttonId) {
            context.doStopLongWide();
        }
        // Runs for every released id, including one that matched neither zoom button and so sent
        // no stop.
        context.changeState(MotionPanTiltState.getState());
    }

    @Override
    public String toString() {
        return "MOTION_PANTILT_LONG_ZOOM";
    }
}
