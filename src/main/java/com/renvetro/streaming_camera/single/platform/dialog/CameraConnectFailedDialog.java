/*
 * Reports a failed connection with a title, a message and a single positive button, and notifies
 * an optional listener when that button is pressed. onClick acts on the positive button only, and
 * callOnClickOk does nothing when the listener is null.
 */
package com.renvetro.streaming_camera.single.platform.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.renvetro.streaming_camera.single.R;

public class CameraConnectFailedDialog extends CustomAlertDialog implements DialogInterface.OnClickListener {

    @SuppressWarnings("unused")
    private static final boolean D = false;
    @SuppressWarnings("unused")
    private static final String TAG = "C2N CameraConnectFailedDialog";

    /**
     * Public and final; it is assigned once in the constructor and may be null.
     */
    public final OnCameraConnectFailedDialogListener listener;

    public interface OnCameraConnectFailedDialogListener {
        void onClickOk();
    }

    @SuppressWarnings("unused")
    private String name;


    public CameraConnectFailedDialog(Context context, OnCameraConnectFailedDialogListener dialogListener) {
        super(context);
        listener = dialogListener;
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.ss0016), this);
        setTitle(R.string.ss0062);
        setMessage(context.getString(R.string.ss0058));
    }



    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch(which) {
        case DialogInterface.BUTTON_POSITIVE:
            callOnClickOk();
            break;
        default:
            break;
        }
    }


    private void callOnClickOk() {
        if (listener != null) {
            listener.onClickOk();
        }
    }

}
