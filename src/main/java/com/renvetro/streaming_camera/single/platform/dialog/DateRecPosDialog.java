/*
 * Single-choice setting dialog with five options, off and four corner positions, each labelled
 * from a string resource. The label array is static, so every instance shares it, and each
 * constructor call refills it from its own context.
 */
package com.renvetro.streaming_camera.single.platform.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.renvetro.streaming_camera.single.R;

public class DateRecPosDialog extends SettingSingleDialog {

	public interface Index {
		int OFF         = 0;
		int UPPER_RIGHT = 1;
		int UPPER_LEFT  = 2;
		int LOWER_RIGHT = 3;
		int LOWER_LEFT  = 4;
		int MAX         = 5;
	}

	/**
	 * Sized by Index.MAX, so the valid positions are 0 through 4.
	 */
	private static final String[] itemName = new String[Index.MAX];

	public DateRecPosDialog(Context context) {
		super(context, Index.MAX, context.getString(R.string.ss0148));
		itemName[Index.OFF]         = context.getString(R.string.ss0132);
		itemName[Index.UPPER_RIGHT] = context.getString(R.string.c2n_string_0040);
		itemName[Index.UPPER_LEFT]  = context.getString(R.string.c2n_string_0038);
		itemName[Index.LOWER_RIGHT] = context.getString(R.string.c2n_string_0041);
		itemName[Index.LOWER_LEFT]  = context.getString(R.string.c2n_string_0039);
	}

	/**
	 * Maps a row position to its label. A position outside 0..4 throws.
	 */
	@Override
	protected CheckedTextView getPositionView( int position, ViewGroup parent, LayoutInflater inflater) {

		return super.getIndexView(parent, inflater, itemName[position]);
	}

}
