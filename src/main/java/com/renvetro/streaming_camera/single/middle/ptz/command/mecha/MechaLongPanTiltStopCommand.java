/*
 * Sends the model's stop code for both pan and tilt through setPanTiltAction. It then blocks in
 * waitCommandResponse until a listener completes the command.
 */
package com.renvetro.streaming_camera.single.middle.ptz.command.mecha;

import com.renvetro.streaming_camera.single.middle.camera.ptz.PTZController;
import com.renvetro.streaming_camera.single.middle.ptz.command.PTZCommand;
import com.renvetro.streaming_camera.single.middle.ptz.model.PTZModel;

/**
 * MechaLongPanTiltStopCommand<br>
 *
 */
public class MechaLongPanTiltStopCommand extends MechaCommandBase implements PTZCommand {
    private static final String TAG = "MechaLongPanTiltStopCommand";
    private static final boolean D = false;

    public MechaLongPanTiltStopCommand(PTZModel model,
            PTZController controller, Object lock,
            PTZController.OnPTZControllerListener commandCompletedListener) {
        super(model, controller, lock, commandCompletedListener);
    }

    @Override
    public boolean execute() {
        boolean result = false;

        int p = mModel.getLongPanTiltStopCommand();
        int t = mModel.getLongPanTiltStopCommand();
        // Completion and result are cleared before sending. This keeps a completion left from an
        // earlier command, such as a long move, from satisfying this wait immediately.
        mModel.setCommandCompletion(false);
        mModel.setCommandResult(false);

        boolean ret = mController.setPanTiltAction(p, t, this.mCommandListener);
        // If the request is refused, execute returns its initial false without waiting.
        if (ret == true) {
            result = super.waitCommandResponse();
        }
        return result;
    }

}
