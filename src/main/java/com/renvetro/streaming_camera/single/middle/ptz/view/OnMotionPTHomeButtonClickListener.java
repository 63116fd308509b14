/*
 * Click listener for the motion pan-tilt home button that calls onMotionPTHomeButtonClicked on the
 * handler held by OnButtonListenerBase, ignoring clicks while that handler is null.
 */
package com.renvetro.streaming_camera.single.middle.ptz.view;

import android.view.View;

import com.renvetro.streaming_camera.single.middle.ptz.UIEventHandler;

@SuppressWarnings("deprecation")
public class OnMotionPTHomeButtonClickListener extends OnButtonListenerBase implements
		View.OnClickListener {
    private static final String TAG = "OnMotionPTHomeButtonClickListener";

    public OnMotionPTHomeButtonClickListener(UIEventHandler handler) {
		super(handler);
	}

    @Override
    public void onClick(View v) {
		if (mEventHandler != null)
			mEventHandler.onMotionPTHomeButtonClicked();
	}

}
