/*
 * Reports an error with a title, a message and one positive button, and tells an optional listener
 * when that button is pressed. onClick reacts only to the positive button, and callOnClickOk skips
 * the callback when the listener is null, so passing null gives a dialog that just closes.
 */
package com.renvetro.streaming_camera.single.platform.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.renvetro.streaming_camera.single.R;

public class AuthErrorDialog extends CustomAlertDialog implements DialogInterface.OnClickListener {

    private static final boolean D = false;
    private static final String TAG = "C2N AuthErrorDialog";

    public final OnAuthErrorDialogListener listener;

    public interface OnAuthErrorDialogListener {
        void onClickOk();
    }



    public AuthErrorDialog(Context context, OnAuthErrorDialogListener dialogListener) {
        super(context);
        listener = dialogListener;
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.ss0016), this);
        setTitle(R.string.ss0062);
        setMessage(context.getString(R.string.ss0034));
    }



    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch(which){
        case DialogInterface.BUTTON_POSITIVE:
            callOnClickOk();
            break;
        default:
            break;
        }
    }

    private void callOnClickOk() {
        if(listener != null) {
            listener.onClickOk();
        }
    }

}
