/*
 * Moves the camera one short step to the left. It sends an absolute pan/tilt target built from the
 * model's current pan and its short-pan step, keeping tilt where it is. The new pan is stored in
 * the model only after the controller accepts the request and the base class's response wait
 * reports success.
 */
package com.renvetro.streaming_camera.single.middle.ptz.command.mecha;

import com.renvetro.streaming_camera.single.middle.camera.ptz.PTZController;
import com.renvetro.streaming_camera.single.middle.ptz.command.PTZCommand;
import com.renvetro.streaming_camera.single.middle.ptz.model.PTZModel;

/**
 * ショートパン左コマンド
 */
public class MechaShortPanLeftCommand extends MechaCommandBase implements PTZCommand {
  private static final String TAG = MechaShortPanLeftCommand.class.getSimpleName();
  private static final boolean D = false;
  
  public MechaShortPanLeftCommand(
      PTZModel ptzModel,
      PTZController ptzController,
      Object ptzCommandWaitObject,
      PTZController.OnPTZControllerListener commandListener) {
    super(ptzModel, ptzController, ptzCommandWaitObject, commandListener);
  }

  @Override
  public boolean execute() {
    // The target is clamped from below at the pan minimum. For example, pan 10, step 30 and
    // minimum -170 give -20, while pan -160 gives a raw -190 that becomes -170.
    int pan = Math.max(mModel.getPan() - mModel.getShortPanDegrees(), mModel.getPanMin());
    int tilt = mModel.getTilt();
    int panSpeed = mModel.getShortPanSpeed();
    int tiltSpeed = mModel.getShortTiltSpeed();
    // The current tilt and the short tilt speed are passed along with the new pan, so only the pan
    // axis changes.
    boolean result = mController.setPanTiltPosition(pan, tilt, panSpeed, tiltSpeed, mCommandListener);
    if (result) {
      result = super.waitCommandResponse();
      if (result) {
        // Reached only when both the send and the wait succeed, so a failure leaves the model's
        // pan unchanged.
        mModel.setPan(pan);
      }
    }
    return result;
  }
}
