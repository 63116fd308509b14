/*
 * Horizontal row of two text buttons, lock and home, each connected to the UIEventHandler through
 * the typed click listener handed to its setter. The setters are independent and can be called in
 * any order; each one replaces whatever click listener its button had before.
 */
package com.renvetro.streaming_camera.single.middle.ptz.view;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

public class MotionPanTiltControlView extends LinearLayout {
	private static final String TAG = "MotionPanTiltControlView";
    private static final boolean D = false;

	private Button mLockButton;
	private Button mHomeButton;

	// LockButton      「Lock」
	// HomeButton      「-> <-」

	@SuppressWarnings("deprecation")
	public MotionPanTiltControlView(Context context) {
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);

		mLockButton = new Button(context);
		mLockButton.setText("Lock");

        mHomeButton = new Button(context);
        mHomeButton.setText("-> <-");

		// Lock is added first, so it sits to the left of the home button in the row.
		addView(mLockButton);
		addView(mHomeButton);
	}

	public void setOnSensorLockButtonListener(OnSensorLockButtonListener listener) {
		mLockButton.setOnClickListener(listener);
	}

    public void setOnMotionPTHomeButtonListener(OnMotionPTHomeButtonClickListener listener) {
        mHomeButton.setOnClickListener(listener);
    }
}
