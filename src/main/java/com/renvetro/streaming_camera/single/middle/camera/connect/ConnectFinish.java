/*
 * Sends one session-finish GET through HttpBaseFunction and calls the listener's onResponsed when
 * the request ends. This happens whether the request completed, failed to send or got an error
 * status. Each override runs the base handler first and then notifies, and a null listener is
 * skipped.
 */
package com.renvetro.streaming_camera.single.middle.camera.connect;

import com.renvetro.streaming_camera.single.platform.http.HttpBaseFunction;
import com.renvetro.streaming_camera.single.platform.http.HttpClientString;

/**
 * Hello Finishリクエストを送信するクラス.
 */
public class ConnectFinish extends HttpBaseFunction {
    public static final String TAG = "C2N ConnectFinish";				//TAG.
    public static final boolean D = false;

    /** 停止通知. */
    public interface OnConnectFinishResponseListener {
        /** 受信完了. */
        public void onResponsed();
    }
    private final OnConnectFinishResponseListener listener;

    /**
     * 生成クラス.
     * @param hs HTTPクラス.
     * @param l 停止通知受信クラス.
     */
    public ConnectFinish(HttpClientString hs, OnConnectFinishResponseListener l) {
        super(hs);
        this.listener = l;
    }

    /**
     * 動作開始.
     * @return true = 開始できた.
     */
    public boolean start() {
        return requestGet("/php/session_finish.php", 0L);
    }

    /**
     * 停止する.
     */
    public void stop() {
        super.abort();
    }

    @Override
    public void onResponseCompleted(Object resp) {
        // The base handler runs before the listener, so the base has finished handling the reply
        // by the time onResponsed is called.
        super.onResponseCompleted(resp);
        if(null != listener) {
            listener.onResponsed();
        }
    }

    @Override
    public void onRequestError() {
        super.onRequestError();
        if(null != listener) {
            listener.onResponsed();
        }
    }

    @Override
    public void onResponseError(int status_code) {
        // The status code is not passed on, so every error status produces the same onResponsed
        // call.
        super.onResponseError(status_code);
        if(null != listener) {
            listener.onResponsed();
        }
    }
}
// End of file
