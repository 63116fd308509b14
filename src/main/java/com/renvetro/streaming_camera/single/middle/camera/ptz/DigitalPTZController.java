package com.renvetro.streaming_camera.single.middle.camera.ptz;

/**
 * Digital PTZ 制御を行うための<br>
 * インターフェイス<br>
 *
 */
public interface DigitalPTZController {
    /** DigitalPTZ Motor */
    public static final int INDEX_X_MAX  = 0;
    /**
     * Each axis stores its maximum first and its minimum at the next index. For example, X uses
     * indices 0 and 1, and Y uses 2 and 3.
     */
    public static final int INDEX_X_MIN  = 1;
    public static final int INDEX_Y_MAX  = 2;
    public static final int INDEX_Y_MIN  = 3;
    public static final int INDEX_ZOOM_MAX  = 4;
    public static final int INDEX_ZOOM_MIN  = 5;
    public static final int INDEX_SPEED_MAX  = 6;
    public static final int INDEX_SPEED_MIN  = 7;
    /**
     * Length of the getCapacity array, eight entries. The range starts at INDEX_X_MAX (0), as the
     * getCapacity doc says.
     */
    public static final int INDEX_MAX  = 8;

    /**
     * Digital PTZの制御を要求する
     *
     * @param x Digital PTZのX座標
     * @param y Digital PTZのY座標
     * @param deciZoom Digital PTZのzoom値
     * @param speed Digital PTZの移動速度
     * @param isStoppable 停止可能フラグ
     * @param listener 返り値（成否）を受け取るコールバック
     * @return 送信の成否
     */
    public boolean setCtrl(int x, int y, int deciZoom, int speed, boolean isStoppable, OnDigitalPTZControllerListener listener);

    /**
     * Digital PTZ して非同期通信をabortする
     */
    public void abort();

    /**
     * Digital PTZ の各パラメータのMax/Min値を取得<br>
     * [INDEX_X_MAX]からが可動範囲<br>
     * Monitorとの座標変換は別途...<br>
     *
     * @return Digital PTZのMax/Min値<br>
     *         [INDEX_X_MAX]
     *         [INDEX_X_MIN]
     *         [INDEX_Y_MAX]
     *         [INDEX_Y_MIN]
     *         [INDEX_ZOOM_MAX]
     *         [INDEX_ZOOM_MIN]
     *         [INDEX_SPEED_MAX]
     *         [INDEX_SPEED_MIN]
     */
    public int[] getCapacity();

    /**
     * 応答通知用インターフェイス
     *
     */
    public interface OnDigitalPTZControllerListener {
        /**
         * 返り値（成否）を受け取る
         * true : 成功
         * false : 失敗
         *
         * @param isResSuccess 返り値（成否）
         */
        public void onResponse(boolean isResSuccess);
    }
}
