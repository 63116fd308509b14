/*
 * Holds an ordered list of camera availability listeners and relays each flag passed to notify to
 * all of them. Every method is synchronized on the instance, so registration changes and delivery
 * never overlap across threads.
 */
package com.renvetro.streaming_camera.single.middle.ptz.notifier;

import com.renvetro.streaming_camera.single.middle.ptz.PTZManager;

import java.util.ArrayList;
import java.util.List;

/**
 * カメラ設定変更通知クラス<br/>
 */
public class CameraStatusNotifier implements CameraStatusNotifiable
{
    //ログ用TAG
    private static final String TAG = CameraStatusNotifier.class.getSimpleName();

    // 登録されたListenerを保持
    private List<PTZManager.OnCameraStatusChangedListener> mListeners;

    /**
     * コンストラクタ
     */
    public CameraStatusNotifier()
    {
        // Starts empty; only addListener fills it.
        mListeners = new ArrayList<PTZManager.OnCameraStatusChangedListener>();
    }

    @Override
    public synchronized boolean addListener(PTZManager.OnCameraStatusChangedListener listener)
    {
        boolean result = false;

        // Null and any listener already held (compared with equals) are refused with false, so
        // each registered listener is called exactly once per notify.
        if ((listener != null) && !mListeners.contains(listener))
        {
            mListeners.add(listener);
            result = true;
        }

        return result;
    }

    @Override
    public synchronized boolean removeListener(PTZManager.OnCameraStatusChangedListener listener)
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
    public synchronized void notify(boolean isAvailable)
    {
        // Calls follow registration order; with no listeners the loop simply does nothing.
        for (PTZManager.OnCameraStatusChangedListener listener: mListeners)
        {
            listener.onCameraStatusChanged(isAvailable);
        }
    }
}
