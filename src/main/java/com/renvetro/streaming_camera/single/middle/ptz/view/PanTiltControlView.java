/*
 * Horizontal row of four direction buttons and a speed button. setPTButtonListener picks a
 * direction button by its ViewConstants id and gives it both a long-click and a touch listener.
 * The speed button takes a single click listener.
 */
package com.renvetro.streaming_camera.single.middle.ptz.view;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

public class PanTiltControlView extends LinearLayout {
    private static final String TAG = "PanTiltControlView";
    private static final boolean D = false;

	@SuppressWarnings("deprecation")
	public PanTiltControlView(Context context) {
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);

		mUpButton = new Button(context);
		mUpButton.setText("Up");

		mDownButton = new Button(context);
		mDownButton.setText("Down");

		mLeftButton  = new Button(context);
		mLeftButton.setText("Left");

		mRightButton  = new Button(context);
		mRightButton.setText("Right");

		mPanTiltSpeedButton  = new Button(context);
		mPanTiltSpeedButton.setText(">>>");

		addView(mUpButton);
		addView(mDownButton);
		addView(mLeftButton);
		addView(mRightButton);
		addView(mPanTiltSpeedButton);
	}
	
	/**
	 * Example: passing BUTTON_PAN_LEFT (1) wires the Left button. A zoom or preset id such as 4
	 * matches no branch and returns without touching any button.
	 */
	public void setPTButtonListener(int buttonId, OnPTButtonLongClickListener longClickListener, OnPTButtonTouchListener touchListener) {
		Button button = null;
		if(buttonId == ViewConstants.BUTTON_TILT_UP){
			button = mUpButton;
		}
		else if(buttonId == ViewConstants.BUTTON_TILT_DOWN){
			button = mDownButton;
		}
		else if(buttonId == ViewConstants.BUTTON_PAN_LEFT){
			button = mLeftButton;
		}
		else if(buttonId == ViewConstants.BUTTON_PAN_RIGHT){
			button = mRightButton;
		}
		else{
			return;
		}
		// Both listeners go on the same button. The touch listener returns false, so the button's
		// own handling still runs and can fire the long click.
		button.setOnLongClickListener(longClickListener);
		button.setOnTouchListener(touchListener);
	}

	/**
	 * The speed button gets only a click listener, with no id, because it is the only button of
	 * its kind in this row.
	 */
	public void setOnPanTiltSpeedButtonClickListener(OnPanTiltSpeedButtonClickListener listener) {
		mPanTiltSpeedButton.setOnClickListener(listener);
	}
	
	private Button mUpButton;
	private Button mDownButton;
	private Button mLeftButton;
	private Button mRightButton;
	private Button mPanTiltSpeedButton;
}
