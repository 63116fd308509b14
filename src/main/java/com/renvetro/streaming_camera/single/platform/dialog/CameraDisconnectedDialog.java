/*
 * Shows a message with a single positive button and tells an optional listener when that button is
 * pressed. onClick ignores every other button value, and callOnClickOk skips the call when the
 * listener is null, so the dialog then just closes.
 */
package com.renvetro.streaming_camera.single.platform.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.renvetro.streaming_camera.single.R;

public class CameraDisconnectedDialog extends CustomAlertDialog implements DialogInterface.OnClickListener {

    private static final boolean D = false;
    private static final String TAG = "C2N CameraDisconnectedDialog";

    /**
     * Assigned once in the constructor; null is allowed.
     */
    public final OnCameraDisconnectedDialogListener listener;

    public interface OnCameraDisconnectedDialogListener {
        void onClickOk();
    }


    public CameraDisconnectedDialog(Context context, OnCameraDisconnectedDialogListener dialogListener) {
        super(context);

        listener = dialogListener;

        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.ss0016), this);
        setMessage(context.getString(R.string.c2n_string_0034));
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
