/*
 * Base AlertDialog for these dialogs. Its constructor turns off cancel by back press and by
 * outside touch, and clears the icon. It also holds an optional OnClickItemListener behind
 * synchronized accessors, which are the only code shown that reads or writes that field.
 */
package com.renvetro.streaming_camera.single.platform.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class CustomAlertDialog extends AlertDialog {

	private OnClickItemListener listener;

	public interface OnClickItemListener {
		public abstract void onClickItem(int which);
	}


	public CustomAlertDialog(Context context) {
		super(context);
		this.setCancelable(false);
		this.setCanceledOnTouchOutside(false);
		this.setIcon(0);
	}

	/** The theme is ignored. */
	public CustomAlertDialog(Context context, int theme) {
		this(context);
	}

	/**
	 * Synchronized on the dialog, so a listener set on one thread is seen by the getter on
	 * another.
	 */
	synchronized public void setOnClickListener(OnClickItemListener listener) {
		this.listener = listener;
	}

	synchronized public OnClickItemListener getOnClickLitener() {
		return listener;
	}
}
