/*
 * Keeps the listeners waiting for a DIS value and hands each integer given to notify to all of
 * them in registration order. The add, remove, clear and notify methods share the instance lock,
 * so the list is never changed while another thread is iterating it.
 */
package com.renvetro.streaming_camera.single.middle.ptz.notifier;

import com.renvetro.streaming_camera.single.middle.ptz.PTZManager;

import java.util.ArrayList;
import java.util.List;

/**
 * DIS通知<br/>
 */
public class DISStatusNotifier implements DISStatusNotifiable
{
    //ログ用TAG
    private static final String TAG = DISStatusNotifier.class.getSimpleName();

    // 登録されたListenerを保持
    private List<PTZManager.OnDISObtainedListener> mListeners;

    /**
     * コンストラクタ
     */
    public DISStatusNotifier()
    {
        mListeners = new ArrayList<PTZManager.OnDISObtainedListener>();
    }

    @Override
    public synchronized boolean addListener(PTZManager.OnDISObtainedListener listener)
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
    public synchronized boolean removeListener(PTZManager.OnDISObtainedListener listener)
    {
        boolean result = false;

        // The contains check makes removal of null or an unknown listener a no-op that returns
        // false; remove then drops the equal entry.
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

    /**
     * This is the interface's notify(int), an overload that has nothing to do with
     * Object.notify().
     */
    @Override
    public synchronized void notify(int dis)
    {
        for (PTZManager.OnDISObtainedListener listener: mListeners)
        {
            listener.onDISObtained(dis);
        }
    }
}
