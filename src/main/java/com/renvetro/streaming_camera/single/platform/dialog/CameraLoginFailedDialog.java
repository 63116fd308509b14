/*
 * Shows a non-cancelable alert with a title, a message and a single positive button, and passes a
 * press of that button to the listener given at construction. With a null listener the press only
 * closes the dialog.
 */
package com.renvetro.streaming_camera.single.platform.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.renvetro.streaming_camera.single.R;

public class CameraLoginFailedDialog extends
		CustomAlertDialog implements
		DialogInterface.OnClickListener {

	private static final String TAG = "C2N CameraLoginFailedDialog";
	private static final boolean D = false;

	/**
	 * Fixed for the dialog's life. It may be null, which callOnClickOk checks before each call.
	 */
	public final OnCameraLoginFailedDialogListener listener;

	public interface OnCameraLoginFailedDialogListener {
		public abstract void onClickOk();
	}

	public CameraLoginFailedDialog(Context context, OnCameraLoginFailedDialogListener listener) {
		super(context);

		this.listener = listener;
		// The dialog registers itself as the handler, so the press arrives in onClick below.
		this.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.ss0016), this);
		this.setTitle(R.string.ss0062);
		this.setMessage(context.getString(R.string.ss0121));
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		switch (which){
		case DialogInterface.BUTTON_POSITIVE:
			//OK
			this.callOnClickOk();

			break;

		}

	}

	private void callOnClickOk() {
		if(listener != null) {
			listener.onClickOk();
		}

	}

}
