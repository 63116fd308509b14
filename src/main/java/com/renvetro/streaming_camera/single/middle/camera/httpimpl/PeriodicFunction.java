package com.renvetro.streaming_camera.single.middle.camera.httpimpl;

import com.renvetro.streaming_camera.single.platform.http.HttpClientCommunication;
import com.renvetro.streaming_camera.single.platform.http.HttpPeriodicFunction;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Periodic HTTP poller that fans each stop, error and data event out to every registered
 * OnUpdateListener.
 */
public abstract class PeriodicFunction extends HttpPeriodicFunction {

    private static final String TAG = "C2N PeriodicFunction";

    private static final boolean D = false;

    private final ArrayList<OnUpdateListener>   listenerList;

    /**<code>
     * PeriodicFunction constructor.<br>
     * </code>
     *
     * @param client command client
     */
    public PeriodicFunction(HttpClientCommunication client) {
        super(client);
        this.listenerList = new ArrayList<OnUpdateListener>();
    }

    /**
     * OnUpdateListener bind function.
     */
    public synchronized void setOnUpdateListener(OnUpdateListener updateListener) {
        if (!this.listenerList.contains(updateListener)) {
            this.listenerList.add(updateListener);
        }
    }

    /**<code>
     * OnUpdateListener unbind function.
     * </code>
     *
     * @param updateListener the onUpdateListener to remove
     */
    public synchronized void clearOnUpdateListener(OnUpdateListener updateListener) {
        try {
            // indexOf gives -1 for an unknown listener, and the resulting exception is swallowed,
            // so unbinding it does nothing.
            this.listenerList.remove(listenerList.indexOf(updateListener));
        } catch (IndexOutOfBoundsException e) {
            // nothing to do.
        }
    }

    /**
     * OnUpdateListener getter.
     *
     * @return a copy of the registered listeners
     */
    public synchronized ArrayList getOnUpdateListener() {
        // Returns a snapshot, so listeners can unbind themselves during a callback without
        // disturbing the loop.
        return (ArrayList)this.listenerList.clone();
    }

    /**<code>
     * start function.
     * </code>
     *
     * @param count retry count
     * @param tickMs delay (millisecond)
     */
    public boolean start(int count, int tickMs) {
        return super.start(count, tickMs);
    }

    /**<code>
     * stop function.
     * </code>
     */
    @Override
    public void stop() {
        super.stop();
    }

    /**<code>
     * stop complete callback function.
     * </code>
     */
    @Override
    public void onStopped() {
        ArrayList<OnUpdateListener> listenerTemp = this.getOnUpdateListener();
        for (OnUpdateListener listener : listenerTemp) {
            if (listener != null) {
                listener.onStopped();
            }
        }
    }

    /**<code>
     * response receive callback function.
     * </code>
     *
     * @param data response object
     */
    @Override
    public boolean onResponse(Object data) {
        // Always true; data reaches listeners through onResponseCompleted and onResponseProgress
        // instead.
        return true;
    }

    /**<code>
     * retry error callback function.
     * </code>
     */
    @Override
    public void onRetryErrorStopped() {
        ArrayList<OnUpdateListener> listenerTemp = this.getOnUpdateListener();
        for (OnUpdateListener listener : listenerTemp) {
            if (listener != null) {
                // A retry-error stop is reported as code 0, while response-error stops pass the
                // real response code.
                listener.onErrorStopped(0);
            }
        }
    }

    /**<code>
     * response error callback function.
     * </code>
     *
     * @param code response code
     */
    @Override
    public void onResponseErrorStopped(int code) {
        ArrayList<OnUpdateListener> listenerTemp = this.getOnUpdateListener();
        for (OnUpdateListener listener : listenerTemp) {
            if (listener != null) {
                listener.onErrorStopped(code);
            }
        }
    }

    /**<code>
     * response receive callback function.
     * </code>
     *
     * @param data response object
     */
    @Override
    public void onResponseCompleted(Object data) {
        super.onResponseCompleted(data);

        ArrayList<OnUpdateListener> listenerTemp = this.getOnUpdateListener();
        // Only InputStream data is delivered; any other response object is dropped here.
        if(data instanceof InputStream) {
            InputStream response = (InputStream)data;
            // All listeners share one stream. reset follows every listener, null entries included,
            // and the stream is closed after the last one.
            response.mark(Integer.MAX_VALUE);
            try {
                for (OnUpdateListener listener : listenerTemp) {
                    if (listener != null) {
                        listener.onUpdate(response);
                    }
                    response.reset();
                }
            } catch (IOException ioE) {
                // An IOException from reset (a stream without mark support) ends delivery.
            } finally {
                try {
                    response.close();
                } catch (IOException ioE) {
                    // nothing to do.
                }
            }
        }
    }

    /**<code>
     * response progress callback function.
     * </code>
     *
     * @param tick progress
     * @param data response object
     */
    @Override
    public void onResponseProgress(long tick, Object data) {
        super.onResponseProgress(tick, data);

        ArrayList<OnUpdateListener> listenerTemp = this.getOnUpdateListener();
        // Progress data goes through the same onUpdate path as completed data, so listeners cannot
        // tell the two apart.
        if(data instanceof InputStream) {
            InputStream response = (InputStream)data;
            response.mark(Integer.MAX_VALUE);
            try {
                for (OnUpdateListener listener : listenerTemp) {
                    if (listener != null) {
                        listener.onUpdate(response);
                    }
                    response.reset();
                }
            } catch (IOException ioE) {
                // nothing to do.
            } finally {
                try {
                    response.close();
                } catch (IOException ioE) {
                    // nothing to do.
                }
            }
        }
    }

    @Override
    protected abstract String[] onRequest();

    // OnUpdateListener
    public interface OnUpdateListener {
        void onErrorStopped(int code);
        void onStopped();
        void onUpdate(InputStream response);
    }

}
