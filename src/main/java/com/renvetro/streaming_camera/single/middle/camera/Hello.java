/*
 * Sends the hello request to the camera through the Status base and turns a String reply into a
 * DataBundle of camera features with CommandParser. Any other reply type gives null.
 */
package com.renvetro.streaming_camera.single.middle.camera;

import com.renvetro.streaming_camera.single.middle.camera.httpimpl.Status;
import com.renvetro.streaming_camera.single.middle.webapi.CommandParser;
import com.renvetro.streaming_camera.single.platform.data.DataBundle;
import com.renvetro.streaming_camera.single.platform.http.HttpClientString;

/**
 * Hello アクセスクラス.
 */
public class Hello extends Status {
    private static final String TAG = "C2N Hello";						// TAG.
    private static final boolean D = false;

    /**
     * 生成クラス.
     * @param hs 使用するHTTPクラス.
     */
    public Hello(HttpClientString hs) {
        super(hs);
    }

    /**
     * リクエストを送信する.
     * @param l 受信通知先.
     */
    public boolean start(OnResponseListener l) {
        return super.request("/cgi-bin/hello.cgi", l);
    }

    @Override
    public Object onResponse(Object resp) {
        DataBundle ret = null;
        // Only String replies are parsed, so a null or non-String reply falls through and the
        // method returns null.
        if( resp instanceof String) {
            CommandParser param = new CommandParser((String)resp);
            ret = param.getCameraFeature();
        }
        return ret;
    }
}
// End of file
