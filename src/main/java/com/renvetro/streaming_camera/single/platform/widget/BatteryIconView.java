/*
 * Icon view whose seven-entry drawable table, handed to IndexIconView, holds six charge icons at
 * indexes 0 to 5 and the AC icon at index AC, which is 6.
 */
package com.renvetro.streaming_camera.single.platform.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.renvetro.streaming_camera.single.R;

public class BatteryIconView extends IndexIconView {


	public static final int AC = 6;
	public static final int COUNT = AC + 1;
	
	private static final int[] RESOURCES = new int[COUNT];
	
	static{
		RESOURCES[0] = R.drawable.icon_indi_bat_r0;
		RESOURCES[1] = R.drawable.icon_indi_bat_r1;
		RESOURCES[2] = R.drawable.icon_indi_bat_y1;
		RESOURCES[3] = R.drawable.icon_indi_bat_y2;
		RESOURCES[4] = R.drawable.icon_indi_bat_g2;
		RESOURCES[5] = R.drawable.icon_indi_bat_g3;
		RESOURCES[AC] = R.drawable.icon_indi_bat_ac;
	}
	
	public BatteryIconView(final Context context, final AttributeSet attrs) {
		super(context,attrs,RESOURCES);
		
		// Starts on index 5, the last charge entry, icon_indi_bat_g3.
		setIndex(5);
	}
}
