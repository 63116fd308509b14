/*
 * Receives a digital PTZ status reply and stores the reported pan, tilt and zoom only when it
 * succeeded. It then completes the pending command, so a caller waiting on the shared lock and
 * model can return.
 */
package com.renvetro.streaming_camera.single.middle.ptz.command.digital;

import com.renvetro.streaming_camera.single.middle.camera.ptz.DigitalPTZStatus;
import com.renvetro.streaming_camera.single.middle.ptz.model.PTZModel;

/**
 * DigitalStatusResponseListener<br>
 */
public class DigitalStatusResponseListener implements DigitalPTZStatus.OnDigitalPTZStatusListener {
    private PTZModel mModel;
    private Object mLock;

    public DigitalStatusResponseListener(Object lock, PTZModel model) {
        this.mLock = lock;
        this.mModel = model;
    }

    @Override
    public void onResponse(boolean success, int pan, int tilt, int deciZoom) {
        if (success) {
            mModel.setPanTiltZoom(pan, tilt, deciZoom);
        }

        // Result and completion are set under the lock before notifyAll, so a woken waiter reads
        // both values together.
        synchronized (this.mLock) {
            mModel.setCommandResult(success);
            mModel.setCommandCompletion(true);
            this.mLock.notifyAll();
        }
    }
}
