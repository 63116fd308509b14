package com.renvetro.streaming_camera.single.middle.ptz.notifier;

import com.renvetro.streaming_camera.single.middle.ptz.PTZManager;

/**
 * パンチルト速度変更通知インターフェース<br/>
 */
public interface PanTiltSpeedNotifiable
{
    /**
     * 通知先の追加
     * 指定されたnullの場合や既に追加されているlistenerは追加されない
     * @param listener 通知先のListener
     * @return true listenerが追加 false listenerが未追加
     */
    boolean addListener(PTZManager.OnPanTiltSpeedChangedListener listener);

    /**
     * 既に登録された通知先を削除
     * 指定されたnullの場合や未登録のlistenerは削除されない
     * @param listener 通知先のListener
     * @return true listenerが削除 false listenerが未削除
     */
    boolean removeListener(PTZManager.OnPanTiltSpeedChangedListener listener);

    /**
     * 登録された通知先すべてをクリア
     */
    void clearAllListeners();

    /**
     * 登録されたlistenerの通知メソッドを順次呼び出す
     * @param speed 通知パラメータ
     */
    void notify(int speed);
}
