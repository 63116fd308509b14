/*
 * Click listener for the lock button in MotionPanTiltControlView; each click calls
 * onSensorLockButtonClicked on the handler, and clicks are dropped while that handler is null.
 */
package com.renvetro.streaming_camera.single.middle.ptz.view;

import android.view.View;

import com.renvetro.streaming_camera.single.middle.ptz.UIEventHandler;

/**
 * モーションPTZのロックボタンリスナー
 */
public class OnSensorLockButtonListener extends OnButtonListenerBase implements
	View.OnClickListener {
    private static final String TAG = "OnSensorLockButtonListener";

	public OnSensorLockButtonListener(UIEventHandler handler) {
		super(handler);
	}

	@Override
    public void onClick(View v) {
		if (mEventHandler != null) {
			mEventHandler.onSensorLockButtonClicked();
		}
	}
}
