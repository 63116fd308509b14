/*
 * Defines a three-state sound icon view: ENABLE shows the sound-on drawable, DISABLE the sound_x
 * drawable, and OFF the sound-off drawable, at indexes 0, 1 and 2.
 */
package com.renvetro.streaming_camera.single.platform.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.renvetro.streaming_camera.single.R;

public class SoundResourceIconView extends IndexIconView {
	// ************************************************************
	//	モード定数
	// ************************************************************
	public static final int ENABLE = 0;
	public static final int DISABLE = 1;
	public static final int OFF = 2;

	// ************************************************************
	//	アイコン定数
	// ************************************************************
	public static final int COUNT = 3;

	private static final int[] RESOURCES;
	static {
		// COUNT sizes the table given to IndexIconView; each constant indexes it directly, so a
		// value outside 0 to 2 has no drawable here.
		RESOURCES = new int[COUNT];
		RESOURCES[ENABLE] = R.drawable.icon_view_sound_on;
		RESOURCES[DISABLE] = R.drawable.icon_view_sound_x;
		RESOURCES[OFF] = R.drawable.icon_view_sound_off;
	}

	// ************************************************************
	//	ビューのコンストラクタ
	// ************************************************************
	public SoundResourceIconView(Context context, AttributeSet attrs) {
		super(context, attrs, RESOURCES);
	}
	

}
