package com.renvetro.streaming_camera.single.middle.camera;

import com.renvetro.streaming_camera.single.middle.camera.httpimpl.Controller;
import com.renvetro.streaming_camera.single.platform.http.HttpClientString;

/**
 * リソース解放リクエストを送信するクラス.
 * onResponseListener でセットしたインタフェースは、必ず呼ばれる.
 */
public class ResourceRelease extends Controller {
    private static final String TAG = "C2N ResourceRelease";				//TAG.
    private static final boolean D = false;

    /**
     * 生成クラス.
     * @param hs HTTPクラス.
     */
    public ResourceRelease(HttpClientString hs) {
        super(hs);
    }

    @Override
    public boolean onResponse(Object resp) {
        // Any non-null response counts as success. The reply body is never inspected, so an error
        // text from the camera still returns true.
        boolean ret = false;
        if(null != resp) {
            ret = true;
        }
        return ret;
    }

    /**
     * Motion JPEG 停止リクエスト送信.
     * @param l リクエスト結果通知先.
     * @return true リクエスト成功.
     */
    public boolean mjpeg(OnResponseListener l) {
        // All three release requests use one path and differ only in the param value: mjpeg, lpcm
        // or all.
        String path = "/cgi-bin/resource_release.cgi?param=mjpeg";
        return execGet(path, l);
    }
    
    /**
     * LPCM 停止リクエスト送信.
     * @param l リクエスト結果通知先.
     * @return true リクエスト成功.
     */
    public boolean lpcm(OnResponseListener l) {
        String path = "/cgi-bin/resource_release.cgi?param=lpcm";
        return execGet(path, l);
    }
    
    /**
     * 全ストリーム 停止リクエスト送信.
     * @param l リクエスト結果通知先.
     * @return true リクエスト成功.
     */
    public boolean all(OnResponseListener l) {
        String path = "/cgi-bin/resource_release.cgi?param=all";
        return execGet(path, l);
    }
    
    /**
     * リクエストを中止する.
     */
    @Override
    public void abort() {
        super.abort();
    }
}
// End of file
