package com.renvetro.streaming_camera.single.middle.webapi;

import com.renvetro.streaming_camera.single.platform.data.DataBundle;

/**
 * Reads the reply of CommandBuilder.PATH_STATUS (Requested=GetCamStatus), polled by CameraStatus.
 * A null bundle reads as failure and zeros.
 */
public class StatusParser {
    private static final String TAG = "C2N StatusParser";
    private static final boolean D = false;

    /** Requested name of the reply. */
    public static final String REQUESTED = "GetCamStatus";
    /** 1 = monitor mode, 2 = setting mode. */
    public static final String KEY_CAM_MODE = "CamMode";
    /** 0 = standby, 1 = recording. */
    public static final String KEY_CAM_MOTION = "CamMotion";
    /** 1 = the image sensor sleeps. */
    public static final String KEY_SLEEP_IMAGE_SENSOR = "SleepImageSensor";
    /** 0 to 5 = charge, 6 = on AC power. */
    public static final String KEY_BATTERY_LEVEL = "BatteryLevel";
    /** Remaining recording time as short text, e.g. "120min". */
    public static final String KEY_SDCARD_REMAINS = "SdcardRemains";
    /** 0 = ready, 1 = locked, 2 = no card. */
    public static final String KEY_SDCARD_STATE = "SdcardState";

    /** @return true when the reply says Result=OK. */
    public static boolean isSuccess(DataBundle data) {
        return CommandParser.isResultOk(data);
    }

    /** @return 1 monitor, 2 setting (0 when unknown). */
    public static int getCamMode(DataBundle data) {
        return getInt(data, KEY_CAM_MODE);
    }

    /** @return 0 standby, 1 recording. */
    public static int getCamMotion(DataBundle data) {
        return getInt(data, KEY_CAM_MOTION);
    }

    /** @return true when the image sensor sleeps. */
    public static boolean isSleepImageSensor(DataBundle data) {
        return getInt(data, KEY_SLEEP_IMAGE_SENSOR) == 1;
    }

    /** @return battery level 0 to 6 (BatteryIconView index). */
    public static int getBatteryLevel(DataBundle data) {
        return getInt(data, KEY_BATTERY_LEVEL);
    }

    /** @return remaining recording time as text ("" without data). */
    public static String getSdcardRemains(DataBundle data) {
        String text = (data != null) ? data.getString(KEY_SDCARD_REMAINS) : null;
        if (text == null) {
            // a bare number is parsed as an int
            text = (data != null) ? String.valueOf(data.getInt(KEY_SDCARD_REMAINS)) : "";
        }
        return text;
    }

    /** @return SD card state 0 to 2 (SdcardIconView index). */
    public static int getSdcardState(DataBundle data) {
        return getInt(data, KEY_SDCARD_STATE);
    }

    private static int getInt(DataBundle data, String key) {
        return (data != null) ? data.getInt(key) : 0;
    }
}
// End of file
