/*
 * Zooms one short step toward wide. It sends an absolute zoom position equal to the model's
 * deci-zoom minus its short zoom step, then waits for the response. The model's deci-zoom is
 * written only when both the send and the wait succeed.
 */
package com.renvetro.streaming_camera.single.middle.ptz.command.mecha;

import com.renvetro.streaming_camera.single.middle.camera.ptz.PTZController;
import com.renvetro.streaming_camera.single.middle.ptz.command.PTZCommand;
import com.renvetro.streaming_camera.single.middle.ptz.model.PTZModel;

/**
 * ワイドコマンド
 */
public class MechaShortWideCommand extends MechaCommandBase implements PTZCommand {
  private static final String TAG = MechaShortWideCommand.class.getSimpleName();
  private static final boolean D = false;

  public MechaShortWideCommand(
      PTZModel ptzModel,
      PTZController ptzController,
      Object ptzCommandWaitObject,
      PTZController.OnPTZControllerListener commandListener) {
    super(ptzModel, ptzController, ptzCommandWaitObject, commandListener);
  }

  @Override
  public boolean execute() {
    // The target is floored at the deci-zoom minimum. For example, deci-zoom 5, step 10 and
    // minimum 0 give a raw -5 that becomes 0.
    int deciZoom = Math.max(mModel.getDeciZoom() - mModel.getShortZoomStep(), mModel.getDeciZoomMin());
    int zoomSpeed = mModel.getCameraZoomSpeedParam();
    boolean result = mController.setDeciZoomPosition(deciZoom, zoomSpeed, mCommandListener);
    if (result) {
      result = super.waitCommandResponse();
      if (result) {
        // Any failure leaves the model's zoom unchanged.
        mModel.setDeciZoom(deciZoom);
      }
    }
    return result;
  }
}
