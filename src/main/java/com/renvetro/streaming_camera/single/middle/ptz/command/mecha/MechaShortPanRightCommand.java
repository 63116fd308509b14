/*
 * Moves the camera one short step to the right. It sends an absolute pan/tilt target made of the
 * model's pan plus the short-pan step, with tilt unchanged. After the controller accepts the
 * request, it waits for the response through the base class and writes the new pan into the model
 * only if that wait succeeds.
 */
package com.renvetro.streaming_camera.single.middle.ptz.command.mecha;

import com.renvetro.streaming_camera.single.middle.camera.ptz.PTZController;
import com.renvetro.streaming_camera.single.middle.ptz.command.PTZCommand;
import com.renvetro.streaming_camera.single.middle.ptz.model.PTZModel;

/**
 * ショートパン右コマンド
 */
public class MechaShortPanRightCommand extends MechaCommandBase implements PTZCommand {
  private static final String TAG = MechaShortPanRightCommand.class.getSimpleName();
  private static final boolean D = false;
  
  public MechaShortPanRightCommand(
      PTZModel ptzModel,
      PTZController ptzController,
      Object ptzCommandWaitObject,
      PTZController.OnPTZControllerListener commandListener) {
    super(ptzModel, ptzController, ptzCommandWaitObject, commandListener);
  }

  @Override
  public boolean execute() {
    // The target is clamped from above at the pan maximum. For example, pan 150, step 30 and
    // maximum 170 give a raw 180 that becomes 170.
    int pan = Math.min(mModel.getPan() + mModel.getShortPanDegrees(), mModel.getPanMax());
    int tilt = mModel.getTilt();
    int panSpeed = mModel.getShortPanSpeed();
    int tiltSpeed = mModel.getShortTiltSpeed();
    // The unchanged tilt is resent so that only pan moves.
    boolean result = mController.setPanTiltPosition(pan, tilt, panSpeed, tiltSpeed, mCommandListener);
    if (result) {
      result = super.waitCommandResponse();
      if (result) {
        // If the send or the wait fails, the model keeps the old pan.
        mModel.setPan(pan);
      }
    }
    return result;
  }
}
