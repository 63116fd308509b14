package com.renvetro.streaming_camera.single.middle.camera.httpimpl;

import com.renvetro.streaming_camera.single.middle.camera.StateMachine;
import com.renvetro.streaming_camera.single.platform.http.HttpBaseFunction;
import com.renvetro.streaming_camera.single.platform.http.HttpClientString;

import java.util.ArrayList;

/**
 * Controller class.<br>
 * Starts in DISABLE.
 * DISABLE <--> ENABLE <--> BUSY.
 */
public abstract class Controller extends HttpBaseFunction {
    /** The Constant TAG. */
    public static final String TAG = "C2N Controller";
    /** Debug-log enabler. */
    public static final boolean D = false;

    private final StateMachine state;
    private final ArrayList<OnStatusChangedListener> listenerList;
    private OnResponseListener responseListener;
    private String[] cmd;

    /**
     * State const.
     */
    public interface State {
        /** status DEINIT. */
        int DEINIT = -1;
        /** status INIT. */
        int INIT = 0;
        /** status ENABLE. */
        int ENABLE = 1;
        /** status BUSY. */
        int BUSY = 2;
        /** status DISABLE. */
        int DISABLE = 3;

    }

    /**
     * OnStatusChangedListener
     */
    public interface OnStatusChangedListener {
        /** The maximum number of listeners that can be set */
        int MAX = 8;

        /**
         * @param isEnable is enable.
         */
        void onStatusChanged(boolean isEnable);
    }

    /**
     * OnResponseListener
     */
    public interface OnResponseListener {
        /**
         * callback function;<br>
         * successfully sends
         * @param isSuccess
         */
        void onResponse(boolean isSuccess);

        void onRequestError();
    }

    /**
     * Built in INIT and moved straight to DISABLE, so setEnable must succeed before execPost or
     * execGet can send anything.
     */
    public Controller(HttpClientString client) {
        super(client);
        this.state = new StateMachine(State.INIT);
        this.listenerList = new ArrayList<OnStatusChangedListener>(1);
        state.set(State.DISABLE);
        cmd = null;
    }

    /**
     * OnStatusChangedListener bind function.
     */
    public synchronized boolean setOnStatusChangedListener(OnStatusChangedListener listener) {
        // Duplicates are ignored, and so are registrations once MAX (8) listeners are held; true
        // only when the listener was added. A null listener can be stored; the callbacks skip null
        // entries.
        boolean ret = false;
        if (this.listenerList.size() < OnStatusChangedListener.MAX) {
            if (!this.listenerList.contains(listener)) {
                ret = this.listenerList.add(listener);
            }
        }
        return ret;
    }

    /**
     * OnStatusChangedListener unbind function.
     */
    public synchronized void clearOnStatusChangedListener(OnStatusChangedListener listener) {
        try {
            // indexOf gives -1 for a listener that is not registered, so remove(-1) throws. The
            // catch turns unbinding an unknown listener into a no-op.
            listenerList.remove(listenerList.indexOf(listener));
        } catch (IndexOutOfBoundsException e) {
            // do nothing.
        }
    }

    /**
     * OnStatusChangedListener getter.
     *
     * @return a copy of the registered listeners
     */
    @SuppressWarnings("unchecked")
    public synchronized ArrayList<OnStatusChangedListener> getOnStatusChangedListener() {
        // Callers get a snapshot, so callbacks can run outside the lock and may bind or unbind
        // listeners while being notified.
        return (ArrayList<OnStatusChangedListener>) this.listenerList.clone();
    }

    /**
     * Change state to ENABLE. <br>
     * (DISABLE -> ENABLE)
     */
    public boolean setEnable() {
        // Listeners are told only when the DISABLE to ENABLE move happened. Calling this in ENABLE
        // or BUSY returns false and notifies no one.
        boolean ret = this.state.set(State.ENABLE, State.DISABLE);
        if (true == ret) {
            this.callOnStatusChanged(true);
        }
        return ret;
    }

    /**
     * Change state to DISABLE. <br>
     * (ENABLE or BUSY -> DISABLE)
     */
    public boolean setDisable() {
        // ENABLE is tried first, then BUSY. From DISABLE both fail and no listener is notified.
        boolean ret = this.state.set(State.DISABLE, State.ENABLE);
        if (false == ret) {
            ret = this.state.set(State.DISABLE, State.BUSY);
        }
        if (true == ret) {
            this.callOnStatusChanged(false);
        }
        return ret;
    }

    /**
     * Returns status of current.
     *
     * @return if the state is ENABLE then returns true
     */
    public boolean isReady() {
        // BUSY counts as not ready even though the controller is enabled.
        return this.state.isThisState(State.ENABLE);
    }

    /**
     * (Override method) Http communication (response) processing.<br>
     *
     * Calls onResponse(boolean isSuccess) function if communication succeeds.
     *
     * @param data
     *          response data object
     */
    @Override
    public final void onResponseCompleted(Object data) {
        super.onResponseCompleted(data);
        // Subclasses judge the data in onResponse. This method is final so that the listener
        // release and the return from BUSY in callOnResponse always run.
        this.callOnResponse(this.onResponse(data));
    }

