/*
 * Sends one session-start GET through HttpBaseFunction and routes the outcome to one of four
 * listener callbacks. A completed reply hands the cookie store from getCookieStore to the
 * listener. A send failure calls onRequestFailed, and an error status is split into an
 * authentication failure or a general failure. Each handler runs the base first, and a null
 * listener gets nothing.
 */
package com.renvetro.streaming_camera.single.middle.camera.connect;

import com.renvetro.streaming_camera.single.platform.http.HttpBaseFunction;
import com.renvetro.streaming_camera.single.platform.http.HttpClientString;
import com.renvetro.streaming_camera.single.platform.http.ParcelableCookieStore;

/**
 * Hello Startリクエストを送信するクラス.
 */
public class ConnectStart extends HttpBaseFunction {
    public static final String TAG = "C2N ConnectStart";				//TAG.
    public static final boolean D = false;

    /** 接続開始受信通知. */
    public interface OnConnectStartResponseListener {
        /** 受信成功. */
        public void onResponseSuccess(ParcelableCookieStore cookieStore);
        /** 受信失敗. */
        public void onResponseFailed(int code);
        /** リクエスト送信失敗. */
        public void onRequestFailed();
        /** 認証失敗. */
        public void onAuthFailed();
    }
    private final OnConnectStartResponseListener listener;

    /**
     * 生成クラス.
     * @param hs HTTPクラス.
     * @param l 接続開始受信クラス.
     */
    public ConnectStart(HttpClientString hs, OnConnectStartResponseListener l) {
        super(hs);
        this.listener = l;
    }

    /**
     * 動作開始.
     * @return true = 開始できた.
     */
    public boolean start() {
        return requestGet("/php/session_start.php", 0L);
    }

    /**
     * 停止する.
     */
    public void stop() {
        super.abort();
    }

    @Override
    public void onResponseCompleted(Object resp) {
        super.onResponseCompleted(resp);
        if(null != listener) {
            // getCookieStore is called only after the base handler has processed the reply.
            listener.onResponseSuccess(getCookieStore());
        }
    }

    @Override
    public void onRequestError() {
        super.onRequestError();
        if(null != listener) {
            listener.onRequestFailed();
        }
    }

    @Override
    public void onResponseError(int status_code) {
        super.onResponseError(status_code);
        if(null != listener) {
            // Only 401 is treated as an authentication failure. Any other code, such as 404 or
            // 500, goes to onResponseFailed along with that code.
            switch(status_code) {
            case 401:	// 認証エラー.
                listener.onAuthFailed();
                break;
            default:
                listener.onResponseFailed(status_code);
                break;
            }
        }
    }
}
// End of file
