/*
 * Reads and writes stored pan, tilt and zoom presets as int arrays, and reports where each field
 * sits in such an array.
 */
package com.renvetro.streaming_camera.single.middle.ptz.controller;

public interface PTZPresetAdapter {

	int[] getPTZ(final int index);
	boolean setPTZ(final int index, final int pan, final int tilt, final int deciZoom);
	int getValidConstant();
	int getValuesLength();
	int getValidIndexInValues();
	int getPanIndexInValues();
	int getTiltIndexInValues();
	int getDeciZoomIndexInValues();

}
