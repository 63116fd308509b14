package com.renvetro.streaming_camera.single.middle.ptz.state;

import com.renvetro.streaming_camera.single.middle.ptz.PTZContext;

/**
 * Waits after a zoom button press. A release first gives one short zoom step, and a long press
 * first starts continuous zoom.
 */
public class ZoomJudgeState extends PTZStateBase {

    private static final boolean D = false;

    private static PTZState sState = new ZoomJudgeState();
	private static final String TAG = "ZoomJudgeState";

    private ZoomJudgeState() {
    }

    public static PTZState getState() {
        return sState;
    }

    @Override
    public void onZoomButtonLongPressed(PTZContext context, int buttonId) {
        // 4: tele, 5: wide
        if (4 == buttonId) {
            context.doStartLongTele();
        } else if (5 == buttonId) {
            context.doStartLongWide();
        }
        // Goes to the long state for any id, so the later release returns to idle.
        context.changeState(LongZoomState.getState());
    }

    @Override
    public void onZoomButtonReleased(PTZContext context, int buttonId) {
        if (4 == buttonId) {
            context.doShortTele();
        } else if (5 == buttonId) {
            context.doShortWide();
        }
        context.changeState(IdleState.getState());
    }

    @Override
    public String toString() {
        return "ZOOM_JUDGE";
    }
}
