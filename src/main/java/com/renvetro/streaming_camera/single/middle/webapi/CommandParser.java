package com.renvetro.streaming_camera.single.middle.webapi;

import com.renvetro.streaming_camera.single.platform.data.DataBundle;

/**
 * Reads the camera's text format into a DataBundle. This is the one definition of the format,
 * used for every text reply, every POST body (CommandBuilder) and the search reply:
 * <ul>
 * <li>lines separated by LF (a CR before it is dropped), each "Key=Value"; the key ends at the
 * first '='; blank lines and lines without '=' are skipped, so a text without any gives an empty
 * result (isSuccess false, every getter its missing-key value);</li>
 * <li>a value of an optional '-' and 1 to 9 digits is an int (DataBundle.getInt), any other value
 * a String (getString); flags are the ints 0 and 1;</li>
 * <li>a reply names its request in KEY_REQUESTED ("Requested=GetCamStatus") and its outcome in
 * KEY_RESULT (RESULT_OK, or NG when refused or failed); a POST body names its command in
 * KEY_COMMAND.</li>
 * </ul>
 * The XxxParser classes read the bundles by key.
 */
public class CommandParser {
    private static final String TAG = "C2N CommandParser";
    private static final boolean D = false;

    /** Key of the request a reply answers. */
    public static final String KEY_REQUESTED = "Requested";
    /** Key of a reply's outcome. */
    public static final String KEY_RESULT = "Result";
    /** Key of the command in a POST body. */
    public static final String KEY_COMMAND = "Command";
    /** Result: done. */
    public static final String RESULT_OK = "OK";
    /** Separator of key and value. */
    public static final char SEPARATOR = '=';
    /** End of a line. */
    public static final String LINE_END = "\n";

    private final DataBundle bundle;

    /**
     * Parses a text.
     * @param text the reply.
     */
    public CommandParser(String text) {
        bundle = new DataBundle();
        for (String line : text.split(LINE_END)) {
            int sep = line.indexOf(SEPARATOR);
            if (sep > 0) {
                String key = line.substring(0, sep).trim();
                String value = line.substring(sep + 1).trim();
                if (value.matches("-?[0-9]{1,9}")) {
                    bundle.putInt(key, Integer.parseInt(value));
                } else {
                    bundle.putString(key, value);
                }
            }
        }
    }

    /** @return true when the reply says Result=OK. */
    public boolean isSuccess() {
        return isResultOk(bundle);
    }

    /** @return the Requested name of the reply, or null. */
    public String getRequested() {
        return bundle.getString(KEY_REQUESTED);
    }

    /** @return the reply of hello.cgi (read with HelloParser). */
    public DataBundle getCameraFeature() {
        return bundle;
    }

    /** @return the reply of status.cgi (read with StatusParser). */
    public DataBundle getStatus() {
        return bundle;
    }

    /** @return the reply of auto_status.cgi (read with AutoStatusParser). */
    public DataBundle getAutoStatus() {
        return bundle;
    }

    /** @return the reply of digital_ptz_position.cgi (read with DigitalPTZPositionParser). */
    public DataBundle getDigitalPTZPosition() {
        return bundle;
    }

    /** @return the reply of ptz_position.cgi (read with PTZPositionParser). */
    public DataBundle getPTZPosition() {
        return bundle;
    }

    /** @return true when the bundle says Result=OK. */
    public static boolean isResultOk(DataBundle data) {
        return (data != null) && RESULT_OK.equals(data.getString(KEY_RESULT));
    }
}
// End of file
