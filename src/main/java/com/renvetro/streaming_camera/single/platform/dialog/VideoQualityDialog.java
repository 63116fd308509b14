/*
 * Offers four choices, UXP, XP, SP and EP, in the shared single-choice setting dialog. Index gives
 * each row position, and MAX gives both the row count and the size of the label array. The
 * constructor loads the labels from string resources, and getPositionView builds each row from
 * them.
 */
package com.renvetro.streaming_camera.single.platform.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.renvetro.streaming_camera.single.R;

/*
 * 録画記録時間設定ダイアログ
 */
public class VideoQualityDialog extends SettingSingleDialog {

	/*
	 * インデックス
	 */
	public interface Index {

		public static final int UXP = 0;
		public static final int XP = 1;
		public static final int SP = 2;
		public static final int EP = 3;
		public static final int MAX = 4;
	}

	/*
	 * 文字列定義
	 */
	private static final String[] itemName = new String[Index.MAX];

	/**
	 * コンストラクタ
	 */
	public VideoQualityDialog(final Context context) {
		super(context, Index.MAX, context.getString(R.string.c2n_string_0057));
		itemName[Index.UXP] = context.getString(R.string.cam_set_video_uxp);
		itemName[Index.XP] = context.getString(R.string.cam_set_video_xp);
		itemName[Index.SP] = context.getString(R.string.cam_set_video_sp);
		itemName[Index.EP] = context.getString(R.string.cam_set_video_ep);
	}

	@Override
	protected CheckedTextView getPositionView(final int position,
			ViewGroup parent, final LayoutInflater inflater) {
		// position runs from 0 to 3, matching the four labels.
		return getIndexView(parent, inflater, itemName[position]);
	}
}
