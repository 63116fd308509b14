package com.renvetro.streaming_camera.single.middle.camera.httpimpl;

import com.renvetro.streaming_camera.single.middle.camera.StateMachine;
import com.renvetro.streaming_camera.single.platform.http.HttpBaseFunction;
import com.renvetro.streaming_camera.single.platform.http.HttpClientString;

/**
 * Single-request GET helper. Unlike Controller it has no DISABLE state and starts in ENABLE, so
 * requests are accepted at once.
 */
public abstract class Status extends HttpBaseFunction {

    private static final String TAG = "C2N Status";

    /** Debug-log enabler. */
    private static final boolean D = false;

    private final StateMachine state;
    private OnResponseListener responseListener;

    /**
     * State const.
     */
    public interface State {
        /** HttpStatus DEINIT. */
        int DEINIT = -1;
        /** HttpStatus ENABLE. */
        int ENABLE = 1;
        /** HttpStatus BUSY.  */
        int BUSY = 2;
    }

    /**<code>
     * OnResponseListener
     * </code>
     */
    public interface OnResponseListener {
        /**
         * callback function.
         * @param data
         *  response data(case of passthrough).
         */
        void onResponsed(Object data);
        /**<code>
         * response error callback.
         * </code>
         */
        void onResponseError(int code);
        /**<code>
         * request error callback.
         * </code>
         */
        void onRequestError();
    }

    /**<code>
     * Status constructor. Starts in ENABLE.
     * </code>
     *
     * @param client command client
     */
    public Status(HttpClientString client) {
        super(client);
        this.state = new StateMachine(State.ENABLE);
    }

    public boolean request(String path, OnResponseListener listener) {
        return this.request(path, listener, 0L);
    }
    /**
     * <code>
     * Http通信(requestGet).<br>
     * </code>
     * Only possible in ENABLE; the state becomes BUSY until the response arrives.
     *
     * return true 　: normal completed request.
     *        false　 : illegal request.
     *
     * @param path
     *          request path
     */
    public boolean request(String path, OnResponseListener listener, long delay) {
        boolean ret = false;
        // BUSY is claimed before the send. A second call while one is pending returns false, and
        // its listener is never bound.
        if(this.state.set(State.BUSY, State.ENABLE)){
            if(listener != null){
                this.setOnResponseListener(listener);
            }
            ret = this.requestGet(path, delay);
            // Undo on a failed send: back to ENABLE with no listener, so the next request can
            // claim BUSY.
            if(!ret){
                 this.state.set(State.ENABLE, State.BUSY);
                 this.clearOnResponseListener();
            }
        }
        return ret;
    }


    /** <code>
     * (override method).<br>
     * Http通信(requestGet)&Http通信(response)レスポンス領域.<br>
     * 現状responseHttp-statusコードを利用しない為responseHttp-statusパラメータを返値に採用しない点に留意.
     * </code>
     *
     * @param data
     *            response data object
     */
    @Override
    final public void onResponseCompleted(Object data) {
        super.onResponseCompleted(data);

        // The listener gets the value returned by onResponse, not the raw data. A null result is
        // passed on as null.
        this.callOnResponse(this.onResponse(data));
    }

    /**<code>
     * (override method)<br>
     * Http通信(requestGet)&Http通信(response)エラー領域.
     * </code>
     */
    @Override
    final public void onRequestError() {
        super.onRequestError();
        this.callOnRequestError();
    }

    /**<code>
     * (override method)
     * Http通信(requestGet)&Http通信(response)エラー領域.
     * </code>
     *
     * @param code response code
     */
    @Override
    final public void onResponseError(int code) {
        super.onResponseError(code);
        // Unlike Controller, the HTTP code goes straight to the listener and onResponse is not
        // called.
        this.callOnResponseError(code);
    }

    /**<code>
     * (protect) OnResponseListener bind function.<br>
     * </code>
     *
     * @param listener the listener to add;to remove any current listener,
     *                pass <code>null</code>.
     */
    private synchronized void setOnResponseListener(OnResponseListener listener) {
        // Replaces any current listener, unlike Controller, which keeps the first one bound.
        this.responseListener = listener;
    }

    /** <code>
     * OnResponseListener unbind function.<br>
     * </code>
     */
    private synchronized void clearOnResponseListener() {
        this.responseListener = null;
    }

    /** <code>
     * OnResponseListener getter.<br>
     * </code>
     *
     * @return the listener
     */
    private synchronized OnResponseListener getOnResponseListener() {
        return this.responseListener;
    }

    /** <code>
     * response callback function.<br>
     * </code>
     */
    private void callOnResponse(Object data) {
        // The listener is taken and cleared, and the state returned to ENABLE, before the
        // callback. The callback can then issue the next request with its own listener.
        OnResponseListener listener = this.getOnResponseListener();
        this.clearOnResponseListener();
        this.state.set(State.ENABLE, State.BUSY);
        if(listener != null){
            listener.onResponsed(data);
        }
    }

    /** <code>
     * response error callback function.<br>
     * </code>
     */
    private void callOnResponseError(int code) {
        OnResponseListener listener = this.getOnResponseListener();
        this.clearOnResponseListener();
        // Same release order as callOnResponse, so a retry from onResponseError is accepted.
        this.state.set(State.ENABLE, State.BUSY);
        if(listener != null){
            listener.onResponseError(code);
        }
    }
    /** <code>
     * request error callback function.<br>
     * </code>
     */
    private void callOnRequestError() {
        OnResponseListener listener = this.getOnResponseListener();
        this.clearOnResponseListener();
        this.state.set(State.ENABLE, State.BUSY);
        if(listener != null){
            listener.onRequestError();
        }
    }
    /**
     * <code>
     * response data conversion abstract.<br>
     * </code>
     *
     * @param data
     *      HTTP response data.
     */
    protected abstract Object onResponse(Object data);
}
