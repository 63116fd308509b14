/*
 * Shows a non-cancelable alert with a title, a message and one positive button, and passes that
 * press to the listener's onClickOk. With a null listener the button only closes the dialog.
 */
package com.renvetro.streaming_camera.single.platform.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.renvetro.streaming_camera.single.R;

public class InvalidDataEnteredDialog extends
		CustomAlertDialog implements
		DialogInterface.OnClickListener {

	private static final String TAG = "C2N InvalidDataEnteredDialog";
	private static final boolean D = false;

	public final OnInvalidDataEnteredDialogListener listener;

	public interface OnInvalidDataEnteredDialogListener {
		public abstract void onClickOk();
	}

	public InvalidDataEnteredDialog(Context context, OnInvalidDataEnteredDialogListener listener) {
		super(context);

		this.listener = listener;
		// The dialog handles its own button, so the press reaches onClick below.
		this.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.ss0016), this);
		this.setTitle(R.string.c2n_string_0011);
		this.setMessage(context.getString(R.string.ss0057));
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
