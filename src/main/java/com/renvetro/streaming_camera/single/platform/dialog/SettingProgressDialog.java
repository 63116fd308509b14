/*
 * A ProgressDialog that shows a fixed message from resources and cannot be dismissed by back press
 * or outside touch. Whoever shows it must also dismiss it.
 */
package com.renvetro.streaming_camera.single.platform.dialog;

import android.app.ProgressDialog;
import android.content.Context;

import com.renvetro.streaming_camera.single.R;

public class SettingProgressDialog extends ProgressDialog {
	private static final String TAG = "C2N SettingProgressDialo";
	private static final boolean D = false;
	
	public SettingProgressDialog(Context context) {
		super(context);
		super.setMessage(context.getString(R.string.ss0152));
		super.setCancelable(false);
		super.setCanceledOnTouchOutside(false);
	}
}
