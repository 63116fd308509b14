/*
 * Offers the AUTO entry and fifteen DIV_ entries in the shared single-choice setting dialog. Index
 * gives each entry's row position, and MAX sets both the row count passed to the parent and the
 * size of the label array, so a new entry needs its own constant, a higher MAX and a label line in
 * the constructor. The constructor loads the labels from string resources, and getPositionView
 * turns a row position into a checked-text row with that label.
 */
package com.renvetro.streaming_camera.single.platform.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.renvetro.streaming_camera.single.R;

/*
 * シャッタスピード設定ダイアログ
 */
public class ShutterSpeedDialog extends SettingSingleDialog {

	/*
	 * インデックス
	 */
	public interface Index {

		public static final int AUTO = 0;
		public static final int DIV_2 = 1;
		public static final int DIV_4 = 2;
		public static final int DIV_8 = 3;
		public static final int DIV_15 = 4;
		public static final int DIV_25 = 5;
		public static final int DIV_30 = 6;
		public static final int DIV_50 = 7;
		public static final int DIV_60 = 8;
		public static final int DIV_100 = 9;
		public static final int DIV_120 = 10;
		public static final int DIV_250 = 11;
		public static final int DIV_500 = 12;
		public static final int DIV_1000 = 13;
		public static final int DIV_2000 = 14;
		public static final int DIV_4000 = 15;

		/**
		 * One past the last index, so rows run from 0 to 15.
		 */
		public static final int MAX = 16;
	}

	/*
	 * 文字列定義
	 */
	private static final String[] itemName = new String[Index.MAX];

	/**
	 * コンストラクタ
	 */
	public ShutterSpeedDialog(final Context context) {
		// The labels are filled only after super returns; the list reads them later through
		// getPositionView when it builds rows. The array is static, so every new dialog rewrites
		// the same shared labels.
		super(context, Index.MAX, context.getString(R.string.c2n_string_0056));

		itemName[Index.AUTO] = context.getString(R.string.ss0129);
		itemName[Index.DIV_2] = context.getString(R.string.cam_set_div_2);
		itemName[Index.DIV_4] = context.getString(R.string.cam_set_div_4);
		itemName[Index.DIV_8] = context.getString(R.string.cam_set_div_8);
		itemName[Index.DIV_15] = context.getString(R.string.cam_set_div_15);
		itemName[Index.DIV_25] = context.getString(R.string.cam_set_div_25);
		itemName[Index.DIV_30] = context.getString(R.string.cam_set_div_30);
		itemName[Index.DIV_50] = context.getString(R.string.cam_set_div_50);
		itemName[Index.DIV_60] = context.getString(R.string.cam_set_div_60);
		itemName[Index.DIV_100] = context.getString(R.string.cam_set_div_100);
		itemName[Index.DIV_120] = context.getString(R.string.cam_set_div_120);
		itemName[Index.DIV_250] = context.getString(R.string.cam_set_div_250);
		itemName[Index.DIV_500] = context.getString(R.string.cam_set_div_500);
		itemName[Index.DIV_1000] = context.getString(R.string.cam_set_div_1000);
		itemName[Index.DIV_2000] = context.getString(R.string.cam_set_div_2000);
		itemName[Index.DIV_4000] = context.getString(R.string.cam_set_div_4000);
	}

	@Override
	protected CheckedTextView getPositionView(final int position,
			ViewGroup parent, final LayoutInflater inflater) {
		// position comes from the adapter, which counts up to Index.MAX, so it stays inside
		// itemName.
		return getIndexView(parent, inflater, itemName[position]);
	}

}
