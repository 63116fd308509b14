/*
 * Auto-focus toggle button whose ON and OFF indices each select both an icon and a background
 * through IndexIconButton.setIndex.
 */
package com.renvetro.streaming_camera.single.platform.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.renvetro.streaming_camera.single.R;

public class FocusAutoButtonView extends IndexIconButton {
	public static final int ON = 0;
	public static final int OFF = 1;
	public static final int COUNT = 2;

	private static final int[] RESOURCES = new int[COUNT];
	private static final int[] BG_RESOURCES = new int[COUNT];

	static {
		// The background pair is the same one FocusManualButtonView uses, so the two focus buttons
		// differ only in their icons.
		RESOURCES[ON] = R.drawable.ic_icon_focus_auto_select;
		RESOURCES[OFF] = R.drawable.ic_icon_focus_auto;
		BG_RESOURCES[ON] = R.drawable.btn_focus_select;
		BG_RESOURCES[OFF] = R.drawable.btn_focus;
	}

	public FocusAutoButtonView(Context context, AttributeSet attrs) {
		super(context, attrs, RESOURCES, BG_RESOURCES);
	}
}
