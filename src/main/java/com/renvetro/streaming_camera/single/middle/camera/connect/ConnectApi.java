package com.renvetro.streaming_camera.single.middle.camera.connect;

/**
 * Holds the paths for starting, finishing and continuing a session. The values match the literal
 * paths sent by ConnectStart, ConnectFinish and ConnectContinue.
 */
public interface ConnectApi {
    /** セッション開始リクエストパス. */
    public static final String PATH_START = "/php/session_start.php";
    /** セッション終了リクエストパス. */
    public static final String PATH_FINISH = "/php/session_finish.php";
    /** セッション継続リクエストパス. */
    public static final String PATH_CONTINUE = "/php/session_continue.php";
}
// End of file
