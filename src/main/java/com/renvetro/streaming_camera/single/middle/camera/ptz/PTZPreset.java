package com.renvetro.streaming_camera.single.middle.camera.ptz;

/**
 * PTZのプリセットを扱うClass<br>
 * Mechanical counterpart of DigitalPTZPreset.
 *
 * */
public interface PTZPreset {
    public static final int INVALID = 0;
    public static final int VALID = 1;

    /**
     * Layout of the array that getPTZ returns. Slot INDEX_VALID holds VALID or INVALID, and the
     * other slots matter only when it is VALID.
     */
    public static final int INDEX_VALID = 0;
    public static final int INDEX_PAN = 1;
    public static final int INDEX_TILT = 2;
    public static final int INDEX_DECI_ZOOM = 3;
    public static final int INDEX_MAX = 4;

    /**
     * @param index preset number
     * @return {valid, pan, tilt, deciZoom}
     */
    public int[] getPTZ(int index);

    /**
     * @param index preset number
     * @return true when the preset was handed to the database
     */
    public boolean setPTZ(int index, int pan, int tilt, int deciZoom);
}
