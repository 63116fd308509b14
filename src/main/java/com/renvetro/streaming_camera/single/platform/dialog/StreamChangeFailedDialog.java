/*
 * Shows a titled message with a single OK button whose press is handled by onClick in this class.
 * Any other button value falls through the switch and does nothing.
 */
package com.renvetro.streaming_camera.single.platform.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.renvetro.streaming_camera.single.R;

public class StreamChangeFailedDialog extends CustomAlertDialog implements
		DialogInterface.OnClickListener {

	/** true:デバッグモード、false:非デバッグモード */
	private static final boolean D = false;
	private static final String TAG = "C2N StreamChangeFailedDialog";

	/**
	 * コンストラクタ
	 */
	public StreamChangeFailedDialog(final Context context) {
		super(context);

		/* OKボタン */
		setButton(DialogInterface.BUTTON_POSITIVE,
				context.getString(R.string.ss0016), this);
		setTitle(context.getString(R.string.c2n_string_0023));
		setMessage(context.getString(R.string.c2n_string_0025));
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		switch (which) {
		case BUTTON_POSITIVE:
			callOnClickOk();
			break;
		default:
			break;
		}
	}

	private void callOnClickOk() {
	}
}
