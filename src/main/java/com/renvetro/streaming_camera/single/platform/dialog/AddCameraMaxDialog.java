/*
 * Shows a fixed notice with a title, a message and a single positive button, and keeps no listener
 * or state. Its onClick does nothing for every button value, so pressing the button only closes
 * the dialog through the platform's default button handling.
 */
package com.renvetro.streaming_camera.single.platform.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.renvetro.streaming_camera.single.R;

public class AddCameraMaxDialog extends CustomAlertDialog implements DialogInterface.OnClickListener {

    private static final boolean D = false;
    private static final String TAG = "C2N AddCameraMaxDialog";


    public AddCameraMaxDialog(Context context) {
        super(context);
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.ss0016), this);
        setTitle(R.string.c2n_string_0011);
        setMessage(context.getString(R.string.c2n_string_0046));
    }



    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch(which){
        case DialogInterface.BUTTON_POSITIVE:
            break;
        case DialogInterface.BUTTON_NEGATIVE:
            break;
        default:
            break;
        }
    }

}
