/*
 * Moves to the preset pan and tilt stored in the model, each clamped into the model's range, at
 * fixed speeds of 7 for pan and 6 for tilt. On success it records the clamped values, not the raw
 * preset, as the current position.
 */
package com.renvetro.streaming_camera.single.middle.ptz.command.mecha;

import com.renvetro.streaming_camera.single.middle.camera.ptz.PTZController;
import com.renvetro.streaming_camera.single.middle.ptz.command.PTZCommand;
import com.renvetro.streaming_camera.single.middle.ptz.model.PTZModel;

/**
 * MechaPresetPanTiltPositionCommand<br>
 *
 */
public class MechaPresetPanTiltPositionCommand extends MechaCommandBase implements PTZCommand {
    private static final String TAG = "MechaPresetPanTiltPositionCommand";
    private static final boolean D = false;

    public MechaPresetPanTiltPositionCommand(PTZModel model,
            PTZController controller, Object lock,
            PTZController.OnPTZControllerListener commandCompletedListener) {
        super(model, controller, lock, commandCompletedListener);
    }

    @Override
    public boolean execute() {
        boolean result = false;

        // Takes the minimum with the maximum, then the maximum with the minimum. For example, with
        // a pan range of -170 to 170, a preset of 200 becomes 170 and -200 becomes -170.
        int p = Math.max(Math.min(mModel.getPresetPan(), mModel.getPanMax()), mModel.getPanMin());
        int t = Math.max(Math.min(mModel.getPresetTilt(), mModel.getTiltMax()), mModel.getTiltMin());

        final int SPEED_PAN = 7;
        final int SPEED_TILT = 6;

        boolean ret = mController.setPanTiltPosition(p, t, SPEED_PAN, SPEED_TILT,
                this.mCommandListener);
        if (!ret) {
            result = false;
        } else {
            result = super.waitCommandResponse();
            // A failed or interrupted wait leaves the model's pan and tilt unchanged.
            if (result) {
                // set current pan/tilt position
                mModel.setPanTilt(p, t);
            }
        }
        return result;
    }

}
