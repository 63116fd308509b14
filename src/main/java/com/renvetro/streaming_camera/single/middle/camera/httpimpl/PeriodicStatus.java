/*
 * Polls over HTTP through HttpPeriodicFunction and passes its results to two listener lists.
 * Update listeners get an object only when a subclass calls callOnUpdate. Stop listeners get
 * onStopped when polling stops, or onErrorStopped with 0 after a retry error or with the response
 * code after an HTTP error. onResponse always returns true, and the completed and progress
 * callbacks only forward to the base class, so turning data into updates is left to subclasses.
 */
package com.renvetro.streaming_camera.single.middle.camera.httpimpl;

import com.renvetro.streaming_camera.single.platform.http.HttpClientString;
import com.renvetro.streaming_camera.single.platform.http.HttpPeriodicFunction;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * PeriodicStatus class.<br>
 */
public abstract class PeriodicStatus extends HttpPeriodicFunction {
    /** The Constant TAG. */
    private static final String TAG = "C2N PeriodicStatus";
    /** Debug-log enabler. */
    private static final boolean D = false;

    /**
     * Guarded by this object's monitor; readers iterate a clone so that callbacks can add or
     * remove listeners while a delivery is in progress.
     */
    private final ArrayList<OnUpdateListener> updateListener;
    /**
     * A copy-on-write list lets the stop callbacks iterate a snapshot without taking the monitor.
     */
    private final CopyOnWriteArrayList<OnStoppedListener> stoppedListener;

    /**<code>
     * OnUpdateListener
     * </code>
     */
    public interface OnUpdateListener {
        /**
         * @param object responsed data.
         */
        public void onUpdate(Object object);
    }

    /**<code>
     * OnStoppedListener
     * </code>
     */
    public interface OnStoppedListener {
        /**
         * Stopped callback
         */
        public void onStopped();

        /**
         * Error Stopped callback (http or retry)
         *
         * @param code 0 on retry error, otherwise the response code.
         */
        public void onErrorStopped(int code);
    }

    /**<code>
     * PeriodicStatus constructor.<br>
     * </code>
     *
     * @param client
     *            command client
     */
    public PeriodicStatus(HttpClientString client) {
        super(client);
        this.updateListener = new ArrayList<OnUpdateListener>(1);
        this.stoppedListener = new CopyOnWriteArrayList<OnStoppedListener>();
    }

    public boolean start() {
        return super.start(-1, 1000L);
    }

    @Override
    public void stop() {
        super.stop();
    }

    public synchronized void setOnUpdateListener(OnUpdateListener listener) {
        // Duplicates are ignored; a null listener can be stored once, and callOnUpdate skips it.
        if (!this.updateListener.contains(listener)) {
            this.updateListener.add(listener);
        }
    }

    public synchronized void clearOnUpdateListener(OnUpdateListener listener) {
        try {
            // For an unknown listener, indexOf gives -1 and remove(-1) throws
            // IndexOutOfBoundsException, which is caught, so clearing it does nothing.
            this.updateListener.remove(updateListener.indexOf(listener));
        } catch (IndexOutOfBoundsException e) {
            // nothing to do.
        }
    }

    public synchronized ArrayList<OnUpdateListener> getOnUpdateListener() {
        // Shallow copy: the list is new, but the listener objects are shared.
        return (ArrayList<OnUpdateListener>)this.updateListener.clone();
    }

    public void setOnStoppedListener(OnStoppedListener listener) {
        if (!this.stoppedListener.contains(listener)) {
            this.stoppedListener.add(listener);
        }
    }

    public void clearOnStoppedListener(OnStoppedListener listener) {
        try {
            // As with update listeners, an absent listener gives -1; the exception thrown by
            // remove(-1) is an IndexOutOfBoundsException, so it is swallowed.
            this.stoppedListener.remove(stoppedListener.indexOf(listener));
        } catch (IndexOutOfBoundsException e) {
            // nothing to do.
        }
    }

    @Override
    public void onStopped() {
        for (OnStoppedListener listener : this.stoppedListener) {
            if (listener != null) {
                listener.onStopped();
            }
        }
    }

    @Override
    public boolean onResponse(Object resObj) {
        return true;
    }

    @Override
    public void onRetryErrorStopped() {
        for (OnStoppedListener listener : this.stoppedListener) {
            if (listener != null) {
                // Code 0 marks a retry error, as distinct from an HTTP response code.
                listener.onErrorStopped(0);
            }
        }
    }

    @Override
    public void onResponseErrorStopped(int resCode) {
        for (OnStoppedListener listener : this.stoppedListener) {
            if (listener != null) {
                listener.onErrorStopped(resCode);
            }
        }
    }

    @Override
    public void onResponseCompleted(Object resObj) {
        super.onResponseCompleted(resObj);
    }

    @Override
    public void onResponseProgress(long resEventId, Object resObj) {
        super.onResponseProgress(resEventId, resObj);
    }
    /**
     * response callback.
     * @param obj
     */
    protected void callOnUpdate(Object obj) {
        // The copy is taken under the lock, and onUpdate then runs without holding it.
        ArrayList<OnUpdateListener> listenerList = this.getOnUpdateListener();
        for(OnUpdateListener listener:listenerList){
            if(listener != null){
                listener.onUpdate(obj);
            }
        }
    }

}
