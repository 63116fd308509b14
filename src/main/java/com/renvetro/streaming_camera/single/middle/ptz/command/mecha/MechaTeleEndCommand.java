/*
 * Stops a continuous tele zoom. It clears the model's completion and result flags, sends the
 * controller's tele-end request and, if that request is accepted, waits for the response through
 * the base class. The model's zoom value is not changed here.
 */
package com.renvetro.streaming_camera.single.middle.ptz.command.mecha;

import com.renvetro.streaming_camera.single.middle.camera.ptz.PTZController;
import com.renvetro.streaming_camera.single.middle.ptz.command.PTZCommand;
import com.renvetro.streaming_camera.single.middle.ptz.model.PTZModel;

/**
 * テレ終了コマンド
 */
public class MechaTeleEndCommand extends MechaCommandBase implements PTZCommand {
  private static final String TAG = MechaTeleEndCommand.class.getSimpleName();
  private static final boolean D = false;
  
  public MechaTeleEndCommand(
      PTZModel ptzModel,
      PTZController ptzController,
      Object ptzCommandWaitObject,
      PTZController.OnPTZControllerListener commandListener) {
    super(ptzModel, ptzController, ptzCommandWaitObject, commandListener);
  }

  @Override
  public boolean execute() {
    // Both flags are reset before sending, so that a completion or result left from an earlier
    // command is not taken as the response to this stop request.
    mModel.setCommandCompletion(false);
    mModel.setCommandResult(false);
    
    boolean result = mController.teleEnd(mCommandListener);
    if (result) {
      // The wait happens only if the controller accepted the request; a rejected request returns
      // false without waiting.
      result = super.waitCommandResponse();
    }
    return result;
  }
}
