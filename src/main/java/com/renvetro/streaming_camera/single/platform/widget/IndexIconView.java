/*
 * Image view that shows one drawable from a subclass-supplied array, chosen by index, starting at
 * index 0.
 */
package com.renvetro.streaming_camera.single.platform.widget;

import android.content.Context;
import android.util.AttributeSet;

public abstract class IndexIconView extends ImageViewEx {
	private final int[] RESOURCE_IDS;
	private final int INDEX_COUNT;

	public IndexIconView(Context context, AttributeSet attrs, int[] resIds) {
		super(context, attrs);

		RESOURCE_IDS = resIds;
		if (RESOURCE_IDS != null) {
			INDEX_COUNT = RESOURCE_IDS.length;
		} else {
			INDEX_COUNT = 0;
		}

		context.getMainLooper();

		setIndex(0);
	}

	/**
	 * Out-of-range indices are clamped to the ends, so 7 becomes 2 for a three-entry array; off
	 * the main thread the change goes through handlerPost.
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
		} else {
			handlerPost(new Runnable() {
				@Override
				public void run() {
					setImageResource(RESOURCE_IDS[id]);
				}
			});
		}
	}
}
