/*
 * Distributes pan, tilt and zoom readings to every registered listener, passing all three integers
 * unchanged to each in the order they were added. The instance lock on every method keeps the list
 * consistent between registering threads and the thread calling notify.
 */
package com.renvetro.streaming_camera.single.middle.ptz.notifier;

import com.renvetro.streaming_camera.single.middle.ptz.PTZManager;

import java.util.ArrayList;
import java.util.List;

/**
 * パンチルト・ズーム変更通知クラス<br/>
 */
public class PTZStatusNotifier implements PTZStatusNotifiable
{
    //ログ用TAG
    private static final String TAG = PTZStatusNotifier.class.getSimpleName();

    // 登録されたListenerを保持
    private List<PTZManager.OnPTZStatusChangedListener> mListeners;

    /**
     * コンストラクタ
     */
    public PTZStatusNotifier()
    {
        mListeners = new ArrayList<PTZManager.OnPTZStatusChangedListener>();
    }

    @Override
    public synchronized boolean addListener(PTZManager.OnPTZStatusChangedListener listener)
    {
        boolean result = false;

        // A listener equal to one already present is rejected, so calling addListener twice with
        // the same object returns true then false and leaves one entry.
        if ((listener != null) && !mListeners.contains(listener))
        {
            mListeners.add(listener);
            result = true;
        }

        return result;
    }

    @Override
    public synchronized boolean removeListener(PTZManager.OnPTZStatusChangedListener listener)
    {
        boolean result = false;

        // Returns false for null or a listener not in the list, leaving the list untouched.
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
    public synchronized void notify(int pan, int tilt, int deciZoom)
    {
        for (PTZManager.OnPTZStatusChangedListener listener: mListeners)
        {
            listener.onPTZStatusChanged(pan, tilt, deciZoom);
        }
    }
}
