/*
 * Long-click listener reporting which zoom button was held, passing its ViewConstants id, final
 * and set once at construction, to onZoomButtonLongPressed.
 */
package com.renvetro.streaming_camera.single.middle.ptz.view;

import android.view.View;

import com.renvetro.streaming_camera.single.middle.ptz.UIEventHandler;

public class OnZoomButtonLongClickListener extends OnButtonListenerBase implements
		View.OnLongClickListener {
    private static final String TAG = "OnZoomButtonLongClickListener";

    // mButtonIdは外（ViewConstants）で定義されている。mButtonIdは外部から変更不可
    private final int mButtonId;

    public OnZoomButtonLongClickListener(UIEventHandler handler, int buttonId) {
		super(handler);
		this.mButtonId = buttonId;
	}

	@Override
    public boolean onLongClick(View v) {
		if(mEventHandler != null){
			mEventHandler.onZoomButtonLongPressed(mButtonId);
		}
		// Returning false reports the long click to the view as not consumed.
		return false;
    }
}
