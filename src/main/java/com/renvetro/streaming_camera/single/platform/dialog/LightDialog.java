/*
 * Three-option setting dialog for auto, off and on. Its static label array is shared by all
 * instances and refilled by each constructor.
 */
package com.renvetro.streaming_camera.single.platform.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.renvetro.streaming_camera.single.R;

public class LightDialog extends SettingSingleDialog {

	private static final String TAG = "C2N LightDialog";
	private static final boolean D = false;

	/**
	 * AUTO is position 0, so the order is auto, off, on rather than off first as in the other
	 * setting dialogs.
	 */
	public interface Index {
		int AUTO = 0;
		int OFF  = 1;
		int ON   = 2;

		int MAX  = 3;
	}

	private static final String[] itemName = new String[Index.MAX];

	public LightDialog(Context context) {
		super(context, Index.MAX, context.getString(R.string.ss0143));
		itemName[Index.AUTO] = context.getString(R.string.ss0129);
		itemName[Index.OFF]  = context.getString(R.string.ss0132);
		itemName[Index.ON]   = context.getString(R.string.ss0144);
	}

	/**
	 * Valid positions are 0 to 2. Any other value throws.
	 */
	@Override
	protected CheckedTextView getPositionView( int position, ViewGroup parent, LayoutInflater inflater) {

		return super.getIndexView(parent, inflater, itemName[position]);
	}
}
