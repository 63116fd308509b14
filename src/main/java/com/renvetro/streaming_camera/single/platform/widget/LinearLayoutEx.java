/*
 * LinearLayout whose visibility, enabled state and background can be changed from any thread. Each
 * call runs at once on the main looper's thread; from any other thread it is posted to a handler
 * on that looper and applied later.
 */
package com.renvetro.streaming_camera.single.platform.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class LinearLayoutEx extends LinearLayout {
	private final Handler uiHandler;
	private final Thread uiThread;

	public LinearLayoutEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		Looper looper = context.getMainLooper();
		uiHandler = new Handler(looper);
		uiThread = looper.getThread();
	}

	@Override
	public void setVisibility(int visibility) {
		if (isUiThread()) {
			super.setVisibility(visibility);
		} else {
			// The posted task re-enters this override on the main thread, and posted calls run in
			// the order they were posted.
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					setVisibility(visibility);
				}
			});
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		if (isUiThread()) {
			super.setEnabled(enabled);
		} else {
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					setEnabled(enabled);
				}
			});
		}
	}

	/**
	 * Only setVisibility and setEnabled are overridden, so background changes from other threads
	 * have to go through this method.
	 */
	public void setBackgroundResourceEx(final int resId) {
		if (isUiThread()) {
			setBackgroundResource(resId);
		} else {
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					setBackgroundResource(resId);
				}
			});
		}
	}

	private boolean isUiThread() {
		boolean ret = false;
		if (Thread.currentThread().equals(uiThread)) {
			ret = true;
		}
		return ret;
	}
}
