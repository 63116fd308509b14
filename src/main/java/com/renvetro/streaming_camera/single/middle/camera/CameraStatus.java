package com.renvetro.streaming_camera.single.middle.camera;

import com.renvetro.streaming_camera.single.middle.camera.httpimpl.PeriodicStatus;
import com.renvetro.streaming_camera.single.middle.webapi.CommandBuilder;
import com.renvetro.streaming_camera.single.middle.webapi.CommandParser;
import com.renvetro.streaming_camera.single.platform.data.DataBundle;
import com.renvetro.streaming_camera.single.platform.http.HttpClientString;

/**
 * カメラ状態(モード、録画状態、バッテリー、SDカード、センサー)を定期取得するクラス.
 * Camera starts it when the camera is connected (every second, no retry limit) and stops it when
 * disconnected. Each reply is parsed into a DataBundle with StatusParser keys, kept for getCurrent
 * and handed to every OnUpdateListener on the polling thread.
 */
public class CameraStatus extends PeriodicStatus {
    private static final String TAG = "C2N CameraStatus";		// TAG.
    private static final boolean D = false;

    /** リクエストクエリ. */
    private static final String[] REQ_CMD = {CommandBuilder.PATH_STATUS, null, null};

    /** The last parsed reply, or null before the first one. */
    private volatile DataBundle current;

    /**
     * 生成クラス.
     * @param hs HTTPクラス.
     */
    public CameraStatus(HttpClientString hs) {
        super(hs);
        this.current = null;
    }

    /**
     * 最後に取得したカメラ状態を返す.
     * @return the last reply (check it with StatusParser.isSuccess), or null before the first one.
     */
    public DataBundle getCurrent() {
        return current;
    }

    @Override
    protected String[] onRequest() {
        return REQ_CMD;
    }

    /**
     * Parses a text reply, keeps it as the current status and tells the update listeners. Replies
     * that are not text or do not parse are dropped.
     */
    @Override
    public void onResponseCompleted(Object resObj) {
        super.onResponseCompleted(resObj);
        DataBundle bundle = null;
        if (resObj instanceof String) {
            bundle = new CommandParser((String)resObj).getStatus();
        }
        if (bundle != null) {
            current = bundle;
            callOnUpdate(bundle);
        }
    }
}
// End of file
