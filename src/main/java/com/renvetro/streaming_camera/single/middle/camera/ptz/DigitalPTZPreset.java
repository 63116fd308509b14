/*
 * Reads and writes stored digital PTZ presets by type. get returns an INDEX_*-ordered array whose
 * INDEX_VALID slot holds VALID or INVALID.
 */
package com.renvetro.streaming_camera.single.middle.camera.ptz;

/**
 * DigitalPTZのプリセットを扱うClass<br>
 * 
 * */
public interface DigitalPTZPreset {
    public static final int INVALID = 0;
    public static final int VALID = 1;

    public static final int INDEX_VALID= 0;
    public static final int INDEX_X = 1;
    public static final int INDEX_Y = 2;
    public static final int INDEX_DECI_ZOOM = 3;
    public static final int INDEX_MAX = 4;
    
    public int[] get(int type);
    public boolean set(int type, int x, int y, int deciZoom);
}
