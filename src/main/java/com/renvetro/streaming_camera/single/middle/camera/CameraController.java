package com.renvetro.streaming_camera.single.middle.camera;

import com.renvetro.streaming_camera.single.middle.camera.httpimpl.Controller;
import com.renvetro.streaming_camera.single.middle.webapi.CommandBuilder;
import com.renvetro.streaming_camera.single.middle.webapi.CommandParser;
import com.renvetro.streaming_camera.single.platform.http.HttpClientString;

/**
 * カメラ制御リクエストを送信するクラス.
 * モード切替(モニタ/設定)、録画開始/停止、フォーカス、カメラ設定値、ホワイトバランス取込みを送る.
 * Like every Controller it starts disabled; Camera enables it while the camera is connected. One
 * request at a time: a call made while another is pending returns false and sends nothing.
 * onResponseListenerにセットしたリクエスト結果受信クラスは、必ずコールされる.
 */
public class CameraController extends Controller {
    private static final String TAG = "C2N CameraController";		// TAG.
    private static final boolean D = false;

    /** StatusParser.getCamMode value of the monitor mode. */
    public static final int MODE_MONITOR = 1;
    /** StatusParser.getCamMode value of the setting mode. */
    public static final int MODE_SETTING = 2;
    /** toStringSetFocusMove direction: far. */
    public static final int FOCUS_FAR = 1;
    /** toStringSetFocusMove direction: near. */
    public static final int FOCUS_NEAR = -1;

    /**
     * 生成クラス.
     * @param hs HTTPクラス.
     */
    public CameraController(HttpClientString hs) {
        super(hs);
    }

    /**
     * A reply counts as success only when it parses and carries Result=OK; null (an HTTP error
     * status) and unparsable text are failures.
     */
    @Override
    public boolean onResponse(Object resp) {
        boolean ret = false;
        CommandParser param = null;
        if (resp instanceof String) {
            param = new CommandParser((String)resp);
        }
        if (null != param) {
            ret = param.isSuccess();
        }
        return ret;
    }

    /**
     * 設定モードへの切替リクエスト送信.
     * @param l リクエスト結果受信クラス.
     * @return true リクエスト成功.
     */
    public boolean modeSetting(OnResponseListener l) {
        return execPost(CommandBuilder.toStringSetCamMode(MODE_SETTING), l);
    }

    /**
     * モニタモードへの切替リクエスト送信.
     * @param l リクエスト結果受信クラス.
     * @return true リクエスト成功.
     */
    public boolean modeMonitor(OnResponseListener l) {
        return execPost(CommandBuilder.toStringSetCamMode(MODE_MONITOR), l);
    }

    /**
     * 録画開始リクエスト送信.
     * @param l リクエスト結果受信クラス.
     * @return true リクエスト成功.
     */
    public boolean recStart(OnResponseListener l) {
        return execPost(CommandBuilder.toStringSetRecord(true), l);
    }

    /**
     * 録画停止リクエスト送信.
     * @param l リクエスト結果受信クラス.
     * @return true リクエスト成功.
     */
    public boolean recStop(OnResponseListener l) {
        return execPost(CommandBuilder.toStringSetRecord(false), l);
    }

    /**
     * オートフォーカスへの切替リクエスト送信.
     * @param l リクエスト結果受信クラス.
     * @return true リクエスト成功.
     */
    public boolean focusAuto(OnResponseListener l) {
        return execPost(CommandBuilder.toStringSetFocusMode(false), l);
    }

    /**
     * マニュアルフォーカスへの切替リクエスト送信.
     * @param l リクエスト結果受信クラス.
     * @return true リクエスト成功.
     */
    public boolean focusManual(OnResponseListener l) {
        return execPost(CommandBuilder.toStringSetFocusMode(true), l);
    }

    /**
     * フォーカスを近くへ動かすリクエスト送信(マニュアルフォーカス時のみ有効).
     * @param l リクエスト結果受信クラス.
     * @return true リクエスト成功.
     */
    public boolean focusNear(OnResponseListener l) {
        return execPost(CommandBuilder.toStringSetFocusMove(FOCUS_NEAR), l);
    }

    /**
     * フォーカスを遠くへ動かすリクエスト送信(マニュアルフォーカス時のみ有効).
     * @param l リクエスト結果受信クラス.
     * @return true リクエスト成功.
     */
    public boolean focusFar(OnResponseListener l) {
        return execPost(CommandBuilder.toStringSetFocusMove(FOCUS_FAR), l);
    }

    /**
     * カメラ設定値の変更リクエスト送信.
     * @param key 設定キー(CommandBuilder.KEY_DIS 等).
     * @param value 設定値.
     * @param l リクエスト結果受信クラス.
     * @return true リクエスト成功.
     */
    public boolean setCameraSetting(String key, int value, OnResponseListener l) {
        return execPost(CommandBuilder.toStringSetCameraSetting(key, value), l);
    }

    /**
     * ホワイトバランス取込みリクエスト送信.
     * @param l リクエスト結果受信クラス.
     * @return true リクエスト成功.
     */
    public boolean importWhiteBalance(OnResponseListener l) {
        return execPost(CommandBuilder.toStringWBImport(), l);
    }
}
// End of file
