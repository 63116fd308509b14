/*
 * Shows a titled progress message that neither the Back key nor a tap outside can close, so the
 * code that shows it must also dismiss it.
 */
package com.renvetro.streaming_camera.single.platform.dialog;

import android.app.ProgressDialog;
import android.content.Context;

import com.renvetro.streaming_camera.single.R;

public class WhiteBalanceImportDialog extends ProgressDialog {

	/** true:デバッグモード、false:非デバッグモード */
	private static final boolean D = false;

	private static final String TAG = "C2N WhiteBalanceImportDialog";

	public WhiteBalanceImportDialog(final Context context) {
		super(context);
		setTitle(context.getString(R.string.c2n_string_0036));
		setMessage(context.getString(R.string.ss0152));
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}
}
