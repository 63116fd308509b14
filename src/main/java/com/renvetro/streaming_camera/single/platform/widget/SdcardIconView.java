/*
 * Defines a three-state storage-card indicator: DEFAULT shows the plain card icon, LOCK the
 * locked-card icon, and NONE the no-card icon, at indexes 0, 1 and 2.
 */
package com.renvetro.streaming_camera.single.platform.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.renvetro.streaming_camera.single.R;

public class SdcardIconView extends IndexIconView {
	// ************************************************************
	//	モード定数
	// ************************************************************
	public static final int DEFAULT = 0;
	public static final int LOCK = 1;
	public static final int NONE = 2;

	// ************************************************************
	//	アイコン定数
	// ************************************************************
	public static final int COUNT = 3;

	private static final int[] RESOURCES;
	static {
		// The table is sized by COUNT and passed to IndexIconView; adding a state means raising
		// COUNT and filling its slot.
		RESOURCES = new int[COUNT];
		RESOURCES[DEFAULT] = R.drawable.icon_indi_sd;
		RESOURCES[LOCK] = R.drawable.icon_indi_sd_lock;
		RESOURCES[NONE] = R.drawable.icon_indi_sd_no;
	}

	// ************************************************************
	//	ビューのコンストラクタ
	// ************************************************************
	public SdcardIconView(Context context, AttributeSet attrs) {
		super(context, attrs, RESOURCES);
	}
}
