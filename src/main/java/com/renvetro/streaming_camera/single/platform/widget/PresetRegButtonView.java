/*
 * Declares the two-mode register button: EXEC shows the plain register icon and background, while
 * REG switches both to their "on" drawables.
 */
package com.renvetro.streaming_camera.single.platform.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.renvetro.streaming_camera.single.R;

public class PresetRegButtonView extends IndexIconButton {
	// ************************************************************
	//	モード定数
	// ************************************************************
	public static final int EXEC = 0;
	public static final int REG = 1;
	public static final int COUNT = 2;
	
	private static final int[] RESOURCES;
	private static final int[] BG_RESOURCES;
	static {
		// The icon and background tables share the mode constants as indexes, so a new mode needs
		// an entry in each and a larger COUNT.
		RESOURCES = new int[COUNT];
		RESOURCES[EXEC] = R.drawable.ic_icon_preset_reg;
		RESOURCES[REG] = R.drawable.ic_icon_preset_reg_on;
		BG_RESOURCES = new int[COUNT];
		BG_RESOURCES[EXEC] = R.drawable.btn_preset_reg;
		BG_RESOURCES[REG] = R.drawable.btn_preset_reg_on;
	}
	public PresetRegButtonView(Context context, AttributeSet attrs) {
		super(context, attrs, RESOURCES, BG_RESOURCES);
	}

}
