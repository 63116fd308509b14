/*
 * Moves the camera one short step downward. It sends a pan/tilt target that keeps the current pan
 * and lowers tilt by the short tilt step, then waits for the response. The new tilt is written to
 * the model only after both the send and the wait succeed.
 */
package com.renvetro.streaming_camera.single.middle.ptz.command.mecha;

import com.renvetro.streaming_camera.single.middle.camera.ptz.PTZController;
import com.renvetro.streaming_camera.single.middle.ptz.command.PTZCommand;
import com.renvetro.streaming_camera.single.middle.ptz.model.PTZModel;

/**
 * ショートチルト下コマンド
 */
public class MechaShortTiltDownCommand extends MechaCommandBase implements PTZCommand {
  private static final String TAG = MechaShortTiltDownCommand.class.getSimpleName();
  private static final boolean D = false;
  
  public MechaShortTiltDownCommand(
      PTZModel ptzModel,
      PTZController ptzController,
      Object ptzCommandWaitObject,
      PTZController.OnPTZControllerListener commandListener) {
    super(ptzModel, ptzController, ptzCommandWaitObject, commandListener);
  }

  @Override
  public boolean execute() {
    int pan = mModel.getPan();
    // The target is clamped from below at the tilt minimum. For example, tilt 0, step 15 and
    // minimum -30 give -15, while tilt -20 gives a raw -35 that becomes -30.
    int tilt = Math.max(mModel.getTilt() - mModel.getShortTiltDegrees(), mModel.getTiltMin());
    int panSpeed = mModel.getShortPanSpeed();
    int tiltSpeed = mModel.getShortTiltSpeed();
    // The short pan speed is still supplied even though pan stays the same.
    boolean result = mController.setPanTiltPosition(pan, tilt, panSpeed, tiltSpeed, mCommandListener);
    if (result) {
      result = super.waitCommandResponse();
      if (result) {
        // Skipped on any failure, so the model's tilt is left unchanged.
        mModel.setTilt(tilt);
      }
    }
    return result;
  }
}
