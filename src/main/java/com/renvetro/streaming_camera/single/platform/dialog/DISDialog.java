/*
 * Single-choice setting dialog with four levels whose labels and title switch between a digital
 * set and a mechanical set. The constructor loads both sets and starts with the mechanical one.
 * setDigital and setMecha swap the active labels and the title. getPositionView passes the active
 * label for a row to getIndexView, so a switch affects only rows built after it.
 */
package com.renvetro.streaming_camera.single.platform.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.renvetro.streaming_camera.single.R;

public class DISDialog extends
		SettingSingleDialog {

	/**
	 * MAX is the item count of four passed to the base class, not a selectable level.
	 */
	public interface Index {
		int OFF    = 0;
		int SOFT   = 1;
		int MEDIUM = 2;
		int STRONG = 3;
		int MAX    = 4;
	}

	private String[] itemNameDigital;
	private String[] itemNameMecha;
	private String[] itemName;

	private String   titleDigital;
	private String   titleMecha;

	public DISDialog(Context context) {
		super(context, Index.MAX, context.getString(R.string.ss0131));

		itemNameDigital = new String[Index.MAX];
		itemNameMecha   = new String[Index.MAX];
		itemName        = new String[Index.MAX];

		titleDigital = context.getString(R.string.c2n_string_0058);
		titleMecha   = context.getString(R.string.ss0131);

		itemNameDigital[Index.OFF]    = context.getString(R.string.c2n_string_0059);
		itemNameDigital[Index.SOFT]   = context.getString(R.string.c2n_string_0060);
		itemNameDigital[Index.MEDIUM] = context.getString(R.string.c2n_string_0061);
		itemNameDigital[Index.STRONG] = context.getString(R.string.c2n_string_0062);

		itemNameMecha[Index.OFF]      = context.getString(R.string.ss0132);
		itemNameMecha[Index.SOFT]     = context.getString(R.string.ss0133);
		itemNameMecha[Index.MEDIUM]   = context.getString(R.string.ss0134);
		itemNameMecha[Index.STRONG]   = context.getString(R.string.ss0135);

		// The mechanical labels stay active until setDigital is called.
		itemName = itemNameMecha;
	}

	public void setDigital() {
		itemName = itemNameDigital;
		this.setTitle(titleDigital);
	}

	public void setMecha() {
		itemName = itemNameMecha;
		this.setTitle(titleMecha);
	}

	/**
	 * position must be in 0..3, or the array lookup throws ArrayIndexOutOfBoundsException.
	 */
	@Override
	protected CheckedTextView getPositionView( int position, ViewGroup parent, LayoutInflater inflater) {

		return super.getIndexView(parent, inflater, itemName[position]);
	}

}
