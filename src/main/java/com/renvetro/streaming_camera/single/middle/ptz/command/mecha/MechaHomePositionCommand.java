/*
 * Moves the mechanism to the model's home pan and tilt at fixed speeds, 7 for pan and 6 for tilt.
 * It waits for completion and, only on success, stores the home coordinates as the current pan and
 * tilt.
 */
package com.renvetro.streaming_camera.single.middle.ptz.command.mecha;

import com.renvetro.streaming_camera.single.middle.camera.ptz.PTZController;
import com.renvetro.streaming_camera.single.middle.ptz.command.PTZCommand;
import com.renvetro.streaming_camera.single.middle.ptz.model.PTZModel;

/**
 * MechaHomePositionCommand<br>
 *
 */
public class MechaHomePositionCommand extends MechaCommandBase implements PTZCommand {
    private static final String TAG = "MechaHomePositionCommand";
    private static final boolean D = false;

    public MechaHomePositionCommand(PTZModel model,
            PTZController controller, Object lock,
            PTZController.OnPTZControllerListener commandCompletedListener) {
        super(model, controller, lock, commandCompletedListener);
    }

    @Override
    public boolean execute() {
        boolean result = false;

        int p = mModel.getHomeX();
        int t = mModel.getHomeY();

        // These speeds are fixed here rather than read from the model, and the preset pan/tilt
        // command uses the same pair.
        final int SPEED_PAN = 7;
        final int SPEED_TILT = 6;

        boolean ret = mController.setPanTiltPosition(p, t, SPEED_PAN, SPEED_TILT,
                this.mCommandListener);
        // On refusal nothing waits and the model keeps its previous pan and tilt.
        if (!ret) {
            result = false;
        } else {
            result = super.waitCommandResponse();
            if (result) {
                // set current position
                mModel.setPanTilt(p, t);
            }
        }
        return result;
    }

}
