/*
 * Forwards each lock-state flag to the registered listeners in registration order. Registration
 * refuses null and repeats, removal refuses null and unknown entries, and each boolean result
 * tells the caller whether the list changed; all methods hold the instance lock.
 */
package com.renvetro.streaming_camera.single.middle.ptz.notifier;

import com.renvetro.streaming_camera.single.middle.ptz.PTZManager;

import java.util.ArrayList;
import java.util.List;

/**
 * ロック状態変更通知クラス<br/>
 */
public class LockStatusNotifier implements LockStatusNotifiable
{
    //ログ用TAG
    private static final String TAG = LockStatusNotifier.class.getSimpleName();

    // 登録されたListenerを保持
    private List<PTZManager.OnLockStatusChangedListener> mListeners;

    /**
     * コンストラクタ
     */
    public LockStatusNotifier()
    {
        mListeners = new ArrayList<PTZManager.OnLockStatusChangedListener>();
    }

    @Override
    public synchronized boolean addListener(PTZManager.OnLockStatusChangedListener listener)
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
    public synchronized boolean removeListener(PTZManager.OnLockStatusChangedListener listener)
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
    public synchronized void notify(boolean isLocked)
    {
        for (PTZManager.OnLockStatusChangedListener listener: mListeners)
        {
            // Callbacks must not add or remove listeners on this notifier: the Java lock is
            // reentrant, so such a call on the same thread changes the list mid-loop and the
            // ArrayList iterator throws ConcurrentModificationException.
            listener.onLockStatusChanged(isLocked);
        }
    }
}
