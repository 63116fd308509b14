package com.renvetro.streaming_camera.single.platform.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.renvetro.streaming_camera.single.R;

/**
 * Tilt direction icon. PTZStatusView shows UP for a positive tilt, DOWN for a negative one and
 * CENTER for 0. UP shows after construction; any index of 3 or more clamps to CENTER.
 */
public class TiltIconView extends IndexIconView {
	public static final int UP = 0;
	public static final int DOWN = 1;
	public static final int CENTER = 2;
	public static final int COUNT = 3;

	private static final int[] RESOURCES = new int[COUNT];
	static {
		RESOURCES[UP] = R.drawable.icon_indi_up;
		RESOURCES[DOWN] = R.drawable.icon_indi_down;
		RESOURCES[CENTER] = R.drawable.icon_indi_updown0;
	}

	public TiltIconView(Context context, AttributeSet attrs) {
		super(context, attrs, RESOURCES);
	}
}
