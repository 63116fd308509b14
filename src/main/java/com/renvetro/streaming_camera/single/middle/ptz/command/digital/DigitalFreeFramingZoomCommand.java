/*
 * Switches between a fixed zoom-in and a return to the digital home. At deci-zoom 10 or below it
 * zooms to 40 on the normalized touch point; otherwise it goes back to the digital home at 10.
 * Each branch sends at speed 4, waits for the reply, and writes pan, tilt and zoom to the model
 * only on success.
 */
package com.renvetro.streaming_camera.single.middle.ptz.command.digital;

import com.renvetro.streaming_camera.single.middle.camera.ptz.DigitalPTZController;
import com.renvetro.streaming_camera.single.middle.ptz.command.PTZCommand;
import com.renvetro.streaming_camera.single.middle.ptz.model.PTZModel;

/**
 * デジタルPTZフリーフレーミングズーム実行コマンドクラス
 *
 */
public class DigitalFreeFramingZoomCommand extends DigitalCommandBase implements PTZCommand {

    @SuppressWarnings("hiding")
    private static final String TAG = DigitalFreeFramingZoomCommand.class.getSimpleName();
    private static final boolean D = false;

    public DigitalFreeFramingZoomCommand(PTZModel model, DigitalPTZController controller, Object lock,
            DigitalPTZController.OnDigitalPTZControllerListener listener) {
        super(model, controller, lock, listener);
    }

    @Override
    public boolean execute() {
        boolean ret = false;

        // Example: deci-zoom 10 takes the zoom-in branch to 40, and deci-zoom 40 takes the else
        // branch back to 10. Successive successful calls therefore alternate between the two.
        if(10 >= mModel.getDeciZoom()){
            // ズームイン

            // 時間は手動・リミットON
            int speed = 4;
            int movePan = mModel.getNormalizedTouchX();
            int moveTilt = mModel.getNormalizedTouchY();
            int moveZoom = 40;
            ret = mController.setCtrl(movePan, moveTilt, moveZoom, speed, false, mCommandListener);
            if(!ret) return ret;

            ret = super.waitCommandResponse();
            if(ret){
                mModel.setPanTiltZoom(movePan, moveTilt, moveZoom);
            }
        }else {
            // ズームアウト

            // 時間は手動・リミットON
            int speed = 4;
            ret = mController.setCtrl(mModel.getDigitalHomeX(), mModel.getDigitalHomeY(), 10, speed, false, mCommandListener);
            if(!ret) return ret;

            ret = super.waitCommandResponse();
            if(ret){
                mModel.setPanTiltZoom(mModel.getDigitalHomeX(), mModel.getDigitalHomeY(), 10);
            }
        }

        return ret;
    }

}
