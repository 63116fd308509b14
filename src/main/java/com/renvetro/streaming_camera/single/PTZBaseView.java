/*
 * Base for camera tiles tied to a PTZ manager: at construction it registers a listener that turns
 * the manager's availability callbacks into actionCameraEnabled and actionCameraDisabled, which do
 * nothing here and are overridden by subclasses. enabled and disabled switch setEnabled on every
 * non-null view.
 */
package com.renvetro.streaming_camera.single;

import android.view.View;

import com.renvetro.streaming_camera.single.middle.ptz.PTZManager;

public class PTZBaseView extends CameraBaseView {

	private static final String TAG = "C2N PTZBaseView";
	private static final boolean D = false;

	private final PTZManager mManager;
	private final OnPTZCameraStatusListenerImpl ptzCameraStatusListenerImpl;

	public PTZBaseView(final PTZManager ptzManager) {
		super();

		this.mManager = ptzManager;
		ptzCameraStatusListenerImpl = new OnPTZCameraStatusListenerImpl();
		// With no manager, availability callbacks never arrive.
		if (mManager != null) {
			mManager.addOnCameraStatusChangedListener(ptzCameraStatusListenerImpl);
		}

	}

	public PTZManager getManager() {
		return this.mManager;
	}

	protected void actionCameraEnabled() {
	}

	protected void actionCameraDisabled() {
	}

	/**
	 * Null slots are skipped, so partly filled arrays are fine.
	 */
	protected void enabled(final View[] views) {
		for (final View view : views) {
			if (view != null) {
				view.setEnabled(true);
			}
		}

	}

	protected void disabled(final View[] views) {
		for (final View view : views) {
			if (view != null) {
				view.setEnabled(false);
			}
		}

	}

	private class OnPTZCameraStatusListenerImpl implements PTZManager.OnCameraStatusChangedListener {

		@Override
		public void onCameraStatusChanged(final boolean available) {
			if (mManager != null) {
				if (available) {
					actionCameraEnabled();

				} else {
					actionCameraDisabled();

				}
			}
		}

	}

}
