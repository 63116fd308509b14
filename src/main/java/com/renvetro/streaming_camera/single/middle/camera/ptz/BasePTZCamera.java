/*
 * Declares the monitor query that PTZ camera types share: a four-slot int array read through the
 * INDEX_MONITOR_* positions, plus two flags telling which PTZ kinds a camera offers.
 */
package com.renvetro.streaming_camera.single.middle.camera.ptz;

/**
 * Monitorのサイズをリターンするインターフェイス
 * 別箇所で利用するため、共通部分を抽象化
 *
 */
public interface BasePTZCamera {
    /** Monitor情報のindex */
    public static final int INDEX_MONITOR_TOP  = 0;
    public static final int INDEX_MONITOR_LEFT  = 1;
    public static final int INDEX_MONITOR_RIGHT  = 2;
    public static final int INDEX_MONITOR_BOTTOM  = 3;
    public static final int INDEX_MONITOR_INFO_MAX = 4;

    /**
     * Monitorのサイズを要求する
     *
     * @return Monitorのサイズ<br>
     *         [0] : モニタ上部<br>
     *         [1] : モニタ左<br>
     *         [2] : モニタ右<br>
     *         [3] : モニタ下部<br>
     */
    public int[] getMonitorInfo();

    /**
     * The two flags are separate methods, so a camera may report either, both or neither.
     */
    public boolean hasDigitalPTZ();
    public boolean hasMechaPTZ();
}
