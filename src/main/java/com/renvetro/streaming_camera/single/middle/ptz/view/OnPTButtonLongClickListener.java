/*
 * Long-click listener that reports which pan or tilt button was held, passing the ViewConstants id
 * fixed at construction to onPanTiltButtonLongPressed.
 */
package com.renvetro.streaming_camera.single.middle.ptz.view;

import android.view.View;

import com.renvetro.streaming_camera.single.middle.ptz.UIEventHandler;

public class OnPTButtonLongClickListener extends OnButtonListenerBase implements
		View.OnLongClickListener {
    private static final String TAG = "OnPTButtonLongClickListener";

    // mButtonIdは外（ViewConstants）で定義されている。
	private int mButtonId;

	public OnPTButtonLongClickListener(UIEventHandler handler, int buttonId) {
		super(handler);
		this.mButtonId = buttonId;
	}

	@Override
    public boolean onLongClick(View v) {
		if (mEventHandler != null){
			mEventHandler.onPanTiltButtonLongPressed(mButtonId);
		}
		// Returning false reports the long click to the view as not consumed.
		return false;
	}
}
