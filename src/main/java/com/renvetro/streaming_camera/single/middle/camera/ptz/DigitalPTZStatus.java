/*
 * Declares asynchronous status queries for digital PTZ. request reports the position (x, y,
 * deciZoom) and requestDIS reports a DIS level as one of the DIS_* codes. Each delivers its result
 * through its own callback along with an isValid flag, and abort cancels outstanding traffic.
 */
package com.renvetro.streaming_camera.single.middle.camera.ptz;

/**
 * DigitalPTZの状態を確認するためのClass<br>
 * 
 *
 */
public interface DigitalPTZStatus {
    /** DISの状態コード */
    public static final int DIS_OFF = 0;
    public static final int DIS_SOFT = 1;
    public static final int DIS_MEDIUM = 2;
    public static final int DIS_STRONG = 3;

    /**
     * DigitalPTZの座標を受け取るCallback<br>
     * 
     */
    public interface OnDigitalPTZStatusListener {
        /**
         * When isValid is false, DigitalPTZStatusImpl passes zero for x, y and deciZoom.
         */
        public void onResponse(boolean isValid, int x, int y, int deciZoom);
    }

    /**
     * DigitalPTZのDIS状態を受け取るCallback<br>
     * 
     */
    public interface OnDigitalPTZStatusDISListener {
        public void onResponse(boolean isValid, int dis);
    }

    /**
     * DigitalPTZの状態を要求する
     * @param listener DigitalPTZの座標を受け取るCallback
     * @return 成否
     */
    public boolean request(OnDigitalPTZStatusListener listener);

    /**
     * DigitalPTZのDIS状態を要求する
     * @param listener DigitalPTZのDIS状態を受け取るCallback
     * @return 成否
     */
    public boolean requestDIS(OnDigitalPTZStatusDISListener listener);

    /**
     * DigitalPTZの非同期通信をabortする
     */
    public void abort();
}
