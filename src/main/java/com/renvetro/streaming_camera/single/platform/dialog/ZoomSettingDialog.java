/*
 * Offers three zoom choices, SLOW, MEDIUM and FAST, in the shared single-choice setting dialog.
 * Index gives row positions, and MAX gives both the row count and the label array size. The
 * constructor loads the labels and getPositionView builds each row from them.
 */
package com.renvetro.streaming_camera.single.platform.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.renvetro.streaming_camera.single.R;

/*
 * ズーム設定ダイアログ
 */
public class ZoomSettingDialog extends SettingSingleDialog {

	/*
	 * インデックス
	 */
	public interface Index {

		public static final int SLOW = 0;
		public static final int MEDIUM = 1;
		public static final int FAST = 2;
		public static final int MAX = 3;
	}

	/*
	 * 文字列定義
	 */
	private final String[] itemName = new String[Index.MAX];

	/**
	 * コンストラクタ
	 */
	public ZoomSettingDialog(final Context context) {
		super(context, Index.MAX, context.getString(R.string.c2n_string_0004));
		itemName[Index.SLOW] = context.getString(R.string.app_set_zoom_1);
		itemName[Index.MEDIUM] = context.getString(R.string.app_set_zoom_2);
		itemName[Index.FAST] = context.getString(R.string.app_set_zoom_3);
	}

	@Override
	protected CheckedTextView getPositionView(final int position,
			ViewGroup parent, final LayoutInflater inflater) {
		return getIndexView(parent, inflater, itemName[position]);
	}
}
