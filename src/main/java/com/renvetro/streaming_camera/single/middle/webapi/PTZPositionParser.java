package com.renvetro.streaming_camera.single.middle.webapi;

import com.renvetro.streaming_camera.single.platform.data.DataBundle;

/**
 * Reads the reply of CommandBuilder.PATH_PTZ_POSITION (Requested=GetPTZPosition), the mechanical
 * position: Pan, Tilt (within the hello's PanMin..PanMax, TiltMin..TiltMax) and DeciZoom
 * (10 = 1x).
 */
public class PTZPositionParser {
    private static final String TAG = "C2N PTZPositionParser";
    private static final boolean D = false;

    /** Requested name of the reply. */
    public static final String REQUESTED = "GetPTZPosition";

    /** @return true when the reply says Result=OK. */
    public static boolean isSuccess(DataBundle data) {
        return CommandParser.isResultOk(data);
    }

    public static int getPan(DataBundle data) {
        return (data != null) ? data.getInt("Pan") : 0;
    }

    public static int getTilt(DataBundle data) {
        return (data != null) ? data.getInt("Tilt") : 0;
    }

    public static int getDeciZoom(DataBundle data) {
        return (data != null) ? data.getInt("DeciZoom") : 0;
    }
}
// End of file
