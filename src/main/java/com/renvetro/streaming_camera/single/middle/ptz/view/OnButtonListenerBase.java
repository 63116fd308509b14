package com.renvetro.streaming_camera.single.middle.ptz.view;

import com.renvetro.streaming_camera.single.middle.ptz.UIEventHandler;

/**
 * Common base for button listeners that forward events to a UIEventHandler.
 */
public class OnButtonListenerBase {

	public OnButtonListenerBase(UIEventHandler handler) {
		mEventHandler = handler;
	}

	/**
	 * The handler may be swapped or set to null at any time, so subclasses check it for null
	 * before every call.
	 */
	public void setHandler(UIEventHandler handler) {
		mEventHandler = handler;
	}

	protected UIEventHandler mEventHandler;
}
