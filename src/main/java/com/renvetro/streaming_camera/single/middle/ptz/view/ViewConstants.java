/*
 * Integer ids naming each PTZ button; listeners carry them and the views' setters match on them.
 * The values 0 to 12 are all distinct, so one int identifies any button across the pan-tilt, zoom
 * and preset groups.
 */
package com.renvetro.streaming_camera.single.middle.ptz.view;

public final class ViewConstants {
	private ViewConstants() {
        // prevent from instanciating
    }
	
	// Pan Tilt ボタン用
	public static final int BUTTON_PAN_RIGHT = 0;
	public static final int BUTTON_PAN_LEFT = 1;
	public static final int BUTTON_TILT_UP = 2;
	public static final int BUTTON_TILT_DOWN = 3;

	// Zoom ボタン用
	public static final int BUTTON_ZOOM_TELE = 4;
	public static final int BUTTON_ZOOM_WIDE = 5;

	// Preset ボタン用
	public static final int BUTTON_HOME = 6;
	public static final int BUTTON_PRESET_1 = 7;
	public static final int BUTTON_PRESET_2 = 8;
	public static final int BUTTON_PRESET_3 = 9;
	public static final int BUTTON_PRESET_4 = 10;
	public static final int BUTTON_PRESET_5 = 11;
	public static final int BUTTON_REGIST = 12;
}
