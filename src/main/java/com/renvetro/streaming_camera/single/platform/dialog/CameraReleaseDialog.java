/*
 * Asks a question with a message and positive and negative buttons, and passes the choice to the
 * listener's onClickOk or onClickCancel. The base class makes it non-cancelable, so the user must
 * answer with one of the two buttons. A null listener is tolerated, and the buttons then only
 * close the dialog.
 */
package com.renvetro.streaming_camera.single.platform.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.renvetro.streaming_camera.single.R;

public class CameraReleaseDialog extends
		CustomAlertDialog implements
		DialogInterface.OnClickListener {

	private static final String TAG = "C2N CameraReleaseDialog";
	private static final boolean D = false;

	public final OnCameraReleaseDialogListener listener;

	public interface OnCameraReleaseDialogListener {
		public abstract void onClickOk();
		public abstract void onClickCancel();
	}

	public CameraReleaseDialog(Context context, OnCameraReleaseDialogListener listener) {
		super(context);

		this.listener = listener;
		// Both buttons use this dialog as their handler, and onClick tells them apart by the
		// button code.
		this.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.ss0017), this);
		this.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.ss0016), this);
		this.setMessage(context.getString(R.string.c2n_string_0053));
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {

		// Codes other than positive and negative, such as neutral, fall through without any call.
		switch (which){
		case DialogInterface.BUTTON_POSITIVE:
			//OK
			this.callOnClickOk();
			break;

		case DialogInterface.BUTTON_NEGATIVE:
			//Cancel
			this.callOnClickCancel();
			break;
		}

	}

	private void callOnClickOk() {
		if(listener != null) {
			listener.onClickOk();
		}

	}

	private void callOnClickCancel() {
		if(listener != null) {
			listener.onClickCancel();
		}

	}
}
