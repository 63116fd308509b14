/*
 * Decides whether a zoom press from idle is a tap or a hold. A long press starts continuous tele
 * or wide zoom and moves to LongZoomState, which stops it on release. A release that comes first
 * sends one short zoom step and returns to idle.
 */
package com.renvetro.streaming_camera.single.middle.ptz.state;

import com.renvetro.streaming_camera.single.middle.ptz.PTZContext;
import com.renvetro.streaming_camera.single.middle.ptz.view.ViewConstants;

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
        if (ViewConstants.BUTTON_ZOOM_TELE == buttonId) {
            context.doStartLongTele();
        } else if (ViewConstants.BUTTON_ZOOM_WIDE == buttonId) {
            context.doStartLongWide();
        }
        context.changeState(LongZoomState.getState());
    }

    @Override
    public void onZoomButtonReleased(PTZContext context, int buttonId) {
        if (ViewConstants.BUTTON_ZOOM_TELE == buttonId) {
            context.doShortTele();
        } else if (ViewConstants.BUTTON_ZOOM_WIDE == buttonId) {
            context.doShortWide();
        }
        // Idle is restored for any id, so an unexpected id leaves the judge state without sending
        // a zoom command.
        context.changeState(IdleState.getState());
    }

    @Override
    public String toString() {
        return "ZOOM_JUDGE";
    }
}
