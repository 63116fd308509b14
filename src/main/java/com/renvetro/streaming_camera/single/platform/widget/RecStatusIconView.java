/*
 * Defines a two-state status icon view: PAUSE, index 0, shows the standby drawable, and REC, index
 * 1, shows the recording drawable.
 */
package com.renvetro.streaming_camera.single.platform.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.renvetro.streaming_camera.single.R;

public class RecStatusIconView extends IndexIconView {
	// ************************************************************
	//	モード定数
	// ************************************************************
	public static final int PAUSE = 0;
	public static final int REC = 1;

	// ************************************************************
	//	アイコン定数
	// ************************************************************
	public static final int COUNT = 2;

	private static final int[] RESOURCES;
	static {
		// COUNT sizes the table passed to IndexIconView; this view takes no background table, and
		// a new state needs a constant below a raised COUNT.
		RESOURCES = new int[COUNT];
		RESOURCES[PAUSE] = R.drawable.icon_indi_standby;
		RESOURCES[REC] = R.drawable.icon_indi_rec;
	}

	// ************************************************************
	//	ビューのコンストラクタ
	// ************************************************************
	public RecStatusIconView(Context context, AttributeSet attrs) {
		super(context, attrs, RESOURCES);
	}
}
