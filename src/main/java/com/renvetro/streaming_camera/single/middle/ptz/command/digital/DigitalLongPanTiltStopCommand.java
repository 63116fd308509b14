/*
 * Sends an all-zero request to halt a long-press move and blocks on the shared lock for the reply.
 * It runs its own wait loop instead of the base class's.
 */
package com.renvetro.streaming_camera.single.middle.ptz.command.digital;

import com.renvetro.streaming_camera.single.middle.camera.ptz.DigitalPTZController;
import com.renvetro.streaming_camera.single.middle.ptz.command.PTZCommand;
import com.renvetro.streaming_camera.single.middle.ptz.model.PTZModel;

/**
 * デジタルPTZ長押しでの直前の長押し操作を途中で中断する実行コマンドクラス
 *
 */
public class DigitalLongPanTiltStopCommand extends DigitalCommandBase implements PTZCommand {

    @SuppressWarnings("hiding")
    private static final String TAG = DigitalLongPanTiltStopCommand.class.getSimpleName();
    private static final boolean D = false;

    public DigitalLongPanTiltStopCommand(PTZModel model, DigitalPTZController controller, Object lock,
            DigitalPTZController.OnDigitalPTZControllerListener listener) {
        super(model, controller, lock, listener);
    }

    @Override
    public boolean execute() {
        boolean ret = false;

        // Both flags are cleared before sending. A completion left over from an earlier command
        // then cannot end this wait early, and an interrupted wait reads false unless the listener
        // has answered.
        mModel.setCommandCompletion(false);  // 決して == trueにしない
        mModel.setCommandResult(false);

        // All-zero position and zoom with a speed of 0 make up the stop request.
        ret = mController.setCtrl(0, 0, 0, 0, false, mCommandListener);  // 第4引数0を渡す
        // A refused send returns false without waiting.
        if(ret) {
            synchronized (mLock){
                while(!mModel.isCommandCompleted()){
                    try {
                        mLock.wait();
                    } catch (InterruptedException e) {
                        break;
                    }
                }
                // Completion is cleared after reading so that the next command waits afresh,
                // matching the base class's wait.
                ret = mModel.getCommandResult();
                mModel.setCommandCompletion(false);
            }
        }
        return ret;
    }

}
