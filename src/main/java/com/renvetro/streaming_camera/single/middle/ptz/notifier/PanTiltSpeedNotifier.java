/*
 * Informs registered listeners of pan/tilt speed changes, handing the same integer to each in the
 * order they were added. Null and duplicate registrations are refused, and the four methods share
 * the instance lock so list changes and delivery cannot overlap.
 */
package com.renvetro.streaming_camera.single.middle.ptz.notifier;

import com.renvetro.streaming_camera.single.middle.ptz.PTZManager;

import java.util.ArrayList;
import java.util.List;

/**
 * パンチルト速度変更通知クラス<br/>
 */
public class PanTiltSpeedNotifier implements PanTiltSpeedNotifiable
{
    //ログ用TAG
    private static final String TAG = PanTiltSpeedNotifier.class.getSimpleName();

    // 登録されたListenerを保持
    private List<PTZManager.OnPanTiltSpeedChangedListener> mListeners;

    /**
     * コンストラクタ
     */
    public PanTiltSpeedNotifier()
    {
        mListeners = new ArrayList<PTZManager.OnPanTiltSpeedChangedListener>();
    }

    @Override
    public synchronized boolean addListener(PTZManager.OnPanTiltSpeedChangedListener listener)
    {
        boolean result = false;

        if ((listener != null) && !mListeners.contains(listener))
        {
            mListeners.add(listener);
            result = true;
        }

        return result;
    }

    @Override
    public synchronized boolean removeListener(PTZManager.OnPanTiltSpeedChangedListener listener)
    {
        boolean result = false;

        // Since duplicates never enter the list, removing one listener drops its only entry, and a
        // second removal returns false.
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
    public synchronized void notify(int speed)
    {
        // An exception from one listener leaves the loop, so later listeners miss that speed.
        for (PTZManager.OnPanTiltSpeedChangedListener listener: mListeners)
        {
            listener.onPanTiltSpeedChanged(speed);
        }
    }
}
