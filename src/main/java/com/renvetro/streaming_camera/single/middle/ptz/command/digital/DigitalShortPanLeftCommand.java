/*
 * Nudges the digital view left by one short step. The current pan minus the model's short-pan
 * pixels is converted for the current zoom, sent at the short-pan speed, and stored as the new pan
 * only after a successful reply.
 */
package com.renvetro.streaming_camera.single.middle.ptz.command.digital;

import com.renvetro.streaming_camera.single.middle.camera.ptz.DigitalPTZController;
import com.renvetro.streaming_camera.single.middle.ptz.command.PTZCommand;
import com.renvetro.streaming_camera.single.middle.ptz.model.PTZModel;

/**
 * デジタルPTZ短押しでの左Pan実行コマンドクラス
 *
 */
public class DigitalShortPanLeftCommand extends DigitalCommandBase implements PTZCommand {

    @SuppressWarnings("hiding")
    private static final String TAG = DigitalShortPanLeftCommand.class.getSimpleName();
    private static final boolean D = false;

    public DigitalShortPanLeftCommand(PTZModel model, DigitalPTZController controller, Object lock,
            DigitalPTZController.OnDigitalPTZControllerListener listener) {
        super(model, controller, lock, listener);
    }

    @Override
    public boolean execute() {
        // Example: pan 500 with a short step of 100 gives 400 before conversion.
        boolean ret = false;

        // 正規化区間であるであり、Zoomに対して変動する量の幅
        int panLeft = mModel.getDigitalPanByDeciZoom(mModel.getPan() - mModel.getDigitalShortPanPixels(), mModel.getDeciZoom());

        // 時間手動、リミットON
        ret = mController.setCtrl(panLeft, mModel.getTilt(), mModel.getDeciZoom(), mModel.getDigitalShortPanSpeed(), false, mCommandListener);
        if (!ret) return ret;

        ret = super.waitCommandResponse();
        if (ret) {
            // The stored pan is the converted value, so the next press starts from what was sent.
            mModel.setPan(panLeft);
        }

        return ret;
    }


}
