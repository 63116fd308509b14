/*
 * Plain LinearLayout whose one added behaviour is installing an OnMonitorViewTouchListener as its
 * touch listener, so touches on it reach that listener's UIEventHandler.
 */
package com.renvetro.streaming_camera.single.middle.ptz.view;

import android.content.Context;
import android.widget.LinearLayout;

public class MonitorView extends LinearLayout {
	private static final String TAG = "MonitorView";
    private static final boolean D = false;

	public MonitorView(Context context) {
		super(context);
	}

	public void setOnMonitorViewTouchListener(OnMonitorViewTouchListener listener) {
		this.setOnTouchListener(listener);
	}
}
