/*
 * Relays changes in the visibility of the FFZ area to every registered listener, passing the same
 * flag to each in the order they were added. The list is guarded by the instance lock in all four
 * methods, so a thread calling addListener waits while another thread's notify is still running
 * callbacks.
 */
package com.renvetro.streaming_camera.single.middle.ptz.notifier;

import com.renvetro.streaming_camera.single.middle.ptz.PTZManager;

import java.util.ArrayList;
import java.util.List;

/**
 * FFZ重畳範囲情報通知クラス<br/>
 */
public class FFZAreaVisiblityNotifier implements FFZAreaVisiblityNotifiable
{
    //ログ用TAG
    private static final String TAG = FFZAreaVisiblityNotifier.class.getSimpleName();

    // 登録されたListenerを保持
    private List<PTZManager.OnFFZAreaVisiblityChangedListener> mListeners;

    /**
     * コンストラクタ
     */
    public FFZAreaVisiblityNotifier()
    {
        mListeners = new ArrayList<PTZManager.OnFFZAreaVisiblityChangedListener>();
    }

    @Override
    public synchronized boolean addListener(PTZManager.OnFFZAreaVisiblityChangedListener listener)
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
    public synchronized boolean removeListener(PTZManager.OnFFZAreaVisiblityChangedListener listener)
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
        // After clearing, notify calls nobody until addListener is used again.
        mListeners.clear();
    }

    @Override
    public synchronized void notify(boolean isVisible)
    {
        for (PTZManager.OnFFZAreaVisiblityChangedListener listener: mListeners)
        {
            // A listener that throws here ends the loop, so listeners after it miss this flag and
            // the exception reaches the caller of notify.
            listener.onFFZAreaVisiblityChanged(isVisible);
        }
    }
}
