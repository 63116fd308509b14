/*
 * Sends the model's current pan, tilt and zoom to the digital controller and blocks until the
 * reply arrives, returning whether it succeeded.
 */
package com.renvetro.streaming_camera.single.middle.ptz.command.digital;

import com.renvetro.streaming_camera.single.middle.camera.ptz.DigitalPTZController;
import com.renvetro.streaming_camera.single.middle.ptz.command.PTZCommand;
import com.renvetro.streaming_camera.single.middle.ptz.model.PTZModel;

/**
 * デジタルPTZフリック操作でのPan/Tilt実行コマンドクラス
 *
 */
public class DigitalFlickPanTiltCommand extends DigitalCommandBase implements PTZCommand {

    @SuppressWarnings("hiding")
    private static final String TAG = DigitalFlickPanTiltCommand.class.getSimpleName();
    private static final boolean D = false;

    public DigitalFlickPanTiltCommand(PTZModel model, DigitalPTZController controller, Object lock,
            DigitalPTZController.OnDigitalPTZControllerListener listener) {
        super(model, controller, lock, listener);
    }

    @Override
    public boolean execute() {
        boolean ret = false;

        // Speed 3, while home and preset moves use 4. The model's pan, tilt and zoom are sent
        // as they are.
        int speed = 3;
        ret = mController.setCtrl(mModel.getPan(), mModel.getTilt(), mModel.getDeciZoom(), speed, false, mCommandListener);
        // A refused send returns false at once, skipping the wait.
        if (!ret) return ret;

        // Nothing is written back to the model afterwards, because every value sent was read from
        // it.
        ret = super.waitCommandResponse();

        return ret;
    }

}
