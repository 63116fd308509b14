/*
 * Passes each new pan and tilt orientation of the sensor to all registered listeners, one after
 * another in registration order. Every method synchronizes on the instance, so listeners added or
 * removed by other threads take effect only between notify calls, never midway through one.
 */
package com.renvetro.streaming_camera.single.middle.ptz.notifier;

import com.renvetro.streaming_camera.single.middle.ptz.PTZManager;

import java.util.ArrayList;
import java.util.List;

/**
 * パンチルトセンサ向き変更通知クラス<br/>
 */
public class PanTiltSensorOrientationNotifier implements PanTiltSensorOrientationNotifiable
{
    //ログ用TAG
    private static final String TAG = PanTiltSensorOrientationNotifier.class.getSimpleName();

    // 登録されたListenerを保持
    private List<PTZManager.OnPanTiltSensorOrientationChangedListener> mListeners;

    /**
     * コンストラクタ
     */
    public PanTiltSensorOrientationNotifier()
    {
        mListeners = new ArrayList<PTZManager.OnPanTiltSensorOrientationChangedListener>();
    }

    @Override
    public synchronized boolean addListener(PTZManager.OnPanTiltSensorOrientationChangedListener listener)
    {
        boolean result = false;

        // Null or a listener already in the list gives false and leaves the list as it was.
        if ((listener != null) && !mListeners.contains(listener))
        {
            mListeners.add(listener);
            result = true;
        }

        return result;
    }

    @Override
    public synchronized boolean removeListener(PTZManager.OnPanTiltSensorOrientationChangedListener listener)
    {
        boolean result = false;

        if ((listener != null) && mListeners.contains(listener))
        {
            mListeners.remove(listener);
            result = true;
        }

        return result;
    }

    @Override
    public synchronized void clearAllListeners()
    {
        mListeners.clear();
    }

    @Override
    public synchronized void notify(int pan, int tilt)
    {
        // Each listener is called inside the lock, so a slow callback delays every other thread
        // that wants to register, remove or notify.
        for (PTZManager.OnPanTiltSensorOrientationChangedListener listener: mListeners)
        {
            listener.onPanTiltSensorOrientationChanged(pan, tilt);
        }
    }
}
