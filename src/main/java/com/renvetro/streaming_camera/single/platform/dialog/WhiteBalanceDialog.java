/*
 * Offers five white balance choices, AUTO, FINE, CLOUD, HALOGEN and MWB, in the shared
 * single-choice setting dialog. Index gives each row position, and MAX gives both the row count
 * and the size of the label array. The constructor loads the labels from string resources, and
 * getPositionView builds each row from them.
 */
package com.renvetro.streaming_camera.single.platform.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.renvetro.streaming_camera.single.R;

/*
 * ホワイトバランス設定ダイアログ
 */
public class WhiteBalanceDialog extends SettingSingleDialog {

	/*
	 * インデックス
	 */
	public interface Index {
		public static final int AUTO = 0;
		public static final int FINE = 1;
		public static final int CLOUD = 2;
		public static final int HALOGEN = 3;
		public static final int MWB = 4;
		public static final int MAX = 5;
	}

	/*
	 * 文字列定義
	 */
	private static final String[] itemName = new String[Index.MAX];

	/**
	 * コンストラクタ
	 */
	public WhiteBalanceDialog(final Context context) {
		super(context, Index.MAX, context.getString(R.string.ss0137));

		itemName[Index.AUTO] = context.getString(R.string.ss0129);
		itemName[Index.FINE] = context.getString(R.string.ss0138);
		itemName[Index.CLOUD] = context.getString(R.string.ss0139);
		itemName[Index.HALOGEN] = context.getString(R.string.ss0140);
		itemName[Index.MWB] = context.getString(R.string.ss0141);
	}

	@Override
	protected CheckedTextView getPositionView(final int position,
			ViewGroup parent, final LayoutInflater inflater) {
		// position runs from 0 to 4, matching the five labels.
		return getIndexView(parent, inflater, itemName[position]);
	}
}
