/*
 * Defines a two-state indicator icon view whose ON index maps to the recording-on drawable and OFF
 * to the off drawable.
 */
package com.renvetro.streaming_camera.single.platform.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.renvetro.streaming_camera.single.R;

public class RecIndiIconView extends IndexIconView {
	// ************************************************************
	//	モード定数
	// ************************************************************
	public static final int ON = 0;
	public static final int OFF = 1;

	// ************************************************************
	//	アイコン定数
	// ************************************************************
	public static final int COUNT = 2;

	/**
	 * Unlike the button classes, only an icon table is passed to IndexIconView, with no
	 * backgrounds; COUNT sizes it, and ON and OFF are its indexes 0 and 1.
	 */
	private static final int[] RESOURCES;
	static {
		RESOURCES = new int[COUNT];
		RESOURCES[ON] = R.drawable.bt_indi_on_rec;
		RESOURCES[OFF] = R.drawable.bt_indi_off;
	}

	// ************************************************************
	//	ビューのコンストラクタ
	// ************************************************************
	public RecIndiIconView(Context context, AttributeSet attrs) {
		super(context, attrs, RESOURCES);
	}
}
