/*
 * Lets the user pick one of three stream settings with radio buttons and confirm with OK or
 * Cancel. The caller presets the selection with setRadioHD, setRadioSD or setRadioOFF before
 * showing the dialog, and the listener given at construction receives the result. onClick turns
 * the checked button into a StreamId value, then calls onClickOk with it for OK or onClickCancel
 * for any other button.
 */
package com.renvetro.streaming_camera.single.platform.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import com.renvetro.streaming_camera.single.R;

public class StreamChangeDialog extends CustomAlertDialog implements
		DialogInterface.OnClickListener {

	/** true:デバッグモード、false:非デバッグモード */
	private static final boolean D = false;
	private static final String TAG = "C2N StreamChangeDialog";

	public static final String KEY_SELECT = "KEY_SELECT";

	/**
	 * Values handed to onClickOk to say which radio button was checked.
	 */
	public interface StreamId {
		public static final int HD = 0;
		public static final int SD = 1;
		public static final int OFF = 2;
	}

	private final RadioGroup radioGroup;
	/**
	 * May be null, in which case both callbacks are skipped.
	 */
	private final OnStreamChangeDialogListener listener;

	private static final int SELECT = 0;
	private static final int PROGRESS = 1;
	private static final int VIEW_MAX = 2;

	/**
	 * コンストラクタ
	 */
	public StreamChangeDialog(final Context context,
			final OnStreamChangeDialogListener dialogListener) {
		super(context);
		final View view = LayoutInflater.from(context).inflate(
				R.layout.stream_change_dialog, null, false);
		listener = dialogListener;

		radioGroup = (RadioGroup) view
				.findViewById(R.id.stream_change_dialog_radio_group);

		/* OKボタン */
		setButton(DialogInterface.BUTTON_POSITIVE,
				context.getString(R.string.ss0016), this);
		/* Cancelボタン */
		setButton(DialogInterface.BUTTON_NEGATIVE,
				context.getString(R.string.ss0017), this);

		/* タイトル */
		setTitle(R.string.c2n_string_0023);

		/* 配置するViewを設定 */
		setView(view);
	}

	/**
	 * 各ラジオボタンをチェック状態にします。
	 */
	public void setRadioHD() {
		radioGroup.check(R.id.stream_change_dialog_radio_hd);
	}

	public void setRadioSD() {
		radioGroup.check(R.id.stream_change_dialog_radio_sd);
	}

	public void setRadioOFF() {
		radioGroup.check(R.id.stream_change_dialog_radio_off);
	}

	@Override
	public void show() {
		super.show();
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		int current;
		// An unknown id, or -1 when no button is checked, falls to default and becomes OFF; for
		// example, with nothing preset, OK reports StreamId.OFF, which is 2.
		switch (radioGroup.getCheckedRadioButtonId()) {
		case R.id.stream_change_dialog_radio_hd:
			current = StreamId.HD;
			break;
		case R.id.stream_change_dialog_radio_sd:
			current = StreamId.SD;
			break;
		case R.id.stream_change_dialog_radio_off:
		default:
			current = StreamId.OFF;
		}
		// Every button except OK reaches the cancel callback, and the value read above is then not
		// used.
		switch (which) {
		case BUTTON_POSITIVE:
			if (listener != null) {
				listener.onClickOk(current);
			}
			break;
		case BUTTON_NEGATIVE:
		default:
			if (listener != null) {
				listener.onClickCancel();
			}
			break;
		}
	}

	public interface OnStreamChangeDialogListener {
		public void onClickOk(int current);

		public void onClickCancel();
	}
}
