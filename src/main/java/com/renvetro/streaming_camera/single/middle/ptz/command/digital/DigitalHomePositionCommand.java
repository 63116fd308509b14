/*
 * Moves the digital view to the model's home pan and tilt at speed 4 while keeping the current
 * zoom. It waits for the reply and, on success, records the home position as the current pan and
 * tilt.
 */
package com.renvetro.streaming_camera.single.middle.ptz.command.digital;

import com.renvetro.streaming_camera.single.middle.camera.ptz.DigitalPTZController;
import com.renvetro.streaming_camera.single.middle.ptz.command.PTZCommand;
import com.renvetro.streaming_camera.single.middle.ptz.model.PTZModel;

/**
 * デジタルPTZ移動ボタンでのホームポジション(デフォルトのPan/Tilt位置)移動実行コマンドクラス
 *
 */
public class DigitalHomePositionCommand extends DigitalCommandBase implements PTZCommand {

    @SuppressWarnings("hiding")
    private static final String TAG = DigitalHomePositionCommand.class.getSimpleName();
    private static final boolean D = false;

    public DigitalHomePositionCommand(PTZModel model, DigitalPTZController controller, Object lock,
            DigitalPTZController.OnDigitalPTZControllerListener listener) {
        super(model, controller, lock, listener);
    }

    @Override
    public boolean execute() {
        boolean ret = false;

        // 最速、リミットON
        int speed = 4;
        ret = mController.setCtrl(mModel.getHomeX(), mModel.getHomeY(), mModel.getDeciZoom(), speed, false, mCommandListener);
        if (!ret) return ret;

        ret = super.waitCommandResponse();
        if (ret) {
            // The model's zoom is left alone because the current deci-zoom was the value sent.
            mModel.setPanTilt(mModel.getHomeX(), mModel.getHomeY());
        }

        return ret;
    }

}
