/*
 * Sends each preset-registration flag to the listeners held in an ordered list, calling them one
 * by one in registration order. All methods lock the instance, so adding, removing, clearing and
 * notifying are serialized across threads.
 */
package com.renvetro.streaming_camera.single.middle.ptz.notifier;

import com.renvetro.streaming_camera.single.middle.ptz.PTZManager;

import java.util.ArrayList;
import java.util.List;

/**
 * プリセット状態変更通知クラス<br/>
 */
public class PresetStatusNotifier implements PresetStatusNotifiable
{
    //ログ用TAG
    private static final String TAG = PresetStatusNotifier.class.getSimpleName();

    // 登録されたListenerを保持
    private List<PTZManager.OnPresetStatusChangedListener> mListeners;

    /**
     * コンストラクタ
     */
    public PresetStatusNotifier()
    {
        mListeners = new ArrayList<PTZManager.OnPresetStatusChangedListener>();
    }

    @Override
    public synchronized boolean addListener(PTZManager.OnPresetStatusChangedListener listener)
    {
        boolean result = false;

        // The contains test uses equals, so a listener object already present is refused with
        // false and is never called twice for one notify.
        if ((listener != null) && !mListeners.contains(listener))
        {
            mListeners.add(listener);
            result = true;
        }

        return result;
    }

    @Override
    public synchronized boolean removeListener(PTZManager.OnPresetStatusChangedListener listener)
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
    public synchronized void notify(boolean registering)
    {
        // With an empty list the loop does nothing; otherwise each listener receives the same flag
        // while the lock is held.
        for (PTZManager.OnPresetStatusChangedListener listener: mListeners)
        {
            listener.onPresetStatusChanged(registering);
        }
    }
}
