/*
 * Decides whether a zoom press inside motion-sensor mode is a tap or a hold. A long press starts
 * continuous zoom and moves to MotionPanTiltLongZoomState; a release that arrives first sends one
 * short zoom step and returns to MotionPanTiltState. Whichever event comes first decides, because
 * both handlers leave this state.
 */
package com.renvetro.streaming_camera.single.middle.ptz.state;

import com.renvetro.streaming_camera.single.middle.ptz.PTZContext;
import com.renvetro.streaming_camera.single.middle.ptz.view.ViewConstants;

public class MotionPanTiltZoomJudgeState extends PTZStateBase {

    private static final boolean D = false;

    private static PTZState sState = new MotionPanTiltZoomJudgeState();
	private static final String TAG = "MotionPanTiltZoomJudgeState";

    private MotionPanTiltZoomJudgeState() {
    }

    public static PTZState getState() {
        return sState;
    }

    @Override
    public void onZoomButtonLongPressed(PTZContext context, int buttonId) {
        // 4: tele, 5: wide
        if (ViewConstants.BUTTON_ZOOM_TELE == buttonId) {
            context.doStartLongTele();
        } else if (ViewConstants.BUTTON_ZOOM_WIDE == buttonId) {
            context.doStartLongWide();
        }
        context.changeState(MotionPanTiltLongZoomState.getState());
    }

    @Override
    public void onZoomButtonReleased(PTZContext context, int buttonId) {
        if (ViewConstants.BUTTON_ZOOM_TELE == buttonId) {
            context.doShortTele();
        } else if (ViewConstants.BUTTON_ZOOM_WIDE == buttonId) {
            context.doShortWide();
        }
        // An unknown button id sends no command but still leaves the judge state.
        context.changeState(MotionPanTiltState.getState());
    }

    @Override
    public String toString() {
        return "MOTION_PANTILT_ZOOM_JUDGE";
    }
}
