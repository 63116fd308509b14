/*
 * Starts a continuous tilt up by sending the model's stop code for pan and its tilt-up speed code
 * for tilt through setPanTiltAction. It then blocks until the listener completes the command. It
 * writes nothing to the model and sends no stop itself; MechaLongPanTiltStopCommand sends the stop
 * code on both axes.
 */
package com.renvetro.streaming_camera.single.middle.ptz.command.mecha;

import com.renvetro.streaming_camera.single.middle.camera.ptz.PTZController;
import com.renvetro.streaming_camera.single.middle.ptz.command.PTZCommand;
import com.renvetro.streaming_camera.single.middle.ptz.model.PTZModel;

/**
 * MechaLongTiltUpCommand<br>
 *
 */
public class MechaLongTiltUpCommand extends MechaCommandBase implements PTZCommand {
    private static final String TAG = "MechaLongTiltUpCommand";
    private static final boolean D = false;

    public MechaLongTiltUpCommand(PTZModel model,
            PTZController controller, Object lock,
            PTZController.OnPTZControllerListener commandCompletedListener) {
        super(model, controller, lock, commandCompletedListener);
    }

    @Override
    public boolean execute() {
        boolean result = false;

        int p = mModel.getLongPanTiltStopCommand();
        int t = mModel.getLongTiltUpSpeedCommand();

        boolean ret = mController.setPanTiltAction(p, t, this.mCommandListener);
        // A refused request returns false.
        if (!ret) {
            result = false;
        } else {
            result = super.waitCommandResponse();
        }
        return result;
    }

}
