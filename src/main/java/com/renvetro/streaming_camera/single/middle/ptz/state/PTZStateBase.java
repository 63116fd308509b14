/*
 * Implements every PTZState event as an empty method, so each concrete state overrides only the
 * events it handles. Any other event, in any state, sends no command and changes no state.
 */
package com.renvetro.streaming_camera.single.middle.ptz.state;

import com.renvetro.streaming_camera.single.middle.ptz.PTZContext;

public class PTZStateBase  implements PTZState {

    @Override
    public void onZoomButtonPressed(PTZContext context , int buttonId) {
        //不正動作なので何もしない
    }
    @Override
    public void onZoomButtonLongPressed(PTZContext context , int buttonId) {
        //不正動作なので何もしない
    }
    @Override
    public void onZoomButtonReleased(PTZContext context, int buttonId) {
        //不正動作なので何もしない
    }

    @Override
    public void onPanTiltButtonPressed(PTZContext context , int buttonId) {
        //不正動作なので何もしない
    }
    @Override
    public void onPanTiltButtonLongPressed(PTZContext context , int buttonId) {
        //不正動作なので何もしない
    }
    @Override
    public void onPanTiltButtonReleased(PTZContext context , int buttonId) {
        //不正動作なので何もしない
    }

    @Override
    public void onHomeButtonClicked(PTZContext context) {
        //不正動作なので何もしない
    }
    @Override
    public void onPresetButtonClicked(PTZContext context , int presetIndex) {
        //不正動作なので何もしない
    }
    @Override
    public void onRegistButtonClicked(PTZContext context) {
        //不正動作なので何もしない
    }
    @Override
    public void onSensorLockButtonClicked(PTZContext context) {
        //不正動作なので何もしない
    }
    @Override
    public void onMotionPTHomeButtonClicked(PTZContext context) {
        //不正動作なので何もしない
    }
    @Override
    public void onPanTiltSpeedButtonClicked(PTZContext context) {
        //不正動作なので何もしない
    }
    /**
     * Among these states, only IdleState and MotionPanTiltState act on a touch-down; in the
     * others, for example during a flick, a second down event changes nothing.
     */
    @Override
    public void onMonitorViewTouchActionDown(PTZContext context, int x, int y) {
        //不正動作なので何もしない
    }
    @Override
    public void onMonitorViewTouchActionMove(PTZContext context, int x, int y) {
        //不正動作なので何もしない
    }
    @Override
    public void onMonitorViewTouchActionUp(PTZContext context, int x, int y) {
        //不正動作なので何もしない
    }
    /**
     * Among these states, only TouchJudgeDigitalPanTiltState overrides the gesture callbacks, so
     * in every other state a double tap, long press, scroll or confirmed tap is dropped.
     */
    @Override
    public void onMonitorViewDoubleTapped(PTZContext context, int x, int y) {
    }
    @Override
    public void onMonitorViewLongPressed(PTZContext context, int x, int y) {
    }
    @Override
    public void onMonitorViewScrolled(PTZContext context, int x, int y) {
    }
    @Override
    public void onMonitorViewSingleTapConfirmed(PTZContext context, int x, int y) {
    }
    /**
     * None of these states overrides this, so a status response never causes a transition among
     * them.
     */
    @Override
    public void onStatusResponseObtained(PTZContext context) {
    }

}
