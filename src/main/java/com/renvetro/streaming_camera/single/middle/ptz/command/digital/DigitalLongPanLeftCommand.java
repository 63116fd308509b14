/*
 * Starts a long-press pan toward the left limit. The minimum pan is converted for the current zoom
 * and sent with the current tilt and zoom at the model's long-pan speed, with the flag set to
 * true, and the call blocks until the reply.
 */
package com.renvetro.streaming_camera.single.middle.ptz.command.digital;

import com.renvetro.streaming_camera.single.middle.camera.ptz.DigitalPTZController;
import com.renvetro.streaming_camera.single.middle.ptz.command.PTZCommand;
import com.renvetro.streaming_camera.single.middle.ptz.model.PTZModel;

/**
 * デジタルPTZ長押しでの左Pan実行コマンドクラス
 *
 */
public class DigitalLongPanLeftCommand extends DigitalCommandBase implements PTZCommand {

    @SuppressWarnings("hiding")
    private static final String TAG = DigitalLongPanLeftCommand.class.getSimpleName();
    private static final boolean D = false;

    public DigitalLongPanLeftCommand(PTZModel model, DigitalPTZController controller, Object lock,
            DigitalPTZController.OnDigitalPTZControllerListener listener) {
        super(model, controller, lock, listener);
    }

    @Override
    public boolean execute() {
        boolean ret = false;

        // 値を変換
        int panLeft = mModel.getDigitalPanByDeciZoom(mModel.getPanMin(), mModel.getDeciZoom());

        // リミットON
        ret = mController.setCtrl(panLeft, mModel.getTilt(), mModel.getDeciZoom(), mModel.getDigitalLongPanSpeed(), true, mCommandListener);
        if (!ret) return ret;

        // Unlike the short-press commands, this one does not update the model's pan on success.
        ret = super.waitCommandResponse();

        return ret;
    }


}
