/*
 * Shows a titled list of single-choice rows with one checkmark and a Cancel button, and reports
 * the choice through OnSettingSingleDialogListener. A subclass passes the row count to the
 * constructor and builds each row in getPositionView, usually by calling getIndexView with a
 * label. The inner adapter asks getPositionView for every row and checks only the row whose index
 * equals checkedIndex, so callers call checkedIndex to move the mark. A row tap reports its
 * position and Cancel reports -1 to the same listener, which may be set at any time and is skipped
 * while null.
 */
package com.renvetro.streaming_camera.single.platform.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.renvetro.streaming_camera.single.R;
import com.renvetro.streaming_camera.single.platform.widget.CustomBaseAdapter;

/*
 * 設定画面のシングルチョイスのエントリーダイアログ
 */
public abstract class SettingSingleDialog extends CustomAlertDialog implements
		DialogInterface.OnClickListener {

	/**
	 * Row that gets the checkmark; starts at 0, and a value outside 0 to count-1 leaves every row
	 * unchecked.
	 */
	private int checkedIndex;
	private final LayoutInflater inflater;
	private final CustomBaseAdapter adapter;
	private final ListView list;
	private OnSettingSingleDialogListener listener;
	private OnItemClickListenerImpl onItemClickListenerImpl;

	private class OnItemClickListenerImpl implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> adapter, View view, int pos,
				long id) {
			// Passes the tapped position on unchanged and does not update checkedIndex, so the
			// listener must call checkedIndex if the mark should follow the tap.
			if (listener != null) {
				listener.onClickItem(pos);
			}
		}
	}

	private class MyListAdapter extends CustomBaseAdapter {

		/**
		 * Row count fixed at construction, for example 16 for the shutter speed list, so positions
		 * run 0 to 15.
		 */
		private final int INDEX_MAX;

		public MyListAdapter(final Context context, final int indexMax) {
			super(context);
			INDEX_MAX = indexMax;
		}

		@Override
		public long getItemId(final int pos) {
			return pos;
		}

		@Override
		public Object getItem(final int pos) {
			return null;
		}

		@Override
		public View getView(final int index, final View v, final ViewGroup p) {
			final CheckedTextView ret = getPositionView(index, p, inflater);
			// Each row is either set or cleared, so a rebuilt row never keeps an old checkmark.
			if (index == checkedIndex) {
				ret.setChecked(true);
			} else {
				ret.setChecked(false);
			}
			ret.setBackgroundResource(R.drawable.setting_list);
			ret.setPadding(20, 0, 20, 0);
			return ret;
		}

		@Override
		public int getCount() {
			return INDEX_MAX;
		}
	}

	/**
	 * Called once per drawn row with a position from 0 to the row count minus one; it must return
	 * a fresh CheckedTextView, since getView sets its check state, background and padding
	 * afterwards.
	 */
	abstract CheckedTextView getPositionView(final int position,
			ViewGroup parent, final LayoutInflater inflater);

	/**
	 * コンストラクタ
	 */
	public SettingSingleDialog(final Context context, final int indexMax,
			final String title) {
		super(context);

		if (title != null) {
			setTitle(title);
		}

		inflater = LayoutInflater.from(context);
		final View view = inflater.inflate(R.layout.setting_single_dialog,
				null, false);
		listener = null;
		onItemClickListenerImpl = new OnItemClickListenerImpl();
		checkedIndex = 0;

		list = (ListView) view.findViewById(R.id.setting_single_dialog_list);
		adapter = new MyListAdapter(context, indexMax);
		list.setOnItemClickListener(onItemClickListenerImpl);
		list.setAdapter(adapter);
		setView(view);

		/* Cancelボタン */
		setButton(BUTTON_NEGATIVE, context.getString(R.string.ss0017), this);
	}

	public void setOnItemClickListener(
			final OnSettingSingleDialogListener onDialogListener) {
		listener = onDialogListener;
	}

	/**
	 * notifyDataSetChanged makes the list rebuild its rows, so the mark moves at once; for
	 * example, checkedIndex(3) checks the fourth row and clears the rest.
	 */
	public void checkedIndex(final int index) {
		checkedIndex = index;
		adapter.notifyDataSetChanged();
	}

	/**
	 * 各指定のViewを取得します。
	 * 
	 * @param parent
	 * @param inflater
	 * @param name
	 * @return CheckedTextView
	 */
	protected CheckedTextView getIndexView(final ViewGroup parent,
			final LayoutInflater inflater, final String name) {
		CheckedTextView ret = null;
		ret = (CheckedTextView) inflater.inflate(
				android.R.layout.simple_list_item_checked, parent, false);

		ret.setText(name);

		return ret;
	}

	/**
	 * In this class only the Cancel button is wired to this method, so it reports -1, a value that
	 * can never be a row position.
	 */
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		/* Cancelボタンが押された場合は-1を通知 */
		if (listener != null) {
			listener.onClickItem(-1);
		}
	}

	public interface OnSettingSingleDialogListener {
		public void onClickItem(int item);
	}
}
