/*
 * Click listener for the pan-tilt speed button; it carries no id and calls
 * onPanTiltSpeedButtonClicked on the current handler, doing nothing while that handler is null.
 */
package com.renvetro.streaming_camera.single.middle.ptz.view;

import android.view.View;

import com.renvetro.streaming_camera.single.middle.ptz.UIEventHandler;

public class OnPanTiltSpeedButtonClickListener extends OnButtonListenerBase implements
	View.OnClickListener {
    private static final String TAG = "OnPanTiltSpeedButtonClickListener";

    public OnPanTiltSpeedButtonClickListener(UIEventHandler handler) {
		super(handler);
	}
	
	@Override
    public void onClick(View v) {
		if (mEventHandler != null){
			mEventHandler.onPanTiltSpeedButtonClicked();
		}
	}
}
