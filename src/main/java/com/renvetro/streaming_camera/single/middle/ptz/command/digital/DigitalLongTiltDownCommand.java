/*
 * Starts a long-press tilt down toward the maximum tilt. The maximum is converted for the current
 * zoom and sent with the current pan and zoom at the model's long-tilt speed, with the flag set to
 * true, and the call blocks until the reply.
 */
package com.renvetro.streaming_camera.single.middle.ptz.command.digital;

import com.renvetro.streaming_camera.single.middle.camera.ptz.DigitalPTZController;
import com.renvetro.streaming_camera.single.middle.ptz.command.PTZCommand;
import com.renvetro.streaming_camera.single.middle.ptz.model.PTZModel;

/**
 * デジタルPTZ長押しでの下Tilt実行コマンドクラス
 *
 */
public class DigitalLongTiltDownCommand extends DigitalCommandBase implements PTZCommand {

    @SuppressWarnings("hiding")
    private static final String TAG = DigitalLongTiltDownCommand.class.getSimpleName();
    private static final boolean D = false;

    public DigitalLongTiltDownCommand(PTZModel model, DigitalPTZController controller, Object lock,
            DigitalPTZController.OnDigitalPTZControllerListener listener) {
        super(model, controller, lock, listener);
    }

    @Override
    public boolean execute() {
        boolean ret = false;

        // 値を変換
        int tiltDown = mModel.getDigitalTiltByDeciZoom(mModel.getTiltMax(), mModel.getDeciZoom());

        // リミットON
        ret = mController.setCtrl(mModel.getPan(), tiltDown, mModel.getDeciZoom(), mModel.getDigitalLongTiltSpeed(), true, mCommandListener);
        if (!ret) return ret;

        // Unlike the short-press commands, this one does not update the model's tilt on success.
        ret = super.waitCommandResponse();

        return ret;
    }


}
