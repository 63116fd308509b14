/*
 * Two-state icon view that passes IndexIconView a two-entry drawable table, with the admin icon at
 * ADMIN and the operator icon at OPERATOR.
 */
package com.renvetro.streaming_camera.single.platform.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.renvetro.streaming_camera.single.R;

public class AuthIconView extends IndexIconView{

	public final static int ADMIN = 0;
	public final static int OPERATOR = 1;
	public static final int COUNT = 2;
	
	private static final int[] RESOURCES = new int[COUNT];
	static{
		RESOURCES[ADMIN] = R.drawable.icon_view_admin;
		RESOURCES[OPERATOR] = R.drawable.icon_view_operator;
	}
	
	public AuthIconView(final Context context,final AttributeSet attrs){
		super(context, attrs, RESOURCES);
	}
}
