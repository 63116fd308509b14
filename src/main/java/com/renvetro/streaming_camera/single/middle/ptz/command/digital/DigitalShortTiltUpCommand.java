/*
 * Nudges the digital view up by one short step. The current tilt minus the model's short-tilt
 * pixels is converted for the current zoom, sent at the short-tilt speed, and stored as the new
 * tilt only after a successful reply.
 */
package com.renvetro.streaming_camera.single.middle.ptz.command.digital;

import com.renvetro.streaming_camera.single.middle.camera.ptz.DigitalPTZController;
import com.renvetro.streaming_camera.single.middle.ptz.command.PTZCommand;
import com.renvetro.streaming_camera.single.middle.ptz.model.PTZModel;

/**
 * デジタルPTZ短押しでの上Tilt実行コマンドクラス
 *
 */
public class DigitalShortTiltUpCommand extends DigitalCommandBase implements PTZCommand {

    @SuppressWarnings("hiding")
    private static final String TAG = DigitalShortTiltUpCommand.class.getSimpleName();
    private static final boolean D = false;

    public DigitalShortTiltUpCommand(PTZModel model, DigitalPTZController controller, Object lock,
            DigitalPTZController.OnDigitalPTZControllerListener listener) {
        super(model, controller, lock, listener);
    }

    @Override
    public boolean execute() {
        // Example: tilt 300 with a short step of 50 gives 250 before conversion; up means a
        // smaller tilt here.
        boolean ret = false;

        // 正規化区間であるであり、Zoomに対して変動する量の幅
        int tiltUp = mModel.getDigitalTiltByDeciZoom(mModel.getTilt() - mModel.getDigitalShortTiltPixels(), mModel.getDeciZoom());

        // 時間手動、リミットON
        ret = mController.setCtrl(mModel.getPan(), tiltUp, mModel.getDeciZoom(), mModel.getDigitalShortTiltSpeed(), false, mCommandListener);
        if (!ret) return ret;

        ret = super.waitCommandResponse();
        if (ret) {
            // The stored tilt is the converted value, so the next press starts from what was sent.
            mModel.setTilt(tiltUp);
        }

        return ret;
    }


}
