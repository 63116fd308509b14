/*
 * Shared state constants for footer buttons; subclasses fill two-entry arrays at IDLE 0 and FOCUS
 * 1, and IndexIconButton indexes those arrays directly.
 */
package com.renvetro.streaming_camera.single.platform.widget;

import android.content.Context;
import android.util.AttributeSet;

public abstract class FooterButtonBase extends IndexIconButton {
	public static final int FOCUS = 1;
	public static final int IDLE = 0;
	public static final int COUNT = 2;

	public FooterButtonBase(Context context, AttributeSet attrs, int[] RES, int[] BG_RES) {
		super(context, attrs, RES, BG_RES);
	}
}
