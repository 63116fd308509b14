/*
 * Click listener used for the home, preset and register buttons; each instance carries one
 * ViewConstants id and passes it to onPresetButtonClicked, so a single handler method can tell the
 * buttons apart by id.
 */
package com.renvetro.streaming_camera.single.middle.ptz.view;

import android.view.View;

import com.renvetro.streaming_camera.single.middle.ptz.UIEventHandler;

public class OnPresetButtonClickListener extends  OnButtonListenerBase implements
	View.OnClickListener {
    private static final String TAG = "OnPresetButtonClickListener";

    // mButtonIdは外（ViewConstants）で定義されている。
    private int mButtonId;

	public OnPresetButtonClickListener(UIEventHandler handler, int buttonId) {
		super(handler);
		this.mButtonId = buttonId;
	}
	
	@Override
    public void onClick(View v) {
		if (mEventHandler != null) {
			mEventHandler.onPresetButtonClicked(mButtonId);
		}
	}
}
