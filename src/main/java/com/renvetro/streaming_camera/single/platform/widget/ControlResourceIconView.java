/*
 * Status icon that maps ENABLE, DISABLE and OFF to three drawables; IndexIconView.setIndex takes
 * one of these constants, clamps it into 0..2 and shows the matching image.
 */
package com.renvetro.streaming_camera.single.platform.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.renvetro.streaming_camera.single.R;

public class ControlResourceIconView extends IndexIconView {
	public static final int ENABLE = 0;
	public static final int DISABLE = 1;
	public static final int OFF = 2;
	public static final int COUNT = 3;

	private static final int[] RESOURCES = new int[COUNT];
	static {
		RESOURCES[ENABLE] = R.drawable.icon_view_control_on;
		RESOURCES[DISABLE] = R.drawable.icon_view_control_x;
		RESOURCES[OFF] = R.drawable.icon_view_control_off;
	}

	public ControlResourceIconView(Context context, AttributeSet attrs) {
		super(context, attrs, RESOURCES);
	}
}
