/*
 * Turns touches on one pan or tilt button into press and release calls on the handler, tagged with
 * the button id given at construction.
 */
package com.renvetro.streaming_camera.single.middle.ptz.view;

import android.view.MotionEvent;
import android.view.View;

import com.renvetro.streaming_camera.single.middle.ptz.UIEventHandler;

public class OnPTButtonTouchListener extends OnButtonListenerBase implements
		View.OnTouchListener {
    private static final String TAG = "OnPTButtonTouchListener";

    // mButtonIdは外（ViewConstants）で定義されている。
	private int mButtonId;

	public OnPTButtonTouchListener(UIEventHandler handler, int buttonId) {
		super(handler);
		this.mButtonId = buttonId;
	}

	@Override
    public boolean onTouch(View view, MotionEvent event) {
		// The raw action is compared without masking, so secondary-pointer actions match no case
		// and fall to default.
		int evtId = event.getAction();
		switch (evtId) {
			case MotionEvent.ACTION_DOWN: {
				if (mEventHandler != null){
					mEventHandler.onPanTiltButtonPressed(mButtonId);
				}
				break;
			}
			// A cancelled gesture counts as a release too, so a press is never left without a
			// matching release when the touch is taken away from the button.
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP: {
				if (mEventHandler != null){
					mEventHandler.onPanTiltButtonReleased(mButtonId);
				}
				break;
			}
			default: {
				break;
			}
		}
		// Returning false lets the button's own touch handling run, which is what still detects
		// the long click passed to OnPTButtonLongClickListener.
		return false;
	}
}
