/*
 * Declares a two-mode button whose LOCK and UNLOCK modes each select a matching icon and
 * background, so both layers change together when the mode changes.
 */
package com.renvetro.streaming_camera.single.platform.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.renvetro.streaming_camera.single.R;

public class RecLockButton extends IndexIconButton {
	// ************************************************************
	//	モード定数
	// ************************************************************
	public static final int LOCK = 0;
	public static final int UNLOCK = 1;
	public static final int COUNT = 2;

	private static final int[] RESOURCES;
	private static final int[] BG_RESOURCES;
	static {
		// Both tables are indexed by the same constants; LOCK is 0 and UNLOCK is 1, and a COUNT of
		// 2 sizes them.
		RESOURCES = new int[COUNT];
		RESOURCES[LOCK] = R.drawable.ic_icon_rec_lock_lock;
		RESOURCES[UNLOCK] = R.drawable.ic_icon_rec_lock_unlock;
		BG_RESOURCES = new int[COUNT];
		BG_RESOURCES[LOCK] = R.drawable.btn_rec_lock_lock;
		BG_RESOURCES[UNLOCK] = R.drawable.btn_rec_lock_unlock;
	}
	public RecLockButton(Context context, AttributeSet attrs) {
		super(context, attrs, RESOURCES, BG_RESOURCES);
	}
}
