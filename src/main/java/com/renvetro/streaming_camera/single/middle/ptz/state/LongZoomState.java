/*
 * Active while a zoom button is held, after ZoomJudgeState has started continuous tele or wide
 * zoom; releasing sends the matching stop and returns to idle.
 */
package com.renvetro.streaming_camera.single.middle.ptz.state;

import com.renvetro.streaming_camera.single.middle.ptz.PTZContext;
import com.renvetro.streaming_camera.single.middle.ptz.view.ViewConstants;

public class LongZoomState extends PTZStateBase {

    private static final boolean D = false;

    private static PTZState sState = new LongZoomState();
	private static final String TAG = "LongZoomState";

    private LongZoomState() {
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
        // Reached for any released id, so an id other than tele or wide still ends the long zoom
        // without a stop command.
        context.changeState(IdleState.getState());
    }

    @Override
    public String toString() {
        return "LONG_ZOOM";
    }
}
