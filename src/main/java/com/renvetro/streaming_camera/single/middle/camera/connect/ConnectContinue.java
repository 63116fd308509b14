/*
 * Polls the session-continue path through HttpPeriodicFunction to watch whether the session is
 * still alive. Every reply is accepted as success. A stop caused by retry errors or by a response
 * error status is reported to the listener as onDisconnected, and the base's stop callback becomes
 * onStopped. A null listener is never called.
 */
package com.renvetro.streaming_camera.single.middle.camera.connect;

import com.renvetro.streaming_camera.single.platform.http.HttpClientString;
import com.renvetro.streaming_camera.single.platform.http.HttpPeriodicFunction;

/**
 * セッションの切断を検出するクラス.
 * リトライエラー、応答エラーで停止した場合に、
 * onDisconnected()を通知先クラスにコールする.
 */
public class ConnectContinue extends HttpPeriodicFunction {
    private static final String TAG = "C2N ConnectContinue";			//TAG.
    private static final boolean D = false;

    /** 配信者切断通知. */
    public interface OnConnectContinueResponseListener {
        /** 配信者切断通知. */
        public void onDisconnected();
        /** クラスが停止. */
        public void onStopped();
    }

    private static final String[] requestCmd =
        {"/php/session_continue.php", null, null};
    private final OnConnectContinueResponseListener listener;

    /**
     * 生成クラス.
     * @param hs HTTPクラス.
     * @param l セッション切断、配信終了通知クラス.
     */
    public ConnectContinue(HttpClientString hs, OnConnectContinueResponseListener l) {
        super(hs);
        // setConnectionClose is applied to the given client before any poll is started.
        hs.setConnectionClose();
        this.listener = l;
    }

    /**
     * 動作を開始する.
     * リトライ数0固定.
     * @param interval インターバル(msec).
     * @return true = 開始できた.
     */
    public boolean start(int interval) {
        // Passes a retry count of 0 to the base, together with the given interval in milliseconds.
        return super.start(0, interval);
    }

    /**
     * 停止する.
     */
    @Override
    public void stop() {
        super.stop();
    }

    @Override
    public String[] onRequest() {
        return requestCmd;
    }

    @Override
    public void onStopped() {
        if(null != listener) {
            listener.onStopped();
        }
    }

    @Override
    public boolean onResponse(Object resp) {
        // Any reply counts as success, whatever its content.
        return true;
    }

    @Override
    public void onRetryErrorStopped() {
        if(null != listener) {
            listener.onDisconnected();
        }
    }

    @Override
    public void onResponseErrorStopped(int status_code) {
        if(null != listener) {
            listener.onDisconnected();
        }
    }

}
// End of file
