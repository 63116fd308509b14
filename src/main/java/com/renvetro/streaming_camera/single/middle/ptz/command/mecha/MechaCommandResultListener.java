/*
 * Completes a mechanical PTZ command when the controller reports its outcome. Built with only a
 * lock and a model, it records that outcome directly. Built with a status adapter, a success first
 * pauses, then requests the device status, retrying when the request is refused. It passes a
 * MechaStatusResponseListener sharing the same lock and model, and does not complete the command
 * itself once a request is accepted. Every failure path sets the result false, marks completion
 * and notifies the lock, which releases a thread blocked in waitCommandResponse.
 */
package com.renvetro.streaming_camera.single.middle.ptz.command.mecha;

import com.renvetro.streaming_camera.single.middle.camera.ptz.PTZController;
import com.renvetro.streaming_camera.single.middle.ptz.controller.PTZStatusAdapter;
import com.renvetro.streaming_camera.single.middle.ptz.model.PTZModel;

/**
 * MechaCommandResultListener<br>
 *
 */
public class MechaCommandResultListener implements PTZController.OnPTZControllerListener {
    private static final String TAG = "MechaCommandResultListener";
    private static final boolean D = false;

    private static final int REQUEST_DELAY_MS = 600; // ms

    private PTZModel mModel;

    private PTZStatusAdapter mStatus;
    private MechaStatusResponseListener mStatusResponseListener;

    private Object mLock;

    /**
     * Without a status adapter the status listener stays null, which selects the direct-reporting
     * branch in onResponse.
     */
    public MechaCommandResultListener(Object lock, PTZModel model) {
        this.mLock = lock;
        this.mModel = model;
        this.mStatus = null;
        this.mStatusResponseListener = null;
    }

    public MechaCommandResultListener(Object lock, PTZModel model,
            PTZStatusAdapter status) {
        this.mLock = lock;
        this.mModel = model;
        this.mStatus = status;
        this.mStatusResponseListener
                = new MechaStatusResponseListener(mLock, mModel);
    }

    @Override
    public void onResponse(boolean isSuccess) {
        if (this.mStatusResponseListener == null) { // no status request: report result directly
            synchronized (this.mLock) {
                mModel.setCommandResult(isSuccess);
                mModel.setCommandCompletion(true);
                this.mLock.notifyAll();
            }
        } else {
            if (isSuccess) {
                try {
                    // delay before requesting the status
                    Thread.sleep(REQUEST_DELAY_MS);
                } catch (InterruptedException e) {
                    // An interrupt during the initial pause completes the command as failure
                    // without asking for status.
                    synchronized (this.mLock) {
                        mModel.setCommandResult(false);
                        mModel.setCommandCompletion(true);
                        this.mLock.notifyAll();
                    }
                    return;
                }

                // retry limit for status requests
                final int RETRY_COUNT_MAX = 10;
                final int RETRY_PERIOD_MS = 100;

                // A refused request counts one retry and sleeps 100 ms. After the tenth refusal
                // the command completes as failure, so the worst case is the 600 ms pause plus ten
                // 100 ms sleeps, besides the time spent in the request calls.
                boolean ret = false;
                int retry_count = 0;

                while (true != ret) {
                    // An accepted request ends the loop without touching the model, so completion
                    // then depends on the status listener.
                    ret = mStatus.request(this.mStatusResponseListener);

                    if (true != ret) {
                        // status request failed
                        retry_count++;
                        try {
                            Thread.sleep(RETRY_PERIOD_MS);
                            // The limit is checked after the sleep, so even the tenth refusal
                            // sleeps 100 ms before giving up.
                            if (retry_count >= RETRY_COUNT_MAX) {
                                synchronized (this.mLock) {
                                    mModel.setCommandResult(false);
                                    mModel.setCommandCompletion(true);
                                    this.mLock.notifyAll();
                                }
                                break;
                            }
                        } catch (InterruptedException e) {
                            synchronized (this.mLock) {
                                mModel.setCommandResult(false);
                                mModel.setCommandCompletion(true);
                                this.mLock.notifyAll();
                            }
                            break;
                        }
                    }
                }
            } else {
                // A reported failure completes at once and never requests status.
                synchronized (this.mLock) {
                    mModel.setCommandResult(false);
                    mModel.setCommandCompletion(true);
                    this.mLock.notifyAll();
                }
            }
        }
    }

}
