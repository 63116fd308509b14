/*
 * Shows a progress spinner with a fixed message that neither the back key nor a touch outside it
 * can dismiss, so it stays until code dismisses it.
 */
package com.renvetro.streaming_camera.single.platform.dialog;

import android.app.ProgressDialog;
import android.content.Context;

import com.renvetro.streaming_camera.single.R;

public class AppExitProgressDialog extends ProgressDialog {

    @SuppressWarnings("unused")
    private static final boolean D = false;
    @SuppressWarnings("unused")
    private static final String TAG = "C2N AppExitProgressDialog";



    public AppExitProgressDialog(Context context) {
        super(context);

        setMessage(context.getString(R.string.ss0152));
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

}
