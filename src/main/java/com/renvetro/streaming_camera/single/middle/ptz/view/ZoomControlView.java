/*
 * Horizontal row of Tele and Wide zoom buttons. setZoomButtonListener selects one by its
 * ViewConstants id and installs a long-click and a touch listener on it together.
 */
package com.renvetro.streaming_camera.single.middle.ptz.view;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

public class ZoomControlView extends LinearLayout{
    private static final String TAG = "ZoomControlView";
    private static final boolean D = false;

	@SuppressWarnings("deprecation")
	public ZoomControlView(Context context) {
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);

		mTeleButton = new Button(context);
		mTeleButton.setText("Tele");

		mWideButton  = new Button(context);
		mWideButton.setText("Wide");

		addView(mTeleButton);
		addView(mWideButton);
	}

	/**
	 * Only BUTTON_ZOOM_TELE (4) and BUTTON_ZOOM_WIDE (5) select a button. Any other id, for
	 * example the pan id 0, returns with no change.
	 */
	public void setZoomButtonListener(int buttonId, OnZoomButtonLongClickListener longClickListener, OnZoomButtonTouchListener touchListener) {
		Button button = null;
		if(buttonId == ViewConstants.BUTTON_ZOOM_TELE){
			button = mTeleButton;
		}
		else if(buttonId == ViewConstants.BUTTON_ZOOM_WIDE){
			button = mWideButton;
		}
		else{
			return;
		}
		// The touch listener returns false, so the button still detects the long click handled by
		// the other listener.
		button.setOnLongClickListener(longClickListener);
		button.setOnTouchListener(touchListener);
	}

	private Button mTeleButton;
	private Button mWideButton;
}
