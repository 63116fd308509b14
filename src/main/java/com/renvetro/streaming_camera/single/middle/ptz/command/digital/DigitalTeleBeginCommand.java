/*
 * Starts a digital zoom toward the model's maximum zoom factor at the tele-begin speed, keeping
 * the current pan and tilt. setCtrl is called with its boolean flag set to true. execute then
 * blocks in the inherited waitCommandResponse until a listener completes the command. Unlike the
 * short step, this class writes nothing back to the model.
 */
package com.renvetro.streaming_camera.single.middle.ptz.command.digital;

import com.renvetro.streaming_camera.single.middle.camera.ptz.DigitalPTZController;
import com.renvetro.streaming_camera.single.middle.ptz.command.PTZCommand;
import com.renvetro.streaming_camera.single.middle.ptz.model.PTZModel;

/**
 * DigitalTeleBeginCommand<br>
 *
 */
public class DigitalTeleBeginCommand extends DigitalCommandBase implements PTZCommand {
    private static final String TAG = "DigitalTeleBeginCommand";
    private static final boolean D = false;

    public DigitalTeleBeginCommand(PTZModel model,
            DigitalPTZController controller, Object lock,
            DigitalPTZController.OnDigitalPTZControllerListener commandListener) {
        super(model, controller, lock, commandListener);
    }

    @Override
    public boolean execute() {
        boolean result = false;

        int p = mModel.getPan(); // current pan
        int t = mModel.getTilt(); // current tilt

        // Tele begin
        int dzf = mModel.getDeciZoomMax(); // deci zoom factor max

        // Get zooming speed
        int zoom_speed = mModel.getDigitalTeleBeginSpeed();

        // execute
        boolean ret = mController.setCtrl(p, t, dzf,
                zoom_speed, true, this.mCommandListener);

        // If setCtrl returns false, the command fails at once and does not wait for a listener.
        if (!ret) {
            result = false;
        } else {
            result = super.waitCommandResponse();
        }
        return result;
    }

}
