/*
 * Moves the camera one short step upward. It sends a pan/tilt target that keeps the current pan
 * and raises tilt by the short tilt step, then waits for the response through the base class. The
 * model's tilt is updated only after both steps succeed.
 */
package com.renvetro.streaming_camera.single.middle.ptz.command.mecha;

import com.renvetro.streaming_camera.single.middle.camera.ptz.PTZController;
import com.renvetro.streaming_camera.single.middle.ptz.command.PTZCommand;
import com.renvetro.streaming_camera.single.middle.ptz.model.PTZModel;

/**
 * ショートチルト上コマンド
 */
public class MechaShortTiltUpCommand extends MechaCommandBase implements PTZCommand {
  private static final String TAG = MechaShortTiltUpCommand.class.getSimpleName();
  private static final boolean D = false;
  
  public MechaShortTiltUpCommand(
      PTZModel ptzModel,
      PTZController ptzController,
      Object ptzCommandWaitObject,
      PTZController.OnPTZControllerListener commandListener) {
    super(ptzModel, ptzController, ptzCommandWaitObject, commandListener);
  }

  @Override
  public boolean execute() {
    int pan = mModel.getPan();
    // The target is clamped from above at the tilt maximum. For example, tilt 80, step 15 and
    // maximum 90 give a raw 95 that becomes 90.
    int tilt = Math.min(mModel.getTilt() + mModel.getShortTiltDegrees(), mModel.getTiltMax());
    int panSpeed = mModel.getShortPanSpeed();
    int tiltSpeed = mModel.getShortTiltSpeed();
    // The current pan is resent unchanged, so only tilt moves.
    boolean result = mController.setPanTiltPosition(pan, tilt, panSpeed, tiltSpeed, mCommandListener);
    if (result) {
      result = super.waitCommandResponse();
      if (result) {
        // Reached only on success, so a failed move leaves the stored tilt as it was.
        mModel.setTilt(tilt);
      }
    }
    return result;
  }
}
