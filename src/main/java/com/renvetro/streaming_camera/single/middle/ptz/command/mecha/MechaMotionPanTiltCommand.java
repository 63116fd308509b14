/*
 * Sends the pan and tilt already stored in the model as an absolute position, at the model's
 * motion pan and tilt speeds. It then blocks in waitCommandResponse until the listener completes
 * the command. The model is only read, never updated, so the target pan and tilt must be in the
 * model before execute.
 */
package com.renvetro.streaming_camera.single.middle.ptz.command.mecha;

import com.renvetro.streaming_camera.single.middle.camera.ptz.PTZController;
import com.renvetro.streaming_camera.single.middle.ptz.command.PTZCommand;
import com.renvetro.streaming_camera.single.middle.ptz.model.PTZModel;

/**
 * MechaMotionPanTiltCommand<br>
 *
 */
public class MechaMotionPanTiltCommand extends MechaCommandBase implements PTZCommand {
    private static final String TAG = "MechaMotionPanTiltCommand";
    private static final boolean D = false;

    public MechaMotionPanTiltCommand(PTZModel model,
            PTZController controller, Object lock,
            PTZController.OnPTZControllerListener commandCompletedListener) {
        super(model, controller, lock, commandCompletedListener);
    }

    @Override
    public boolean execute() {
        boolean result = false;

        int p = mModel.getPan();
        int t = mModel.getTilt();
        int sp = mModel.getMotionPanSpeed();
        int st = mModel.getMotionTiltSpeed();

        boolean ret = mController.setPanTiltPosition(p, t, sp, st, this.mCommandListener);
        // A refused request returns false without waiting.
        if (!ret) {
            result = false;
        } else {
            result = super.waitCommandResponse();
        }
        return result;
    }

}
