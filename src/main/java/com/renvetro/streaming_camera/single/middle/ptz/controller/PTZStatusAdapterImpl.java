/*
 * Picks one status source from the camera and forwards listener requests and aborts to it. The
 * choice mirrors the controller adapter: mechanical first, then digital, then the camera's
 * mechanical status as a fallback. Since the constructor takes only one branch, at most one field
 * is ever set.
 */
package com.renvetro.streaming_camera.single.middle.ptz.controller;

import com.renvetro.streaming_camera.single.middle.camera.ptz.DigitalPTZCamera;
import com.renvetro.streaming_camera.single.middle.camera.ptz.DigitalPTZStatus;
import com.renvetro.streaming_camera.single.middle.camera.ptz.PTZCamera;
import com.renvetro.streaming_camera.single.middle.camera.ptz.PTZStatus;

public class PTZStatusAdapterImpl implements PTZStatusAdapter {

	private PTZStatus mPTZStatus;

	private DigitalPTZStatus mDigitalPTZStatus;

	private static final boolean D = false;
	private static final String TAG = PTZStatusAdapterImpl.class.getSimpleName();

	public PTZStatusAdapterImpl(final PTZCamera camera) {
		mPTZStatus = null;
		mDigitalPTZStatus = null;
		if (true == camera.hasMechaPTZ()) {
			mPTZStatus = camera.getPTZStatus();
		} else if (true == camera.hasDigitalPTZ()) {
			mDigitalPTZStatus = ((DigitalPTZCamera)camera).getDigitalPTZStatus();
		} else {
			// A camera that reports neither kind still asks for mechanical status, which may come
			// back null; hasMechaPTZStatus then shows whether one exists.
			mPTZStatus = camera.getPTZStatus();
		}
	}

	@Override
	public boolean hasMechaPTZStatus() {
		return mPTZStatus != null;
	}

	@Override
	public boolean hasDigitalPTZStatus() {
		return mDigitalPTZStatus != null;
	}

	@Override
	public boolean request(final PTZStatus.OnPTZStatusListener listener) {
		// A listener whose type does not match the chosen source gets false without the camera
		// being contacted. For example, a digital-only camera answers false to any mechanical
		// listener.
		return mPTZStatus == null ? false : mPTZStatus.request(listener);
	}

	@Override
	public boolean request(final DigitalPTZStatus.OnDigitalPTZStatusListener listener) {
		return mDigitalPTZStatus == null ? false : mDigitalPTZStatus.request(listener);
	}

	@Override
	public boolean request(final PTZStatus.OnPTZStatusDISListener listener) {
		return mPTZStatus == null ? false : mPTZStatus.requestDIS(listener);
	}

	@Override
	public boolean request(final DigitalPTZStatus.OnDigitalPTZStatusDISListener listener) {
		return mDigitalPTZStatus == null ? false : mDigitalPTZStatus.requestDIS(listener);
	}

	@Override
	public void abort() {
		// Only one source can be set, so the else branch is reached only on digital cameras, and
		// with neither source this does nothing.
		if (mPTZStatus != null) {
			mPTZStatus.abort();
		} else if (mDigitalPTZStatus != null) {
			mDigitalPTZStatus.abort();
		}
	}

}
