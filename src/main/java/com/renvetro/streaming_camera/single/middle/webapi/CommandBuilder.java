package com.renvetro.streaming_camera.single.middle.webapi;

import com.renvetro.streaming_camera.single.platform.http.HttpClientCommunication;

/**
 * Builds the camera's requests. Each POST command is a String[3] as HttpClientCommunication
 * defines it: {PATH_COMMAND, body, null}; the body is in CommandParser's text format,
 * "Command=&lt;name&gt;" and the command's Key=Value lines. The camera replies
 * "Requested=&lt;name&gt;" and "Result=OK|NG".
 */
public class CommandBuilder {
    private static final String TAG = "C2N CommandBuilder";
    private static final boolean D = false;

    /** GET: camera status (StatusParser); Requested=GetCamStatus. */
    public static final String PATH_STATUS = "/cgi-bin/status.cgi";
    /** GET: camera auto status and settings (AutoStatusParser); Requested=GetCamAutoStatus. */
    public static final String PATH_AUTO_STATUS = "/cgi-bin/auto_status.cgi";
    /** GET: mechanical pan/tilt/zoom (PTZPositionParser); Requested=GetPTZPosition. */
    public static final String PATH_PTZ_POSITION = "/cgi-bin/ptz_position.cgi";
    /** POST: every command. */
    public static final String PATH_COMMAND = "/cgi-bin/command.cgi";

    /** Camera setting: digital image stabilizer, 0 off to 3 strong (also in auto status). */
    public static final String KEY_DIS = "DIS";
    /** Camera setting: brightness. */
    public static final String KEY_BRIGHTNESS = "Brightness";
    /** Camera setting: shutter speed. */
    public static final String KEY_SHUTTER = "Shutter";
    /** Camera setting: white balance. */
    public static final String KEY_WHITE_BALANCE = "WhiteBalance";
    /** Camera setting: video quality, 0 to 3 (also in auto status). */
    public static final String KEY_VIDEO_QUALITY = "VideoQuality";
    /** Camera setting: light. */
    public static final String KEY_LIGHT = "Light";
    /** Camera setting: info lamp. */
    public static final String KEY_INFO_LAMP = "InfoLamp";
    /** Camera setting: date record position. */
    public static final String KEY_DATE_REC_POS = "DateRecPos";
    /** Camera setting: date record seconds. */
    public static final String KEY_DATE_REC_SEC = "DateRecSec";

    /**
     * Stream format and frame rate: SetStream, Format=JPEG|MPEG2TS_JPEG|MPEG2TSHD_JPEG, Rate=1_2|1_4.
     */
    public static String[] toStringSetStream(String format, String rate) {
        return post("SetStream", "Format", format, "Rate", rate);
    }

    /**
     * Digital PTZ: SetDigitalPTZCtrl, X, Y, DeciZoom (10 = 1x), Speed (0 stops), Stoppable 0/1.
     */
    public static String[] toStringSetDigitalPTZCtrl(int x, int y, int deciZoom, int speed, boolean stoppable) {
        return post("SetDigitalPTZCtrl", "X", x, "Y", y, "DeciZoom", deciZoom, "Speed", speed,
                "Stoppable", stoppable ? 1 : 0);
    }

    /** Camera mode: SetCamMode, Mode 1 = monitor, 2 = setting. */
    public static String[] toStringSetCamMode(int mode) {
        return post("SetCamMode", "Mode", mode);
    }

    /** Record: SetRecord, Record 1 = start, 0 = stop. */
    public static String[] toStringSetRecord(boolean start) {
        return post("SetRecord", "Record", start ? 1 : 0);
    }

    /** Focus mode: SetFocusMode, Manual 1 = manual, 0 = auto. */
    public static String[] toStringSetFocusMode(boolean manual) {
        return post("SetFocusMode", "Manual", manual ? 1 : 0);
    }

    /** Manual focus step: SetFocusMove, Direction 1 = far, -1 = near (NG in auto focus). */
    public static String[] toStringSetFocusMove(int direction) {
        return post("SetFocusMove", "Direction", direction);
    }

    /** Camera setting: SetCameraSetting, Name = one of the KEY_ constants, Value. */
    public static String[] toStringSetCameraSetting(String key, int value) {
        return post("SetCameraSetting", "Name", key, "Value", value);
    }

    /** White balance import: WBImport. */
    public static String[] toStringWBImport() {
        return post("WBImport");
    }

    /** Mechanical relative pan/tilt move: SetPanTilt, Pan, Tilt (steps), Speed. */
    public static String[] toStringSetPanTilt(int pan, int tilt, int speed) {
        return post("SetPanTilt", "Pan", pan, "Tilt", tilt, "Speed", speed);
    }

    /**
     * Mechanical continuous pan/tilt: SetPanTiltAction, PanDirection, TiltDirection (each signed:
     * the sign is the direction, the size the speed, 1 to 8; 0/0 stops).
     */
    public static String[] toStringSetPanTiltAction(int panDirection, int tiltDirection) {
        return post("SetPanTiltAction", "PanDirection", panDirection, "TiltDirection", tiltDirection);
    }

    /** Mechanical absolute pan/tilt: SetPanTiltPosition, Pan, Tilt, PanSpeed, TiltSpeed. */
    public static String[] toStringSetPanTiltPosition(int pan, int tilt, int panSpeed, int tiltSpeed) {
        return post("SetPanTiltPosition", "Pan", pan, "Tilt", tilt, "PanSpeed", panSpeed,
                "TiltSpeed", tiltSpeed);
    }

    /** Mechanical absolute zoom: SetDeciZoomPosition, DeciZoom (10 = 1x), Speed. */
    public static String[] toStringSetDeciZoomPosition(int deciZoom, int speed) {
        return post("SetDeciZoomPosition", "DeciZoom", deciZoom, "Speed", speed);
    }

    /** Mechanical relative zoom: SetRelativeZoom, Step (in deci zoom). */
    public static String[] toStringSetRelativeZoom(int step) {
        return post("SetRelativeZoom", "Step", step);
    }

    /** Mechanical continuous zoom: SetZoomAction, Direction 1 tele, -1 wide, 0 stop; Speed 1-3. */
    public static String[] toStringSetZoomAction(int direction, int speed) {
        return post("SetZoomAction", "Direction", direction, "Speed", speed);
    }

    /** @return {PATH_COMMAND, "Command=name" + the key/value lines, null}. */
    private static String[] post(String command, Object... keyValues) {
        StringBuilder body = new StringBuilder();
        body.append(CommandParser.KEY_COMMAND).append(CommandParser.SEPARATOR).append(command)
                .append(CommandParser.LINE_END);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            body.append(keyValues[i]).append(CommandParser.SEPARATOR).append(keyValues[i + 1])
                    .append(CommandParser.LINE_END);
        }
        String[] cmd = new String[3];
        cmd[HttpClientCommunication.CMD_PATH] = PATH_COMMAND;
        cmd[HttpClientCommunication.CMD_BODY] = body.toString();
        return cmd;
    }
}
// End of file
