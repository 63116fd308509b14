/*
 * Base adapter whose notifyDataSetChanged can be called from any thread: off the main thread it
 * posts a task to the main looper, and that task calls the method again, which now reaches the
 * BaseAdapter notification.
 */
package com.renvetro.streaming_camera.single.platform.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.BaseAdapter;

public abstract class CustomBaseAdapter extends BaseAdapter {
	private static final String TAG = "C2N CustomBaseAdapter";
	private static final boolean D = false;

	private final Handler uiHandler;
	private final Thread uiThread;

	public CustomBaseAdapter(Context cont) {
		Looper looper = cont.getMainLooper();
		uiHandler = new Handler(looper);
		// Caching the main looper's thread makes isUiThread a plain identity comparison.
		uiThread = looper.getThread();
	}

	@Override
	public void notifyDataSetChanged() {
		if (isUiThread()) {
			super.notifyDataSetChanged();
		} else {
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					notifyDataSetChanged();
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
