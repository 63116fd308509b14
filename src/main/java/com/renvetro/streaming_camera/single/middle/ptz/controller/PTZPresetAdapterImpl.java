/*
 * Gives preset access over whichever preset store the camera offers, checking mechanical first and
 * then digital. Each method forwards to the chosen store. The layout getters return that store's
 * constants, so callers can read a preset array without knowing its kind.
 */
package com.renvetro.streaming_camera.single.middle.ptz.controller;

import com.renvetro.streaming_camera.single.middle.camera.ptz.DigitalPTZCamera;
import com.renvetro.streaming_camera.single.middle.camera.ptz.DigitalPTZPreset;
import com.renvetro.streaming_camera.single.middle.camera.ptz.PTZCamera;
import com.renvetro.streaming_camera.single.middle.camera.ptz.PTZPreset;

public class PTZPresetAdapterImpl implements PTZPresetAdapter {

	private PTZPreset mPTZPreset;

	private DigitalPTZPreset mDigitalPTZPreset;

	public PTZPresetAdapterImpl(final PTZCamera camera) {
		mPTZPreset = null;
		mDigitalPTZPreset = null;
		// Unlike the status and controller adapters, a camera that reports neither kind gets no
		// fallback, so both fields stay null.
		if (true == camera.hasMechaPTZ()) {
			mPTZPreset = camera.getPTZPreset();
		} else if (true == camera.hasDigitalPTZ()) {
			mDigitalPTZPreset = ((DigitalPTZCamera)camera).getDigitalPTZPreset();
		}
	}

	@Override
	public int[] getPTZ(final int index) {
		// With no store the result is an empty array while getValuesLength still reports 4, so
		// callers must check the returned array's own length before indexing.
		return (mPTZPreset != null ? mPTZPreset.getPTZ(index) :
				mDigitalPTZPreset != null ? mDigitalPTZPreset.get(index) :
					new int[]{});
	}

	@Override
	public boolean setPTZ(final int index, final int pan, final int tilt, final int deciZoom) {
		return (mPTZPreset != null ? mPTZPreset.setPTZ(index, pan, tilt, deciZoom) :
				mDigitalPTZPreset != null ? mDigitalPTZPreset.set(index, pan, tilt, deciZoom) :
					false);
	}

	@Override
	public int getValidConstant() {
		// With no store, the layout falls back to valid flag at 0, pan at 1, tilt at 2 and
		// deci-zoom at 3, with length 4 and 1 as the valid value. These defaults have to stay
		// consistent with each other.
		return (mPTZPreset != null ? PTZPreset.VALID :
				mDigitalPTZPreset != null ? DigitalPTZPreset.VALID :
					1);
	}

	@Override
	public int getValuesLength() {
		return (mPTZPreset != null ? PTZPreset.INDEX_MAX :
				mDigitalPTZPreset != null ? DigitalPTZPreset.INDEX_MAX :
					4);
	}

	@Override
	public int getValidIndexInValues() {
		return (mPTZPreset != null ? PTZPreset.INDEX_VALID :
				mDigitalPTZPreset != null ? DigitalPTZPreset.INDEX_VALID :
					0);
	}

	@Override
	public int getPanIndexInValues() {
		// For the digital store, pan and tilt map to its X and Y indices.
		return (mPTZPreset != null ? PTZPreset.INDEX_PAN :
				mDigitalPTZPreset != null ? DigitalPTZPreset.INDEX_X :
					1);
	}

	@Override
	public int getTiltIndexInValues() {
		return (mPTZPreset != null ? PTZPreset.INDEX_TILT :
				mDigitalPTZPreset != null ? DigitalPTZPreset.INDEX_Y :
					2);
	}

	@Override
	public int getDeciZoomIndexInValues() {
		return (mPTZPreset != null ? PTZPreset.INDEX_DECI_ZOOM :
				mDigitalPTZPreset != null ? DigitalPTZPreset.INDEX_DECI_ZOOM :
					3);
	}

}
