/*
 * Supplies the JPEG image request path to the PeriodicFunction base for client-pull Motion JPEG.
 * The base reads the query from onRequest and sends it over the input-stream HTTP client.
 */
package com.renvetro.streaming_camera.single.middle.camera;

import com.renvetro.streaming_camera.single.middle.camera.httpimpl.PeriodicFunction;
import com.renvetro.streaming_camera.single.platform.http.HttpClientInputStream;

/**
 * Motion JPEG受信クラス.
 * (クライアントプル型リクエスト)
 */
public class MJpegClientPull extends PeriodicFunction {
    /** リクエストクエリ. */
    public static final String[] REQ_CMD = {"/cgi-bin/get_jpg.cgi", null, null};

    /**
     * 生成クラス.
     * @param hs 動作に使用するHTTPインスタンス.
     */
    public MJpegClientPull(HttpClientInputStream hs) {
        super(hs);
    }

    @Override
    protected String[] onRequest() {
        // Returns the shared public array itself, so any change a caller makes to it would also
        // change later requests.
        return REQ_CMD;
    }
}
// End of file
