/*
 * Index constants for the setting list view and its area view, with VIEW_MAX counting those two
 * slots.
 */
package com.renvetro.streaming_camera.single;

public interface SingleAppSettingViewIds {
	public static final int SETTING_LIST = 0;
	public static final int AREA_SETTING_LIST = 1;
	public static final int VIEW_MAX = 2;

}
