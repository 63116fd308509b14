package com.renvetro.streaming_camera.single.middle.ptz.command.digital;

import com.renvetro.streaming_camera.single.middle.camera.ptz.DigitalPTZController;
import com.renvetro.streaming_camera.single.middle.ptz.command.PTZCommand;
import com.renvetro.streaming_camera.single.middle.ptz.model.PTZModel;

/**
 * DigitalShortWideCommand<br>
 *
 */
public class DigitalShortWideCommand extends DigitalCommandBase implements PTZCommand {
    private static final String TAG = "DigitalShortWideCommand";
    private static final boolean D = false;

    public DigitalShortWideCommand(PTZModel model,
            DigitalPTZController controller, Object lock,
            DigitalPTZController.OnDigitalPTZControllerListener commandListener) {
        super(model, controller, lock, commandListener);
    }

    @Override
    public boolean execute() {
        boolean result = false;

        // Decide value of deciZoom
        int orig_dzf = mModel.getDeciZoom(); // current zoom factor
        int dzs = mModel.getDigitalShortZoomStep(); // deci zoom step
        int dzf_min = mModel.getDeciZoomMin();
        // Steps one short-zoom step toward wide and stops at the minimum. With current 35, step 10
        // and min 10 the result is 25; from 15 it is held at 10.
        int dzf = Math.max(orig_dzf - dzs, dzf_min);

        // Decide pan tilt
        int p = mModel.getPan();
        int t = mModel.getTilt();
        // These are derived for the new zoom factor. setCtrl receives them, and they are stored in
        // the model after success.
        int digital_p = mModel.getDigitalPanByDeciZoom(p, dzf);
        int digital_t = mModel.getDigitalTiltByDeciZoom(t, dzf);

        // Get zooming speed
        int zoom_speed = mModel.getDigitalShortZoomSpeed();

        boolean ret = mController.setCtrl(digital_p, digital_t, dzf,
                zoom_speed, false, this.mCommandListener);

        if (ret) {
            ret = super.waitCommandResponse();
            if (ret) {
                // The model is written only after a confirmed response, so a refused or failed
                // command leaves the stored position as it was.
                mModel.setPanTiltZoom(digital_p, digital_t, dzf);
            }
            result = ret;
        }
        return result;
    }

}
