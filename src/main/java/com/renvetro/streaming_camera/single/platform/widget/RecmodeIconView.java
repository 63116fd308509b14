/*
 * Defines an icon view with four recording-mode states, UXP, XP, SP and EP, each mapped by its
 * index 0 to 3 to its own indicator drawable.
 */
package com.renvetro.streaming_camera.single.platform.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.renvetro.streaming_camera.single.R;

public class RecmodeIconView extends IndexIconView {
	// ************************************************************
	//	モード定数
	// ************************************************************
	public static final int UXP = 0;
	public static final int XP = 1;
	public static final int SP = 2;
	public static final int EP = 3;
	
	// ************************************************************
	//	アイコン定数
	// ************************************************************
	public static final int COUNT = 4;
	
	private static final int[] RESOURCES;
	static {
		// Entries are filled by constant, so the constants and COUNT must stay in step.
		RESOURCES = new int[COUNT];
		RESOURCES[UXP] = R.drawable.icon_indi_recmode_uxp;
		RESOURCES[XP] = R.drawable.icon_indi_recmode_xp;
		RESOURCES[SP] = R.drawable.icon_indi_recmode_sp;
		RESOURCES[EP] = R.drawable.icon_indi_recmode_ep;
	}
	
	// ************************************************************
	//	ビューのコンストラクタ
	// ************************************************************
	public RecmodeIconView(Context context, AttributeSet attrs) {
		super(context, attrs, RESOURCES);
		// Selecting XP (index 1) here makes a freshly inflated view show the XP icon until another
		// index is set.
		setIndex(XP);
	}
}
