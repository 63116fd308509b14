/*
 * Pan indicator icon that maps LEFT, RIGHT and CENTER to three drawables; IndexIconView.setIndex
 * clamps the index to 0..2 and shows the image for the given direction.
 */
package com.renvetro.streaming_camera.single.platform.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.renvetro.streaming_camera.single.R;

public class PanIconView extends IndexIconView {
	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int CENTER = 2;
	public static final int COUNT = 3;

	private static final int[] RESOURCES = new int[COUNT];
	static {
		RESOURCES[LEFT] = R.drawable.icon_indi_left;
		RESOURCES[RIGHT] = R.drawable.icon_indi_right;
		RESOURCES[CENTER] = R.drawable.icon_indi_rightleft0;
	}

	public PanIconView(Context context, AttributeSet attrs) {
		super(context, attrs, RESOURCES);
	}
}
