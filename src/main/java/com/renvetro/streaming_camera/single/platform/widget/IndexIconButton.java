/*
 * Image button whose look is chosen by an index into two parallel resource arrays, one for the
 * image and one for the background; subclasses supply the arrays and the constants that name each
 * index.
 */
package com.renvetro.streaming_camera.single.platform.widget;

import android.content.Context;
import android.util.AttributeSet;

public abstract class IndexIconButton extends ImageButtonEx {
	private final int[] RESOURCE_IDS;
	private final int[] BG_RESOURCE_IDS;
	private final int INDEX_COUNT;

	public IndexIconButton(Context context, AttributeSet attrs, int[] resIds, int[] bgResIds) {
		super(context, attrs);

		RESOURCE_IDS = resIds;
		BG_RESOURCE_IDS = bgResIds;
		if (RESOURCE_IDS != null) {
			INDEX_COUNT = RESOURCE_IDS.length;
		} else {
			INDEX_COUNT = 0;
		}

		context.getMainLooper();

		setIndex(0);
	}

	/**
	 * Clamps out-of-range input: with two entries, setIndex(5) shows index 1 and setIndex(-3)
	 * shows index 0. The background array must be at least as long as the image array.
	 */
	public void setIndex(int index) {
		if (index < 0) {
			index = 0;
		} else if (index >= INDEX_COUNT) {
			index = INDEX_COUNT -1;
		}
		final int id = index;
		if (isUiThread()) {
			setImageResource(RESOURCE_IDS[id]);
			setBackgroundResource(BG_RESOURCE_IDS[id]);
		} else {
			handlerPost(new Runnable() {
				@Override
				public void run() {
					setImageResource(RESOURCE_IDS[id]);
					setBackgroundResource(BG_RESOURCE_IDS[id]);
				}
			});
		}
	}
}
