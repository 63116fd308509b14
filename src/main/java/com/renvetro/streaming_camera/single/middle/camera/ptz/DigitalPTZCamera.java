package com.renvetro.streaming_camera.single.middle.camera.ptz;

/**
 * C2N カメラ用Digital PTZ Class
 *
 */
public interface DigitalPTZCamera extends BasePTZCamera {
    /**
     * Digital PTZ 制御I/F取得
     *
     * @return Digital PTZ 制御I/F
     */
    public DigitalPTZController getDigitalPTZController();

    /**
     * Digital PTZ 状態取得I/F取得
     *
     * @return Digital PTZ 状態取得I/F
     */
    public DigitalPTZStatus getDigitalPTZStatus();

    /**
     * プリセット制御I/F取得
     *
     * @return プリセット制御I/F
     */
    public DigitalPTZPreset getDigitalPTZPreset();

    /**
     * Digital PTZ 制御I/F解放
     */
    public void releaseDigitalPTZController();

    /**
     * Digital PTZ 状態取得I/F解放
     */
    public void releaseDigitalPTZStatus();

    /**
     * プリセット制御I/F解放
     */
    public void releaseDigitalPTZPreset();
}
