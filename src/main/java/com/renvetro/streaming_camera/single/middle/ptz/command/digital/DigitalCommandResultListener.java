/*
 * Turns the controller's reply to a digital PTZ command into the model's result and completion
 * flags, then wakes waiters on the shared lock. Built without a status adapter, it reports the
 * reply directly. Built with one, a success is followed by a delay and a status request that is
 * retried on refusal. Any failure along the way is reported as false.
 */
package com.renvetro.streaming_camera.single.middle.ptz.command.digital;

import com.renvetro.streaming_camera.single.middle.camera.ptz.DigitalPTZController;
import com.renvetro.streaming_camera.single.middle.ptz.controller.PTZStatusAdapter;
import com.renvetro.streaming_camera.single.middle.ptz.model.PTZModel;

/**
 * デジタルPTZコントローラのレスポンスリスナ
 *
 */
public class DigitalCommandResultListener implements DigitalPTZController.OnDigitalPTZControllerListener {

    private static final String TAG = DigitalCommandResultListener.class.getSimpleName();
    private static final boolean D = false;

    /**
     * Pause before the first status request. With the two constants below, at most ten requests
     * are made, sleeping 600 + 10 × 100 = 1600 ms in the worst case.
     */
    private static final int REQUEST_DELAY_MS = 600;
    private static final int RETRY_PERIOD_MS = 100;
    private static final int RETRY_COUNT_MAX = 10;


    private PTZModel mModel;
    private Object mLock;
    private PTZStatusAdapter mStatus;
    private DigitalStatusResponseListener mStatusResponseListener;

    public DigitalCommandResultListener(Object lock, PTZModel model) {
        mLock = lock;
        mModel = model;
        // The adapter and the status listener stay null together, so onResponse takes the direct
        // path.
        mStatus = null;
        mStatusResponseListener = null;
    }

    public DigitalCommandResultListener(Object lock, PTZModel model, PTZStatusAdapter status) {
        mLock = lock;
        mModel = model;
        mStatus = status;
        // Both are set together, so a non-null status listener in onResponse means mStatus is set
        // as well.
        mStatusResponseListener = new DigitalStatusResponseListener(mLock, mModel);
    }

    /*****************************************************************************************
     * OnDigitalPTZControllerListener Methods
     *****************************************************************************************/

    @Override
    public void onResponse(boolean isSuccess) {

        if (null == mStatusResponseListener) {
            synchronized (mLock) {
                mModel.setCommandResult(isSuccess);
                mModel.setCommandCompletion(true);
                mLock.notifyAll();
            }
        } else {
            // All sleeping and retrying runs on the thread that delivered the response.
            if (true == isSuccess) {
                try {
                    Thread.sleep(REQUEST_DELAY_MS);

                    int count = 0;
                    // When request returns true, the loop exits without marking the model
                    // complete, so the waiter keeps waiting for that to come from elsewhere.
                    // Trace: the tenth refused request makes count 10, the continue is skipped,
                    // and failure is reported.
                    while (true != mStatus.request(mStatusResponseListener)) {
                        count++;
                        try {
                            Thread.sleep(RETRY_PERIOD_MS);
                            if (count < RETRY_COUNT_MAX) {
                                continue;
                            }
                        }
                        catch (InterruptedException e) {}
                        // Reached after the last retry or when a retry pause is interrupted;
                        // failure releases the waiter.
                        synchronized (mLock) {
                            mModel.setCommandResult(false);
                            mModel.setCommandCompletion(true);
                            mLock.notifyAll();
                        }
                        break;
                    }
                }
                catch (InterruptedException e) {
                    // Interrupted during the initial delay, so failure is reported to release the
                    // waiter.
                    synchronized (mLock) {
                        mModel.setCommandResult(false);
                        mModel.setCommandCompletion(true);
                        mLock.notifyAll();
                    }
                }
            } else {
                // A failed reply skips the status request altogether.
                synchronized (mLock) {
                    mModel.setCommandResult(false);
                    mModel.setCommandCompletion(true);
                    mLock.notifyAll();
                }
            }
        }
    }
}
