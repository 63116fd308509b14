/*
 * Starts a continuous pan left by sending the model's left-pan speed code for pan and its stop
 * code for tilt through setPanTiltAction. It then blocks until the listener completes the command.
 * It writes nothing to the model and sends no stop itself; MechaLongPanTiltStopCommand sends the
 * stop code on both axes.
 */
package com.renvetro.streaming_camera.single.middle.ptz.command.mecha;

import com.renvetro.streaming_camera.single.middle.camera.ptz.PTZController;
import com.renvetro.streaming_camera.single.middle.ptz.command.PTZCommand;
import com.renvetro.streaming_camera.single.middle.ptz.model.PTZModel;

/**
 * MechaLongPanLeftCommand<br>
 *
 */
public class MechaLongPanLeftCommand extends MechaCommandBase implements PTZCommand {
    private static final String TAG = "MechaLongPanLeftCommand";
    private static final boolean D = false;

    public MechaLongPanLeftCommand(PTZModel model,
            PTZController controller, Object lock,
            PTZController.OnPTZControllerListener commandCompletedListener) {
        super(model, controller, lock, commandCompletedListener);
    }

    @Override
    public boolean execute() {
        boolean result = false;

        int p = mModel.getLongPanLeftSpeedCommand();
        int t = mModel.getLongPanTiltStopCommand();

        boolean ret = mController.setPanTiltAction(p, t, this.mCommandListener);
        // A refused request returns false at once.
        if (!ret) {
            result = false;
        } else {
            result = super.waitCommandResponse();
        }
        return result;
    }

}
