/*
 * Speed-selection image button with three indices, SPEED_1 to SPEED_3, which IndexIconButton
 * clamps into 0..2 to pick the image and background from its two three-entry arrays.
 */
package com.renvetro.streaming_camera.single.platform.widget;

import android.content.Context;
import android.util.AttributeSet;

public class PTZSpeedButtonView extends IndexIconButton {
	public static final int SPEED_1 = 0;
	public static final int SPEED_2 = 1;
	public static final int SPEED_3 = 2;
	public static final int COUNT = 3;

	private static final int[] RESOURCES = new int[COUNT];
	private static final int[] BG_RESOURCES = new int[COUNT];

	public PTZSpeedButtonView(Context context, AttributeSet attrs) {
		super(context, attrs, RESOURCES, BG_RESOURCES);
	}
}
