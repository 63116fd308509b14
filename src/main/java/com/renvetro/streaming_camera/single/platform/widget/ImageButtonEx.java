/*
 * Image button that reports press and release to its own OnUpDownListener. onTouchEvent first lets
 * ImageView handle the event, then calls onDown or onUp for a single-pointer down or up, and onUp
 * for any cancel.
 */
package com.renvetro.streaming_camera.single.platform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ImageButtonEx extends ImageViewEx {
	private static final String TAG = "C2N ImageButtonEx";
	private static final boolean D = false;

	public interface OnUpDownListener {
		void onDown(View view);
		void onUp(View view);
	}

	private OnUpDownListener onUpDownListener;

	public ImageButtonEx(Context context, AttributeSet attrs) {
		super(context, attrs);

		context.getMainLooper();

		setFocusable(true);
	}

	public synchronized void setOnUpDownListener(OnUpDownListener listener) {
		onUpDownListener = listener;
	}

	/**
	 * Clears only this class's listener; a listener set through the ImageViewEx overload of
	 * setOnUpDownListener is kept.
	 */
	@Override
	public synchronized void clearOnUpDownListener() {
		onUpDownListener = null;
	}

	private synchronized void callOnUp() {
		if (onUpDownListener != null) {
			onUpDownListener.onUp(this);
		}
	}

	private synchronized void callOnDown() {
		if (onUpDownListener != null) {
			onUpDownListener.onDown(this);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);

		int count = event.getPointerCount();

		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if (count == 1) {
				callOnDown();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (count == 1) {
				callOnUp();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			/* ACTION_UP の代わりに CANCELが来る場合がある */
			callOnUp();
			break;
		default:
			break;
		}
		// Returning true claims the whole gesture, so the later up and cancel events keep arriving
		// here even when the view is not clickable.
		return true;
	}
}
