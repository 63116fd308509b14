/*
 * Zooms in by one short step, capped at the model's maximum. The new zoom is sent with the current
 * pan and tilt at the short-zoom speed and stored only after a successful reply.
 */
package com.renvetro.streaming_camera.single.middle.ptz.command.digital;

import com.renvetro.streaming_camera.single.middle.camera.ptz.DigitalPTZController;
import com.renvetro.streaming_camera.single.middle.ptz.command.PTZCommand;
import com.renvetro.streaming_camera.single.middle.ptz.model.PTZModel;

/**
 * デジタルPTZ短押しでのTele実行コマンドクラス
 *
 */
public class DigitalShortTeleCommand extends DigitalCommandBase implements PTZCommand {

    @SuppressWarnings("hiding")
    private static final String TAG = DigitalShortTeleCommand.class.getSimpleName();
    private static final boolean D = false;

    public DigitalShortTeleCommand(PTZModel model, DigitalPTZController controller, Object lock,
            DigitalPTZController.OnDigitalPTZControllerListener listener) {
        super(model, controller, lock, listener);
    }

    @Override
    public boolean execute() {
        // Example: deci-zoom 90 with a step of 20 and a maximum of 100 gives min(110, 100) = 100.
        // At the maximum, repeated presses resend the same value.
        boolean ret = false;

        // Zoomステップ
        int zoom = Math.min(mModel.getDeciZoom() + mModel.getDigitalShortZoomStep(), mModel.getDeciZoomMax());

        // 時間手動、リミットON
        ret = mController.setCtrl(mModel.getPan(), mModel.getTilt(), zoom, mModel.getDigitalShortZoomSpeed(), false, mCommandListener);
        if (!ret) return ret;

        ret = super.waitCommandResponse();
        if (ret) {
            // Pan and tilt stay as they are in the model, since their current values were what was
            // sent.
            mModel.setDeciZoom(zoom);
        }

        return ret;
    }


}
