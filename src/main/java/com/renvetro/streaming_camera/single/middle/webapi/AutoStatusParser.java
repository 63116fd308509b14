package com.renvetro.streaming_camera.single.middle.webapi;

import com.renvetro.streaming_camera.single.platform.data.DataBundle;

/**
 * Reads the reply of CommandBuilder.PATH_AUTO_STATUS (Requested=GetCamAutoStatus): DIS,
 * VideoQuality, FrameInRec and every camera setting by its CommandBuilder.KEY_ name (also
 * FocusManual 0/1 and FocusPosition). A null bundle reads as failure and zeros.
 */
public class AutoStatusParser {
    private static final String TAG = "C2N AutoStatusParser";
    private static final boolean D = false;

    /** Requested name of the reply. */
    public static final String REQUESTED = "GetCamAutoStatus";
    /** 1 = the frame is shown while recording. */
    public static final String KEY_FRAME_IN_REC = "FrameInRec";

    /** @return true when the reply says Result=OK. */
    public static boolean isSuccess(DataBundle data) {
        return CommandParser.isResultOk(data);
    }

    /** @return DIS 0 off, 1 soft, 2 medium, 3 strong. */
    public static int getDIS(DataBundle data) {
        return getCameraSetting(data, CommandBuilder.KEY_DIS);
    }

    /** @return video quality 0 to 3 (RecmodeIconView index). */
    public static int getVideoQuality(DataBundle data) {
        return getCameraSetting(data, CommandBuilder.KEY_VIDEO_QUALITY);
    }

    /** @return true when FrameInRec is 1. */
    public static boolean isFrameInRec(DataBundle data) {
        return getCameraSetting(data, KEY_FRAME_IN_REC) == 1;
    }

    /**
     * @param key one of CommandBuilder's KEY_ setting names.
     * @return the setting's value (0 when missing).
     */
    public static int getCameraSetting(DataBundle data, String key) {
        return (data != null) ? data.getInt(key) : 0;
    }
}
// End of file
