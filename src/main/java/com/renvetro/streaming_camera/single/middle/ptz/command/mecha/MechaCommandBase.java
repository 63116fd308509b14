/*
 * Shared base for mechanical pan/tilt/zoom commands. It holds the model, controller, lock and
 * completion listener that subclasses pass to the controller. It also provides the blocking wait
 * that subclasses call once a request is accepted. The wait only ends when a listener sets
 * completion on the same model and calls notifyAll on the same lock object.
 */
package com.renvetro.streaming_camera.single.middle.ptz.command.mecha;

import com.renvetro.streaming_camera.single.middle.camera.ptz.PTZController;
import com.renvetro.streaming_camera.single.middle.ptz.model.PTZModel;

/**
 * MechaCommandBase<br>
 *
 */
public class MechaCommandBase {
    private static final String TAG = "MechaCommandBase";
    private static final boolean D = false;

    protected PTZModel mModel;
    protected PTZController mController;
    protected Object mLock;
    protected PTZController.OnPTZControllerListener mCommandListener;

    public MechaCommandBase(PTZModel model,
            PTZController controller, Object lock,
            PTZController.OnPTZControllerListener commandListener) {
        this.mModel = model;
        this.mController = controller;
        this.mLock = lock;
        this.mCommandListener = commandListener;
    }

    /**
     * The shorter constructors pass null for the listener, and the two-argument one also passes a
     * null lock. waitCommandResponse synchronizes on mLock, so with a null lock it throws
     * NullPointerException.
     */
    public MechaCommandBase(PTZModel model,
            PTZController controller, Object lock) {
        this(model, controller, lock, null);
    }

    public MechaCommandBase(PTZModel model, PTZController controller) {
        this(model, controller, null);
    }

    /**
     * Blocks until a listener marks completion. An interrupt ends the wait and is reported as
     * failure. Completion is reset afterwards so the next command waits again.
     */
    public boolean waitCommandResponse() {
        boolean ret = false;

        synchronized (this.mLock) {
            while (mModel.isCommandCompleted() == false) {
                try {
                    this.mLock.wait();
                } catch (InterruptedException e) {
                    mModel.setCommandResult(false);
                    break;
                }
            }
            ret = mModel.getCommandResult();
            mModel.setCommandCompletion(false);
        }
        return ret;
    }
}
