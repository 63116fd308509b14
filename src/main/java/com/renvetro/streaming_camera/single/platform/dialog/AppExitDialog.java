/*
 * Asks for a yes-or-no choice with a message and positive and negative buttons, and forwards that
 * choice to an optional listener. onClick maps the positive button to onClickOk and the negative
 * one to onClickCancel through small helpers, which skip the call when the listener is null. Other
 * button values are ignored.
 */
package com.renvetro.streaming_camera.single.platform.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.renvetro.streaming_camera.single.R;

public class AppExitDialog extends CustomAlertDialog implements DialogInterface.OnClickListener {

    private static final boolean D = false;
    private static final String TAG = "C2N AppExitDialog";

    /**
     * Public and final; it is assigned once in the constructor and may be null.
     */
    public final OnAppExitDialogListener listener;

    public interface OnAppExitDialogListener {
        void onClickOk();
        void onClickCancel();
    }

    public AppExitDialog(Context context, OnAppExitDialogListener dialogListener) {
        super(context);

        listener = dialogListener;

        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.ss0016), this);
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.ss0017), this);
        setMessage(context.getString(R.string.ss0201));
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch(which){
        case DialogInterface.BUTTON_POSITIVE:
            callOnClickOk();
            break;
        case DialogInterface.BUTTON_NEGATIVE:
            callOnClickCancel();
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

    private void callOnClickCancel() {
        if(listener != null) {
            listener.onClickCancel();
        }
    }

}
