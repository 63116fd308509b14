package com.renvetro.streaming_camera.single.middle.camera;

import com.renvetro.streaming_camera.single.middle.camera.httpimpl.Controller;
import com.renvetro.streaming_camera.single.platform.http.HttpClientString;

/**
 * リクエストから、強制終了をかけるクラス.
 * onResponseListenerでセットしたインタフェースは、必ず呼ばれる.
 */
public class UserKick extends Controller {
    private static final String TAG = "C2N UserKick";				//TAG.
    private static final boolean D = false;

    /**
     * 生成クラス.
     * @param hs HTTPクラス.
     */
    public UserKick(HttpClientString hs) {
        super(hs);
    }

    /**
     * Every response counts as success, whatever its content and even when it is null.
     */
    @Override
    public boolean onResponse(Object resp) {
        return true;
    }

    /**
     * Kickリクエストを送信する.
     * @param l リクエスト結果受信クラス
     * @return true リクエスト成功.
     */
    public boolean kick(OnResponseListener l) {
        // Sent by GET on a fixed path with no parameters.
        return execGet("/php/session_user_force_end.php", l);
    }
}
// End of file
