/*
 * Declares a two-mode button, EXEC and REG, whose tables give both modes the same preset-1 icon
 * and the shared preset background, so switching modes leaves its look unchanged.
 */
package com.renvetro.streaming_camera.single.platform.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.renvetro.streaming_camera.single.R;

public class Preset1ButtonView extends IndexIconButton {
	// ************************************************************
	//	モード定数
	// ************************************************************
	public static final int EXEC = 0;
	public static final int REG = 1;
	/**
	 * COUNT sizes both tables, so every mode constant must stay below it to index them.
	 */
	public static final int COUNT = 2;
	
	private static final int[] RESOURCES;
	private static final int[] BG_RESOURCES;
	static {
		RESOURCES = new int[COUNT];
		RESOURCES[EXEC] = R.drawable.ic_icon_preset_1;
		RESOURCES[REG] = R.drawable.ic_icon_preset_1;
		BG_RESOURCES = new int[COUNT];
		BG_RESOURCES[EXEC] = R.drawable.btn_preset;
		BG_RESOURCES[REG] = R.drawable.btn_preset;
	}
	public Preset1ButtonView(Context context, AttributeSet attrs) {
		super(context, attrs, RESOURCES, BG_RESOURCES);
	}

}
