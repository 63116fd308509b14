/*
 * Shows a progress message with one negative button; the back key and touches outside the dialog
 * are disabled. The constructor stores a listener. setStartup records a camera name from an
 * optional Bundle, and a null Bundle leaves the earlier name, initially null, unchanged.
 */
package com.renvetro.streaming_camera.single.platform.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.renvetro.streaming_camera.single.R;

public class CameraDisconnectingDialog extends ProgressDialog implements DialogInterface.OnClickListener {

    private static final boolean D = false;
    private static final String TAG = "C2N CameraDisconnectingDialog";

    public final OnCameraDisconnectingDialogListener listener;

    public interface OnCameraDisconnectingDialogListener {
        void onClickCancel(String id);
    }

    private String name;

    public interface Data {
        String NAME = "name";
    }

    public CameraDisconnectingDialog(Context context, OnCameraDisconnectingDialogListener dialogListener) {
        super(context);

        listener = dialogListener;
        name = null;

        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.ss0017), this);
        setMessage(context.getString(R.string.ss0152));
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }



    // Button presses are ignored while disconnecting.
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

    public void setStartup(Bundle data) {
        if (null != data) {
            name = data.getString(Data.NAME);
        }
    }

}
