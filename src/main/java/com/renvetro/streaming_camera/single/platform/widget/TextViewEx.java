package com.renvetro.streaming_camera.single.platform.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView whose text, visibility and enabled state may be set from any thread. Off the UI thread
 * the call is posted to the main looper, as ButtonEx does.
 */
public class TextViewEx extends TextView {
	private static final String TAG = "C2N TextViewEx";
	private static final boolean D = false;

	private final Handler uiHandler;
	private final Thread uiThread;

	public TextViewEx(final Context context, final AttributeSet attrs) {
		super(context, attrs);

		final Looper looper = context.getMainLooper();

		uiHandler = new Handler(looper);
		uiThread = looper.getThread();
	}

	/**
	 * setText for any thread. A null text shows as empty.
	 */
	public void setTextEx(final CharSequence text) {
		if (isUiThread()) {
			setText(text);
		} else {
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					setText(text);
				}
			});
		}
	}

	@Override
	public void setVisibility(final int visibility) {
		if (isUiThread()) {
			super.setVisibility(visibility);
		} else {
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					// The reposted call finds itself on the UI thread and reaches super.
					setVisibility(visibility);
				}
			});
		}
	}

	@Override
	public void setEnabled(final boolean enabled) {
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

	private boolean isUiThread() {
		// The TextView constructor may call setVisibility or setEnabled before uiThread is set;
		// such calls come from the constructing (UI) thread.
		return (uiThread == null) || Thread.currentThread().equals(uiThread);
	}
}
