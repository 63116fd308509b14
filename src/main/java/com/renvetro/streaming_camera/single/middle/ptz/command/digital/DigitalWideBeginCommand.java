/*
 * Starts a digital zoom out to the model's minimum zoom factor at the wide-begin speed. It moves
 * to the digital home position instead of keeping the current pan and tilt. setCtrl is called with
 * the flag true, and execute blocks in the inherited waitCommandResponse until completion. This
 * class never updates the model's position.
 */
package com.renvetro.streaming_camera.single.middle.ptz.command.digital;

import com.renvetro.streaming_camera.single.middle.camera.ptz.DigitalPTZController;
import com.renvetro.streaming_camera.single.middle.ptz.command.PTZCommand;
import com.renvetro.streaming_camera.single.middle.ptz.model.PTZModel;

/**
 * DigitalWideBeginCommand<br>
 *
 */
public class DigitalWideBeginCommand extends DigitalCommandBase implements PTZCommand {
    private static final String TAG = "DigitalWideBeginCommand";
    private static final boolean D = false;

    public DigitalWideBeginCommand(PTZModel model,
            DigitalPTZController controller, Object lock,
            DigitalPTZController.OnDigitalPTZControllerListener commandListener) {
        super(model, controller, lock, commandListener);
    }

    @Override
    public boolean execute() {
        boolean result = false;

        // Wide begin always moves to the digital home position
        int p = mModel.getDigitalHomeX();
        int t = mModel.getDigitalHomeY();

        // Wide begin
        int dzf = mModel.getDeciZoomMin(); // deci zoom factor wide

        // Get zooming speed
        int zoom_speed = mModel.getDigitalWideBeginSpeed();

        // execute
        boolean ret = mController.setCtrl(p, t, dzf,
                zoom_speed, true, this.mCommandListener);

        // If setCtrl refuses the request, execute returns false immediately and skips the wait.
        if (!ret) {
            result = false;
        } else {
            result = super.waitCommandResponse();
        }
        return result;
    }

}
