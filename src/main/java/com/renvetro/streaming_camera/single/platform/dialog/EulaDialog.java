/*
 * Shows a titled message with a positive and a negative button and reports the choice through
 * onClickOk or onClickCancel. The base class turns off cancel by back press and by outside touch,
 * so the user must pick one of the two buttons. A null listener is tolerated.
 */
package com.renvetro.streaming_camera.single.platform.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.renvetro.streaming_camera.single.R;

public class EulaDialog extends CustomAlertDialog implements DialogInterface.OnClickListener {
	
	private static final String TAG = "C2N AppExitDialog";
	private static final boolean D = false;

	public interface OnEulaDialogListener {
		public abstract void onClickOk();
		public abstract void onClickCancel();
	}
	
	public final OnEulaDialogListener listener;

	public EulaDialog(Context context, OnEulaDialogListener listener) {
		super(context);
		
		this.listener = listener;
		// Both buttons use this dialog as their handler, and onClick routes them by button code.
		this.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.ss0029), this);
		this.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.ss0030), this);
		this.setTitle(context.getString(R.string.ss0024));
		this.setMessage(context.getString(R.string.eula));
		
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Any code other than positive or negative is ignored.
		switch (which){
		case DialogInterface.BUTTON_POSITIVE:
			//OK
			this.callOnClickOk();
			break;

		case DialogInterface.BUTTON_NEGATIVE:
			//CANCEL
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
