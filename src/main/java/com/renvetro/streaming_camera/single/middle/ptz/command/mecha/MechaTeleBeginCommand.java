/*
 * Starts a continuous zoom toward tele. It calls one of three controller begin methods, chosen by
 * the long-tele command code stored in the model, and then waits for the response if the call was
 * accepted. No zoom position is written to the model, because the end position is not known when
 * the zoom starts.
 */
package com.renvetro.streaming_camera.single.middle.ptz.command.mecha;

import com.renvetro.streaming_camera.single.middle.camera.ptz.PTZController;
import com.renvetro.streaming_camera.single.middle.ptz.command.PTZCommand;
import com.renvetro.streaming_camera.single.middle.ptz.controller.PTZControllerAdapter;
import com.renvetro.streaming_camera.single.middle.ptz.model.PTZModel;

/**
 * テレ開始コマンド
 */
public class MechaTeleBeginCommand extends MechaCommandBase implements PTZCommand {
  private static final String TAG = MechaTeleBeginCommand.class.getSimpleName();
  private static final boolean D = false;
  
  public MechaTeleBeginCommand(
      PTZModel ptzModel,
      PTZController ptzController,
      Object ptzCommandWaitObject,
      PTZController.OnPTZControllerListener commandListener) {
    super(ptzModel, ptzController, ptzCommandWaitObject, commandListener);
  }

  @Override
  public boolean execute() {
    int longTeleCommand = mModel.getLongTeleCommand();
    // Stays false when the code matches none of the three constants. In that case nothing is sent,
    // no wait happens and execute returns false.
    boolean result = false;
    // Each code maps to its own begin method on the controller; the code is read fresh from the
    // model on every execute.
    if (longTeleCommand == PTZControllerAdapter.COMMAND_LONG_ZOOM_TELE_BEGIN_1) {
      result = mController.teleBegin1(mCommandListener);
    } else if (longTeleCommand == PTZControllerAdapter.COMMAND_LONG_ZOOM_TELE_BEGIN_2) {
      result = mController.teleBegin2(mCommandListener);
    } else if (longTeleCommand == PTZControllerAdapter.COMMAND_LONG_ZOOM_TELE_BEGIN_3) {
      result = mController.teleBegin3(mCommandListener);
    }
    if (result) {
      // Only an accepted request is followed by the response wait; a rejected one returns false at
      // once.
      result = super.waitCommandResponse();
    }
    return result;
  }
}
