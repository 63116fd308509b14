/*
 * Moves the digital view to the stored preset. The zoom is clamped into the model's range, preset
 * pan and tilt are converted for that zoom, and all three are sent at speed 4. After a successful
 * reply the model takes the values that were sent.
 */
package com.renvetro.streaming_camera.single.middle.ptz.command.digital;

import com.renvetro.streaming_camera.single.middle.camera.ptz.DigitalPTZController;
import com.renvetro.streaming_camera.single.middle.ptz.command.PTZCommand;
import com.renvetro.streaming_camera.single.middle.ptz.model.PTZModel;

/**
 * デジタルPTZプリセットポジション呼び出し操作で指定プリセット位置へ移動する実行コマンドクラス
 *<p>
 * プリセットポジション呼び出し実行コマンド。<br>
 * (Pan/Tilt/Zoom、それぞれの上限/下限値を超える場合、ガードをかけてから実行する)
 *
 */
public class DigitalRecallPresetCommand extends DigitalCommandBase implements PTZCommand {

    @SuppressWarnings("hiding")
    private static final String TAG = DigitalRecallPresetCommand.class.getSimpleName();
    private static final boolean D = false;

    public DigitalRecallPresetCommand(PTZModel model, DigitalPTZController controller, Object lock,
            DigitalPTZController.OnDigitalPTZControllerListener listener) {
        super(model, controller, lock, listener);
    }

    @Override
    public boolean execute() {
        // Clamp example: preset deci-zoom 150 with a range of 10..100 gives min(150, 100) = 100,
        // then max(100, 10) = 100, and a preset of 5 becomes 10. Pan and tilt are converted with
        // the clamped zoom, not the current one.
        boolean ret = false;

        // Zoom値
        int deciZoom = Math.max(Math.min(mModel.getPresetDeciZoom(), mModel.getDeciZoomMax()), mModel.getDeciZoomMin());
        // Pan値
        int pan = mModel.getDigitalPanByDeciZoom(mModel.getPresetPan(), deciZoom);
        // Tilt値
        int tilt = mModel.getDigitalTiltByDeciZoom(mModel.getPresetTilt(), deciZoom);

        // 最速、リミットON
        int speed = 4;
        ret = mController.setCtrl(pan, tilt, deciZoom, speed, false, mCommandListener);
        if (!ret) return ret;

        ret = super.waitCommandResponse();
        if (ret) {
            // Stores the clamped and converted values, not the raw preset ones.
            mModel.setPanTiltZoom(pan, tilt, deciZoom);
        }

        return ret;
    }

}
