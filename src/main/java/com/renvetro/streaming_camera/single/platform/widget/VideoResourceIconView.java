package com.renvetro.streaming_camera.single.platform.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.renvetro.streaming_camera.single.R;

/**
 * Video resource icon, with the same indices as SoundResourceIconView: ENABLE while frames flow,
 * DISABLE when the video is on but not flowing, OFF when disconnected.
 */
public class VideoResourceIconView extends IndexIconView {
	public static final int ENABLE = 0;
	public static final int DISABLE = 1;
	public static final int OFF = 2;
	public static final int COUNT = 3;

	private static final int[] RESOURCES = new int[COUNT];
	static {
		RESOURCES[ENABLE] = R.drawable.icon_view_video_on;
		RESOURCES[DISABLE] = R.drawable.icon_view_video_x;
		RESOURCES[OFF] = R.drawable.icon_view_video_off;
	}

	public VideoResourceIconView(Context context, AttributeSet attrs) {
		super(context, attrs, RESOURCES);
	}
}
