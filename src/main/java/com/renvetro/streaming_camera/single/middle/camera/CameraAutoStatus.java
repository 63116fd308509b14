package com.renvetro.streaming_camera.single.middle.camera;

import com.renvetro.streaming_camera.single.middle.camera.httpimpl.Status;
import com.renvetro.streaming_camera.single.middle.webapi.CommandBuilder;
import com.renvetro.streaming_camera.single.middle.webapi.CommandParser;
import com.renvetro.streaming_camera.single.platform.data.DataBundle;
import com.renvetro.streaming_camera.single.platform.http.HttpClientString;

import java.util.ArrayList;

/**
 * カメラの自動状態(DIS、画質、枠内録画、各カメラ設定値)を取得するクラス.
 * The reply is read with AutoStatusParser. Several views share one instance: a request made while
 * another is pending does not fail but waits for the same reply, so every listener is called
 * exactly once. The last good reply is kept for getLastData.
 */
public class CameraAutoStatus extends Status {
    private static final String TAG = "C2N CameraAutoStatus";		// TAG.
    private static final boolean D = false;

    /** Listeners waiting for the pending reply. Guarded by this object's lock. */
    private final ArrayList<OnResponseListener> waiting;
    /** The one listener given to Status; it hands the reply to every waiting listener. */
    private final OnResponseListenerImpl responseListener;
    /** The last successfully parsed reply, or null. */
    private volatile DataBundle lastData;

    /**
     * 生成クラス.
     * @param hs HTTPクラス.
     */
    public CameraAutoStatus(HttpClientString hs) {
        super(hs);
        this.waiting = new ArrayList<OnResponseListener>(2);
        this.responseListener = new OnResponseListenerImpl();
        this.lastData = null;
    }

    /**
     * 自動状態を要求する.
     * The listener gets onResponsed(DataBundle) (null when the reply could not be read),
     * onResponseError(code) or onRequestError(), on a worker thread.
     * @param l 受信通知先.
     * @return true = リクエスト中(送信した、または送信済みの応答を待つ).
     */
    public boolean request(OnResponseListener l) {
        boolean ret;
        synchronized (this) {
            if (!waiting.isEmpty()) {
                // A request is already on its way: this listener shares its reply.
                waiting.add(l);
                return true;
            }
            waiting.add(l);
        }
        ret = super.request(CommandBuilder.PATH_AUTO_STATUS, responseListener);
        if (!ret) {
            synchronized (this) {
                waiting.clear();
            }
        }
        return ret;
    }

    /**
     * 最後に取得した自動状態を返す.
     * @return the last good reply (AutoStatusParser keys), or null before the first one.
     */
    public DataBundle getLastData() {
        return lastData;
    }

    @Override
    public void abort() {
        super.abort();
        synchronized (this) {
            waiting.clear();
        }
    }

    /**
     * Parses a text reply into the auto status bundle; anything else gives null.
     */
    @Override
    protected Object onResponse(Object resp) {
        DataBundle ret = null;
        if (resp instanceof String) {
            ret = new CommandParser((String)resp).getAutoStatus();
        }
        if (ret != null) {
            lastData = ret;
        }
        return ret;
    }

    /**
     * Takes the waiting listeners out under the lock, so a listener may request again.
     */
    private synchronized ArrayList<OnResponseListener> takeWaiting() {
        ArrayList<OnResponseListener> ret = new ArrayList<OnResponseListener>(waiting);
        waiting.clear();
        return ret;
    }

    /**
     * Hands the outcome of the one request to every waiting listener.
     */
    private class OnResponseListenerImpl implements OnResponseListener {
        @Override
        public void onResponsed(Object data) {
            for (OnResponseListener l : takeWaiting()) {
                if (l != null) {
                    l.onResponsed(data);
                }
            }
        }

        @Override
        public void onResponseError(int code) {
            for (OnResponseListener l : takeWaiting()) {
                if (l != null) {
                    l.onResponseError(code);
                }
            }
        }

        @Override
        public void onRequestError() {
            for (OnResponseListener l : takeWaiting()) {
                if (l != null) {
                    l.onRequestError();
                }
            }
        }
    }
}
// End of file
