package com.renvetro.streaming_camera.single.middle.camera.ptz;

/**
 * PTZ 制御を行うための<br>
 * インターフェイス<br>
 *
 */
public interface PTZController {
    /** PTZ Motor */
    public static final int INDEX_PAN_MAX  = 0;
    /**
     * Each axis stores its maximum first and its minimum at the next index. For example, pan uses
     * 0 and 1, tilt uses 2 and 3, and zoom uses 4 and 5.
     */
    public static final int INDEX_PAN_MIN  = 1;
    public static final int INDEX_TILT_MAX  = 2;
    public static final int INDEX_TILT_MIN  = 3;
    public static final int INDEX_ZOOM_MAX  = 4;
    public static final int INDEX_ZOOM_MIN  = 5;
    /**
     * Length of the getCapacity array. Unlike DigitalPTZController there are no speed bounds, so
     * the array has six entries rather than eight. Zoom keeps indices 4 and 5 in both, but the
     * digital array adds speed at 6 and 7.
     */
    public static final int INDEX_MAX = 6;

    /**
     * PanTiltの制御を要求する
     *
     * @param pan PTZのpan値
     * @param tilt PTZのtilt値
     * @param speed PTZの移動速度
     * @param listener 返り値（成否）を受け取るコールバック
     * @return 送信の成否
     */
    public boolean setPanTilt(int pan, int tilt, int speed, OnPTZControllerListener listener);

    /**
     * PanTiltの移動動作を要求する
     *
     * @param panDirection PTZのpanの移動方向<br>
     * @param tiltDirection PTZのtiltの移動方向<br>
     * @param listener 返り値（成否）を受け取るコールバック
     * @return 送信の成否
     */
    public boolean setPanTiltAction(int panDirection, int tiltDirection, OnPTZControllerListener listener);

    /**
     * 指定位置へのPanTilt機能を実行<br>
     *
     * @param pan panの移動値
     * @param tilt tiltの移動値
     * @param panSpeed panの移動速度
     * @param tiltSpeed tiltの移動速度
     * @param listener 返り値（成否）を受け取るコールバック
     * @return 送信の成否
     */
    public boolean setPanTiltPosition(int pan, int tilt, int panSpeed, int tiltSpeed, OnPTZControllerListener listener);

    /**
     * 指定位置へのZoom機能を実行<br>
     *
     * @param deciZoom deciZoom値
     * @param speed Zoomの速度
     * @param listener 返り値（成否）を受け取るコールバック
     * @return 送信の成否
     */
    public boolean setDeciZoomPosition(int deciZoom, int speed, OnPTZControllerListener listener);

    /**
     * Zoomの機能を実行<br>
     *
     * @param step Zoomする倍率
     * @param listener 返り値（成否）を受け取るコールバック
     * @return 送信の成否
     */
    public boolean setRelativeZoom(int step, OnPTZControllerListener listener);

    /**
     * Zoomの機能を実行<br>
     *
     * @param listener 返り値（成否）を受け取るコールバック
     * @return 送信の成否
     */
    public boolean wideBegin1(OnPTZControllerListener listener);

    /**
     * Zoomの機能を実行<br>
     *
     * @param listener 返り値（成否）を受け取るコールバック
     * @return 送信の成否
     */
    public boolean wideBegin2(OnPTZControllerListener listener);

    /**
     * Zoomの機能を実行<br>
     *
     * @param listener 返り値（成否）を受け取るコールバック
     * @return 送信の成否
     */
    public boolean wideBegin3(OnPTZControllerListener listener);

    /**
     * Zoomの機能を実行<br>
     *
     * @param listener 返り値（成否）を受け取るコールバック
     * @return 送信の成否
     */
    public boolean teleBegin1(OnPTZControllerListener listener);

    /**
     * Zoomの機能を実行<br>
     *
     * @param listener 返り値（成否）を受け取るコールバック
     * @return 送信の成否
     */
    public boolean teleBegin2(OnPTZControllerListener listener);

    /**
     * Zoomの機能を実行<br>
     *
     * @param listener 返り値（成否）を受け取るコールバック
     * @return 送信の成否
     */
    public boolean teleBegin3(OnPTZControllerListener listener);

    /**
     * Zoomの機能を実行<br>
     *
     * @param listener 返り値（成否）を受け取るコールバック
     * @return 送信の成否
     */
    public boolean wideEnd(OnPTZControllerListener listener);

    /**
     * Zoomの機能を実行<br>
     *
     * @param listener 返り値（成否）を受け取るコールバック
     * @return 送信の成否
     */
    public boolean teleEnd(OnPTZControllerListener listener);

    /**
     * PTZ して非同期通信をabortする
     */
    public void abort();

    /**
     * PTZ の各パラメータのMax/Min値を取得<br>
     * [INDEX_PAN_MAX]からが可動範囲<br>
     * Monitorとの座標変換は別途...<br>
     *
     * @return PTZのMax/Min値<br>
     *         [INDEX_PAN_MAX]
     *         [INDEX_PAN_MIN]
     *         [INDEX_TILT_MAX]
     *         [INDEX_TILT_MIN]
     *         [INDEX_ZOOM_MAX]
     *         [INDEX_ZOOM_MIN]
     */
    public int[] getCapacity();

    /**
     * 応答通知用インターフェイス
     *
     */
    public interface OnPTZControllerListener {
        /**
         * 返り値（成否）を受け取る
         * true : 成功
         * false : 失敗
         *
         * @param isSuccess 返り値（成否）
         */
        public void onResponse(boolean isSuccess);
    }
}