    /**
     * (Override method) Http communication (response) processing.<br>
     *
     * Calls onRequestError() function if communication failed.
     *
     */
    @Override
    public final void onRequestError() {
        super.onRequestError();
        this.callOnRequestError();
    }

    /**
     * (Override method) Http communication (response) processing.<br>
     *
     * Calls onResponse(null) function if communication failed.
     *
     * @param code response code
     */
    @Override
    public final void onResponseError(int code) {
        super.onResponseError(code);
        // An HTTP error status reaches subclasses as onResponse(null), so every onResponse
        // override must accept null. The code itself is not passed on.
        this.callOnResponse(this.onResponse(null));
    }

    /**
     * Command send function (POST).<br>
     * Only possible in ENABLE; the state becomes BUSY until the response arrives.<br>
     *
     * @param datas
     *            send data
     * @param listener
     *            on response listener.
     * @return true if the request was issued, otherwise false
     */
    protected boolean execPost(String[] datas, OnResponseListener listener) {
        boolean isSuccess = false;
        // BUSY is claimed before sending, and the listener is bound only after the claim succeeds,
        // so a rejected call leaves the current listener alone.
        if (this.state.set(State.BUSY, State.ENABLE)) {
            if(listener != null) {
                this.setOnResponseListener(listener);
            }
            this.cmd = datas;
            isSuccess = this.requestPost(this.cmd, 0L);
            // A failed send is undone here: back to ENABLE and the listener dropped, so the next
            // call can claim BUSY again.
            if (!isSuccess){
                this.state.set(State.ENABLE, State.BUSY);
                this.clearOnResponseListener();
            }
        }
        return isSuccess;
    }

    /**
     * Command send function (GET).<br>
     * Only possible in ENABLE; the state becomes BUSY until the response arrives.<br>
     *
     * @param path
     *            request path
     * @param listener
     *            on response listener.
     * @return true if the request was issued, otherwise false
     */
    protected boolean execGet(String path, OnResponseListener listener) {
        boolean isSuccess = false;
        if (this.state.set(State.BUSY, State.ENABLE)) {
            if(listener != null) {
                this.setOnResponseListener(listener);
            }
            // Same claim, send and undo order as execPost; the path is not stored in cmd.
            isSuccess = this.requestGet(path, 0L);
            if (!isSuccess){
                this.state.set(State.ENABLE, State.BUSY);
                this.clearOnResponseListener();
            }
        }
        return isSuccess;
    }

    /**<code>
     * callback function.<br>
     * (ENABLED <-> DISABLED only)
     * </code>
     *
     * @param isEnable is ready.
     */
    private void callOnStatusChanged(boolean isEnable) {
        // Listeners run on a snapshot and outside the lock, so one may unbind itself from inside
        // onStatusChanged.
        ArrayList<OnStatusChangedListener> listeners = this.getOnStatusChangedListener();
        for (OnStatusChangedListener listener : listeners) {
            if (listener != null) {
                listener.onStatusChanged(isEnable);
            }
        }
    }

    /** <code>
     * (protect) OnResponseListener bind function.
     * </code>
     *
     * @param listener the listener to add
     */
    private synchronized void setOnResponseListener(OnResponseListener listener) {
        // Only one listener reference is held at a time.
        if(this.responseListener == null) {
            // An existing listener is kept. A later listener is ignored until the slot is cleared
            // by a response, an error or a failed send.
            this.responseListener = listener;
        }
    }

    /**
     * OnResponseListener unbind function.
     */
    public synchronized void clearOnResponseListener() {
        this.responseListener = null;
    }

    /**
     * OnResponseListener getter.
     *
     * @return the listener
     */
    public synchronized OnResponseListener getOnResponseListener() {
        return this.responseListener;
    }

    /**<code>
     * callback function.<br>
     * Releases the listener and returns the state from BUSY to ENABLE.
     * </code>
     *
     * @param isSuccess is success.
     */
    private void callOnResponse(boolean isSuccess) {
        // The listener is taken and cleared, and the state returned to ENABLE, before the callback
        // runs. The callback can then start the next request and bind its own listener.
        OnResponseListener temp = this.getOnResponseListener();

        this.clearOnResponseListener();
        this.state.set(State.ENABLE, State.BUSY);

        if(temp != null) {
            temp.onResponse(isSuccess);
        }
    }

    /**<code>
     * callback function.<br>
     * Releases the listener and returns the state from BUSY to ENABLE.
     * </code>
     */
    private void callOnRequestError() {
        // Same order as callOnResponse, so a retry started from onRequestError can claim BUSY and
        // bind its listener.
        OnResponseListener temp = this.getOnResponseListener();

        this.clearOnResponseListener();
        this.state.set(State.ENABLE, State.BUSY);

        if(temp != null) {
            temp.onRequestError();
        }
    }

    /**<code>
     * Http response Abstract method.<br>
     * HttpResultEvent number by implementing various logic is possible.
     * </code>
     *
     * @param data
     *          response data object
     * @return result true, false.
     */
    protected abstract boolean onResponse(Object data);

}
