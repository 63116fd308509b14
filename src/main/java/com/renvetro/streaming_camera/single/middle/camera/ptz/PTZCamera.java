package com.renvetro.streaming_camera.single.middle.camera.ptz;

/**
 * C2N カメラ用PTZ Controller Class
 *
 */
public interface PTZCamera extends BasePTZCamera {
    /**
     * PTZ 制御I/F取得
     *
     * @return PTZ 制御I/F
     */
    public PTZController getPTZController();

    /**
     * PTZ 状態取得I/F取得
     *
     * @return PTZ 状態取得I/F
     */
    public PTZStatus getPTZStatus();

    /**
     * プリセット制御I/F取得
     *
     * @return プリセット制御I/F
     */
    public PTZPreset getPTZPreset();

    /**
     * PTZ 制御I/F解放
     */
    public void releasePTZController();

    /**
     * PTZ 状態取得I/F解放
     */
    public void releasePTZStatus();

    /**
     * プリセット制御I/F解放
     */
    public void releasePTZPreset();
}
