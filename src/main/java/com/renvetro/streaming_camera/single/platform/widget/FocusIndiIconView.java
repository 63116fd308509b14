/*
 * Indicator icon with two states, ON at index 0 and OFF at index 1, each mapped to one drawable
 * that IndexIconView.setIndex shows after clamping the index into that range.
 */
package com.renvetro.streaming_camera.single.platform.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.renvetro.streaming_camera.single.R;

public class FocusIndiIconView extends IndexIconView {
	public static final int ON = 0;
	public static final int OFF = 1;
	public static final int COUNT = 2;

	private static final int[] RESOURCES = new int[COUNT];
	static {
		RESOURCES[ON] = R.drawable.bt_indi_on;
		RESOURCES[OFF] = R.drawable.bt_indi_off;
	}

	public FocusIndiIconView(Context context, AttributeSet attrs) {
		super(context, attrs, RESOURCES);
	}
}
