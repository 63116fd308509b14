/*
 * Holds the model, controller, shared lock and response listener that each digital PTZ command
 * uses, and provides the blocking wait that follows a send. A command calls the controller first;
 * then waitCommandResponse parks on the shared lock until the listener marks the model complete.
 */
package com.renvetro.streaming_camera.single.middle.ptz.command.digital;

import com.renvetro.streaming_camera.single.middle.camera.ptz.DigitalPTZController;
import com.renvetro.streaming_camera.single.middle.ptz.model.PTZModel;

/**
 * デジタルPTZコマンクラスの基底クラス
 *
 */
public class DigitalCommandBase {

    private static final String TAG = DigitalCommandBase.class.getSimpleName();
    private static final boolean D = false;

    protected PTZModel mModel;
    protected DigitalPTZController mController;
    protected DigitalPTZController.OnDigitalPTZControllerListener mCommandListener;
    /**
     * Monitor shared with the response listener. The model's completion flag is only waited on and
     * notified while this monitor is held.
     */
    protected Object mLock;

    public DigitalCommandBase(PTZModel model, DigitalPTZController controller, Object lock,
                              DigitalPTZController.OnDigitalPTZControllerListener listener) {
        mModel = model;
        mController = controller;
        mLock = lock;
        mCommandListener = listener;
    }

    public DigitalCommandBase(PTZModel model, DigitalPTZController controller, Object lock) {
        this(model, controller, lock, null);
    }

    /**
     * Leaves the lock null, so objects built this way cannot use waitCommandResponse, which
     * synchronizes on it.
     */
    public DigitalCommandBase(PTZModel model, DigitalPTZController controller) {
        this(model, controller, null);
    }

    /**
     * コマンドの結果待ち
     *
     * @return true/false 成功か失敗か
     */
    public boolean waitCommandResponse() {
        // Loops on the completion flag instead of waiting once, so a spurious wakeup just waits
        // again. Clearing the flag before returning makes the next command wait afresh. An
        // interrupt records failure and returns false.
        synchronized (mLock) {
            while (!mModel.isCommandCompleted()) {
                try {
                    mLock.wait();
                }
                catch(InterruptedException e) {
                    mModel.setCommandResult(false);
                    break;
                }
            }
            boolean ret = mModel.getCommandResult();
            mModel.setCommandCompletion(false);
            return ret;
        }
    }
}
