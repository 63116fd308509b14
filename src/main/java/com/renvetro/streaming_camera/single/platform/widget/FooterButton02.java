/*
 * Footer button with the two FooterButtonBase states: FOCUS shows the highlighted icon and IDLE
 * the plain one.
 */
package com.renvetro.streaming_camera.single.platform.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.renvetro.streaming_camera.single.R;

public class FooterButton02 extends FooterButtonBase {
	private static final int[] RESOURCES = new int[COUNT];
	private static final int[] BG_RESOURCES = new int[COUNT];

	static {
		RESOURCES[FOCUS] = R.drawable.ic_icon_footer_02_on;
		RESOURCES[IDLE] = R.drawable.ic_icon_footer_02;
		// Both states share one background, so switching between IDLE and FOCUS changes only the
		// icon.
		BG_RESOURCES[FOCUS] = R.drawable.btn_footer_bt;
		BG_RESOURCES[IDLE] = R.drawable.btn_footer_bt;
	}

	public FooterButton02(Context context, AttributeSet attrs) {
		super(context, attrs, RESOURCES, BG_RESOURCES);
	}
}
