/*
 * Horizontal row of seven text buttons: home, presets one to five, and a register button. Each
 * setter attaches an OnPresetButtonClickListener to exactly one button. The view assigns no ids
 * itself, so the caller must build each listener with the matching ViewConstants id, for example
 * BUTTON_PRESET_3 for the preset 3 setter. Otherwise clicks are reported under the wrong button.
 */
package com.renvetro.streaming_camera.single.middle.ptz.view;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * PTZプリセット用のView
 */
public class PTZPresetView extends LinearLayout {
	private static final String TAG = "PTZPresetView";
	private static final boolean D = false;

	@SuppressWarnings("deprecation")
	public PTZPresetView(Context context) {
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);

		// All buttons are created here, before any setter can be called, so the setters always
		// find a non-null field.
		mHomeButton = new Button(context);
		mHomeButton.setText("Home");

		mPreset1Button = new Button(context);
		mPreset1Button.setText("1");

        mPreset2Button  = new Button(context);
        mPreset2Button.setText("2");

		mPreset3Button  = new Button(context);
		mPreset3Button.setText("3");

		mPreset4Button  = new Button(context);
		mPreset4Button.setText("4");

		mPreset5Button  = new Button(context);
		mPreset5Button.setText("5");

		mRegistButton  = new Button(context);
		mRegistButton.setText("Regist.");

		// The add order fixes the left-to-right layout: Home, 1 to 5, then Regist.
		addView(mHomeButton);
		addView(mPreset1Button);
		addView(mPreset2Button);
		addView(mPreset3Button);
		addView(mPreset4Button);
		addView(mPreset5Button);
		addView(mRegistButton);
	}
	
	public void setOnHomeButtonClickListener(OnPresetButtonClickListener listener) {
		mHomeButton.setOnClickListener(listener);
	}
	
	public void setOnPreset1ButtonClickListener(OnPresetButtonClickListener listener) {
		mPreset1Button.setOnClickListener(listener);
	}

	public void setOnPreset2ButtonClickListener(OnPresetButtonClickListener listener) {
        mPreset2Button.setOnClickListener(listener);
    }

	public void setOnPreset3ButtonClickListener(OnPresetButtonClickListener listener) {
		mPreset3Button.setOnClickListener(listener);
	}
	
	public void setOnPreset4ButtonClickListener(OnPresetButtonClickListener listener) {
		mPreset4Button.setOnClickListener(listener);
	}
	
	public void setOnPreset5ButtonClickListener(OnPresetButtonClickListener listener) {
		mPreset5Button.setOnClickListener(listener);
	}
	
	/**
	 * The register button shares the preset listener type, so its clicks also arrive through
	 * onPresetButtonClicked and are told apart only by the id in the listener, such as
	 * BUTTON_REGIST.
	 */
	public void setOnRegistButtonClickListener(OnPresetButtonClickListener listener) {
		mRegistButton.setOnClickListener(listener);
	}
	
	/**
	 * Fields are declared after the constructor that assigns them, which Java permits; all seven
	 * are set there.
	 */
	private Button mHomeButton;
	private Button mPreset1Button;
	private Button mPreset2Button;
	private Button mPreset3Button;
	private Button mPreset4Button;
	private Button mPreset5Button;
	private Button mRegistButton;
}
