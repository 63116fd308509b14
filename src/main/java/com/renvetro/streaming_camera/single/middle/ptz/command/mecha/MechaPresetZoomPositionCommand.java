/*
 * Moves the zoom to the model's preset zoom factor, clamped to its minimum and maximum, at a fixed
 * speed of 3. It waits for completion and, on success, stores the clamped value as the current
 * zoom.
 */
package com.renvetro.streaming_camera.single.middle.ptz.command.mecha;

import com.renvetro.streaming_camera.single.middle.camera.ptz.PTZController;
import com.renvetro.streaming_camera.single.middle.ptz.command.PTZCommand;
import com.renvetro.streaming_camera.single.middle.ptz.model.PTZModel;

/**
 * MechaPresetZoomPositionCommand<br>
 *
 */
public class MechaPresetZoomPositionCommand extends MechaCommandBase implements PTZCommand {
    private static final String TAG = "MechaPresetZoomPositionCommand";
    private static final boolean D = false;

    public MechaPresetZoomPositionCommand(PTZModel model,
            PTZController controller, Object lock,
            PTZController.OnPTZControllerListener commandCompletedListener) {
        super(model, controller, lock, commandCompletedListener);
    }

    @Override
    public boolean execute() {
        boolean result = false;

        // For example, with a zoom range of 10 to 120, a preset of 150 becomes 120 and a preset of
        // 5 becomes 10, and the clamped value is both sent and stored.
        int dzp = Math
                .max(Math.min(mModel.getPresetDeciZoom(), mModel.getDeciZoomMax()),
                        mModel.getDeciZoomMin());

        final int SPEED_ZOOM = 3;

        boolean ret = mController.setDeciZoomPosition(dzp, SPEED_ZOOM,
                this.mCommandListener);

        // On refusal the model's zoom stays unchanged and nothing waits.
        if (!ret) {
            result = false;
        } else {
            result = super.waitCommandResponse();
            if (result) {
                // set current zoom position
                mModel.setDeciZoom(dzp);
            }
        }
        return result;
    }

}
