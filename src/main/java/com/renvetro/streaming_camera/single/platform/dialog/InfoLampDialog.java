/*
 * Two-option off/on setting dialog. Its static label array is shared by all instances and
 * rewritten by each constructor.
 */
package com.renvetro.streaming_camera.single.platform.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.renvetro.streaming_camera.single.R;

public class InfoLampDialog extends SettingSingleDialog {

	public interface Index {
		int OFF = 0;
		int ON  = 1;

		int MAX = 2;
	}

	/**
	 * Static, so the labels come from whichever instance was constructed last.
	 */
	private static final String[] itemName = new String[Index.MAX];

	public InfoLampDialog(Context context) {
		super(context, Index.MAX, context.getString(R.string.c2n_string_0037));
		itemName[Index.OFF] = context.getString(R.string.ss0132);
		itemName[Index.ON]  = context.getString(R.string.ss0144);
	}

	/**
	 * Valid positions are 0 (OFF) and 1 (ON). Any other value throws.
	 */
	@Override
	protected CheckedTextView getPositionView( int position, ViewGroup parent, LayoutInflater inflater) {

		return super.getIndexView(parent, inflater, itemName[position]);
	}

}
