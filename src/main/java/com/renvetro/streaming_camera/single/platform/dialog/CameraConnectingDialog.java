/*
 * Shows a progress message with a title and one negative button; the back key and touches outside
 * it are disabled. Pressing the button passes the camera name recorded by setStartup to
 * onClickCancel on an optional listener.
 */
package com.renvetro.streaming_camera.single.platform.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.renvetro.streaming_camera.single.R;

public class CameraConnectingDialog extends ProgressDialog implements DialogInterface.OnClickListener {

    private static final boolean D = false;
    private static final String TAG = "C2N CameraDeleteDialog";

    public final OnCameraConnectingDialogListener listener;

    public interface OnCameraConnectingDialogListener {
        void onClickCancel(String name);
    }

    /**
     * Null until setStartup supplies it. A null Bundle leaves the earlier value in place, so a
     * cancel reports that value, or null if no name was ever set.
     */
    private String name;

    public interface Data {
        String NAME = "name";
    }

    public CameraConnectingDialog(Context context, OnCameraConnectingDialogListener dialogListener) {
        super(context);

        listener = dialogListener;
        name = null;

        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.ss0017), this);
        setTitle(context.getString(R.string.c2n_string_0019));
        setMessage(context.getString(R.string.ss0152));
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }



    @Override
    public void onClick(DialogInterface dialog, int which) {
       switch(which) {
        case DialogInterface.BUTTON_NEGATIVE:
            callOnClickCancel(this.name);
            break;
        default:
            break;
        }
    }

    private void callOnClickCancel(String cameraName) {
        if (listener != null) {
            listener.onClickCancel(cameraName);
        }
    }

    public void setStartup(Bundle data) {
        if (null != data) {
            name = data.getString(Data.NAME);
        }
    }

}
