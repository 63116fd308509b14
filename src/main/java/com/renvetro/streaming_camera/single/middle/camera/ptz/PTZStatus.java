package com.renvetro.streaming_camera.single.middle.camera.ptz;

/**
 * PTZの状態を確認するためのClass<br>
 * Mechanical counterpart of DigitalPTZStatus: position (pan, tilt, deciZoom) and DIS state.
 *
 */
public interface PTZStatus {
    /** DISの状態コード */
    public static final int DIS_OFF = 0;
    /**
     * Codes 0 to 3 are the same numbers as the camera's DIS value that the implementation maps
     * onto them.
     */
    public static final int DIS_SOFT = 1;
    public static final int DIS_MEDIUM = 2;
    public static final int DIS_STRONG = 3;

    /**
     * PTZの座標を受け取るCallback<br>
     *
     */
    public interface OnPTZStatusListener {
        /**
         * When isValid is false the values carry no position, and the implementation passes
         * zeros.
         */
        public void onResponse(boolean isValid, int pan, int tilt, int deciZoom);
    }

    /**
     * PTZのDIS状態を受け取るCallback<br>
     *
     */
    public interface OnPTZStatusDISListener {
        /**
         * dis is one of the DIS_ codes. It is DIS_OFF whenever isValid is false.
         */
        public void onResponse(boolean isValid, int dis);
    }

    /**
     * PTZの状態を要求する
     * @param listener PTZの座標を受け取るCallback
     * @return 成否 (false while another request is pending)
     */
    public boolean request(OnPTZStatusListener listener);

    /**
     * PTZのDIS状態を要求する
     * @param listener PTZのDIS状態を受け取るCallback
     * @return 成否 (false while another request is pending)
     */
    public boolean requestDIS(OnPTZStatusDISListener listener);

    /**
     * PTZの非同期通信をabortする
     */
    public void abort();
}
