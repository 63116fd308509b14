/*
 * Starts a continuous zoom toward wide. It calls one of three controller begin methods, chosen by
 * the long-wide command code stored in the model, then waits for the response when the call was
 * accepted. No zoom value is stored in the model, because the final position is not known at the
 * start.
 */
package com.renvetro.streaming_camera.single.middle.ptz.command.mecha;

import com.renvetro.streaming_camera.single.middle.camera.ptz.PTZController;
import com.renvetro.streaming_camera.single.middle.ptz.command.PTZCommand;
import com.renvetro.streaming_camera.single.middle.ptz.controller.PTZControllerAdapter;
import com.renvetro.streaming_camera.single.middle.ptz.model.PTZModel;

/**
 * ワイド開始コマンド
 */
public class MechaWideBeginCommand extends MechaCommandBase implements PTZCommand {
  private static final String TAG = MechaWideBeginCommand.class.getSimpleName();
  private static final boolean D = false;
  
  public MechaWideBeginCommand(
      PTZModel ptzModel,
      PTZController ptzController,
      Object ptzCommandWaitObject,
      PTZController.OnPTZControllerListener commandListener) {
    super(ptzModel, ptzController, ptzCommandWaitObject, commandListener);
  }

  @Override
  public boolean execute() {
    int longWideCommand = mModel.getLongWideCommand();
    // Remains false if the code matches none of the three constants. Then nothing is sent, no wait
    // occurs and execute returns false.
    boolean result = false;
    // Each code selects its own begin method; the code is read from the model each time execute
    // runs.
    if (longWideCommand == PTZControllerAdapter.COMMAND_LONG_ZOOM_WIDE_BEGIN_1) {
      result = mController.wideBegin1(mCommandListener);
    } else if (longWideCommand == PTZControllerAdapter.COMMAND_LONG_ZOOM_WIDE_BEGIN_2) {
      result = mController.wideBegin2(mCommandListener);
    } else if (longWideCommand == PTZControllerAdapter.COMMAND_LONG_ZOOM_WIDE_BEGIN_3) {
      result = mController.wideBegin3(mCommandListener);
    }
    if (result) {
      // Only an accepted request leads to the response wait; a rejected one returns false
      // immediately.
      result = super.waitCommandResponse();
    }
    return result;
  }
}
