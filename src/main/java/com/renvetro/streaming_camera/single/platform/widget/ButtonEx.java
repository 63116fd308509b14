/*
 * Button whose setVisibility and setEnabled may be called from any thread. The constructor
 * captures the main looper's handler and thread; a call made on another thread is posted to that
 * handler, where the same override runs again, finds it is on the main thread and calls the Button
 * method.
 */
package com.renvetro.streaming_camera.single.platform.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.Button;

public class ButtonEx extends Button {
	private final Handler uiHandler;
	private final Thread uiThread; 

	public ButtonEx(final Context context, final AttributeSet attrs) {
		super(context, attrs);

		final Looper looper = context.getMainLooper();

		uiHandler = new Handler(looper);
		uiThread = looper.getThread();
	}

	@Override
	public void setVisibility(final int visibility) {
		if(isUiThread()){

			super.setVisibility(visibility);

		}else{

			uiHandler.post(new Runnable() {

				@Override
				public void run() {
					setVisibility(visibility);
				}

			});

		}
	}

	@Override
	public void setEnabled(final boolean enabled) {
		if(isUiThread()){

			super.setEnabled(enabled);

		}else{

			uiHandler.post(new Runnable() {

				@Override
				public void run() {
					setEnabled(enabled);
				}

			});

		}
	}

	private boolean isUiThread(){
		boolean ret = false;

		if(Thread.currentThread().equals(uiThread)){
			ret = true;
		}

		return ret;
	}
}
