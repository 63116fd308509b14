package com.renvetro.streaming_camera.single.middle.webapi;

import com.renvetro.streaming_camera.single.middle.camera.SettingMenu;
import com.renvetro.streaming_camera.single.platform.data.DataBundle;

/**
 * Reads the reply of /cgi-bin/hello.cgi (Requested=Hello), the camera's features. Its keys:
 * <ul>
 * <li>KEY_API_VERSION (int), KEY_USER_LEVEL ("admin" or "operator"), KEY_CAMERA_NAME;</li>
 * <li>KEY_MECHA_PTZ, KEY_DIGITAL_PTZ (0/1);</li>
 * <li>digital ranges, read by DigitalPTZControllerImpl: DigitalXMax, DigitalXMin, DigitalYMax,
 * DigitalYMin, DigitalDeciZoomMax, DigitalDeciZoomMin, DigitalPTZSpeedMax, DigitalPTZSpeedMin;</li>
 * <li>mechanical ranges (when KEY_MECHA_PTZ is 1): PanMax, PanMin, TiltMax, TiltMin, DeciZoomMax,
 * DeciZoomMin;</li>
 * <li>KEY_STREAM_FORMAT (JPEG, MPEG2TS_JPEG, MPEG2TSHD_JPEG) and KEY_FRAME_RATE (1_2, 1_4), as
 * SettingMenu.setStream sends them.</li>
 * </ul>
 * A null bundle reads as no feature.
 */
public class HelloParser {
    private static final String TAG = "C2N HelloParser";
    private static final boolean D = false;

    /** Requested name of the reply. */
    public static final String REQUESTED = "Hello";
    /** The API version this app speaks. */
    public static final int SUPPORTED_API_VERSION = 1;

    public static final String KEY_API_VERSION = "ApiVersion";
    public static final String KEY_USER_LEVEL = "UserLevel";
    public static final String KEY_CAMERA_NAME = "CameraName";
    public static final String KEY_MECHA_PTZ = "MechaPTZ";
    public static final String KEY_DIGITAL_PTZ = "DigitalPTZ";
    public static final String KEY_STREAM_FORMAT = "StreamFormat";
    public static final String KEY_FRAME_RATE = "FrameRate";
    public static final String KEY_PAN_MAX = "PanMax";
    public static final String KEY_PAN_MIN = "PanMin";
    public static final String KEY_TILT_MAX = "TiltMax";
    public static final String KEY_TILT_MIN = "TiltMin";
    public static final String KEY_DECI_ZOOM_MAX = "DeciZoomMax";
    public static final String KEY_DECI_ZOOM_MIN = "DeciZoomMin";
    /** User level of an administrator. */
    public static final String LEVEL_ADMIN = "admin";

    /** @return true when the user is an administrator (not an operator). */
    public static boolean isAdmin(DataBundle data) {
        return (data != null) && LEVEL_ADMIN.equals(data.getString(KEY_USER_LEVEL));
    }

    /** @return true when the camera has a mechanical pan/tilt/zoom. */
    public static boolean hasMechaPTZ(DataBundle data) {
        return (data != null) && (data.getInt(KEY_MECHA_PTZ) == 1);
    }

    /** @return true when the camera has a digital pan/tilt/zoom. */
    public static boolean hasDigitalPTZ(DataBundle data) {
        return (data != null) && (data.getInt(KEY_DIGITAL_PTZ) == 1);
    }

    /** @return true when the camera speaks SUPPORTED_API_VERSION. */
    public static boolean isSupportedVersion(DataBundle data) {
        return (data != null) && (data.getInt(KEY_API_VERSION) == SUPPORTED_API_VERSION);
    }

    /** @return SettingMenu.RATE_INDEX: 0 for 1_2 (also when unknown), 1 for 1_4. */
    public static int getFrameRateIndex(DataBundle data) {
        return ((data != null) && "1_4".equals(data.getString(KEY_FRAME_RATE)))
                ? SettingMenu.RATE_INDEX.DIV_4 : SettingMenu.RATE_INDEX.DIV_2;
    }

    /** @return SettingMenu.FORMAT_INDEX: 0 HD, 1 SD, 2 OFF (plain JPEG), -1 when unknown. */
    public static int getMpeg2TsIndex(DataBundle data) {
        String format = (data != null) ? data.getString(KEY_STREAM_FORMAT) : null;
        int ret = -1;
        if ("MPEG2TSHD_JPEG".equals(format)) {
            ret = SettingMenu.FORMAT_INDEX.HD;
        } else if ("MPEG2TS_JPEG".equals(format)) {
            ret = SettingMenu.FORMAT_INDEX.SD;
        } else if ("JPEG".equals(format)) {
            ret = SettingMenu.FORMAT_INDEX.OFF;
        }
        return ret;
    }
}
// End of file
