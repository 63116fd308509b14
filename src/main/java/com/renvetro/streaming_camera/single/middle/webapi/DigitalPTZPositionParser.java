package com.renvetro.streaming_camera.single.middle.webapi;

import com.renvetro.streaming_camera.single.platform.data.DataBundle;

/**
 * Reads the reply of /cgi-bin/digital_ptz_position.cgi (Requested=GetDigitalPTZPosition):
 * X, Y (within the hello's digital ranges) and DeciZoom (10 = 1x).
 */
public class DigitalPTZPositionParser {
    private static final String TAG = "C2N DigitalPTZPositionParser";
    private static final boolean D = false;

    /** Requested name of the reply. */
    public static final String REQUESTED = "GetDigitalPTZPosition";

    /** @return true when the reply says Result=OK. */
    public static boolean isSuccess(DataBundle data) {
        return CommandParser.isResultOk(data);
    }

    public static int getX(DataBundle data) {
        return (data != null) ? data.getInt("X") : 0;
    }

    public static int getY(DataBundle data) {
        return (data != null) ? data.getInt("Y") : 0;
    }

    public static int getDeciZoom(DataBundle data) {
        return (data != null) ? data.getInt("DeciZoom") : 0;
    }
}
// End of file
