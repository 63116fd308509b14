/*
 * Resting state of the pan/tilt/zoom machine, from which every button or touch sequence starts.
 * Zoom and pan/tilt presses only move to their judge states; the camera command waits until the
 * judge state sees a release or a long press. Home, speed and preset actions run at once and then
 * pass idle again. The register button toggles a flag on the context, and that flag decides
 * whether the next preset click stores or recalls. A touch-down picks a touch judge state from the
 * context's control type.
 */
package com.renvetro.streaming_camera.single.middle.ptz.state;

import com.renvetro.streaming_camera.single.middle.ptz.PTZContext;

public class IdleState extends PTZStateBase {

    private static PTZState sState = new IdleState();
	private static final String TAG = "IdleState";

    private IdleState() {}

    public static PTZState getState() {return sState;}

    @Override
    public void onZoomButtonPressed(PTZContext context, int buttonId) {
        context.changeState(ZoomJudgeState.getState());
    }

    @Override
    public void onPanTiltButtonPressed(PTZContext context, int buttonId) {
        context.changeState(PanTiltJudgeState.getState());
    }

    @Override
    public void onHomeButtonClicked(PTZContext context) {
        context.doHomePosition();
        context.changeState(getState());
    }

    @Override
    public void onRegistButtonClicked(PTZContext context) {
        // Flips the register flag and reports the new value, so two clicks in a row leave
        // registration off again.
        if (true == context.doGetPresetRegistStatus()) {
            context.doSetPresetRegistStatus(false);
            context.doNotifyPresetStateChange(false);
        } else {
            context.doSetPresetRegistStatus(true);
            context.doNotifyPresetStateChange(true);
        }
    }

    @Override
    public void onPresetButtonClicked(PTZContext context, int presetIndex) {
        // While registering, the preset is stored and register mode is then cleared, so storing
        // another preset needs a fresh register click; otherwise the preset is recalled.
        if (true == context.doGetPresetRegistStatus()) {
            context.doRegistPreset(presetIndex);
            context.doSetPresetRegistStatus(false);
            context.doNotifyPresetStateChange(false);
        } else {
            context.doRecallPreset(presetIndex);
            context.changeState(getState());
        }
    }

    @Override
    public void onPanTiltSpeedButtonClicked(PTZContext context) {
        context.doChangePanTiltSpeed();
        context.changeState(getState());
    }

    @Override
    public void onMonitorViewTouchActionDown(PTZContext context, int x, int y) {
        // The coordinates are recorded before the control type is checked, so they are stored even
        // when the type is neither mechanical nor digital and the machine stays idle.
        context.doActionDownCoords(x, y);
        int panTiltControlType = context.getPanTiltControlType();
        // 1: mechanical flick pan/tilt, 2: digital flick pan/tilt
        if (PTZContext.PAN_TILT_CONTROL_TYPE_MECHA == panTiltControlType) {
            context.changeState(TouchJudgeMechaPanTiltState.getState());
        } else if (PTZContext.PAN_TILT_CONTROL_TYPE_DIGITAL == panTiltControlType) {
            context.changeState(TouchJudgeDigitalPanTiltState.getState());
        } else {
            context.changeState(getState());
        }
    }

    @Override
    public String toString() {
        return "IDLE";
    }
}
