/*
 * Shows one camera entry, its name and a URL built from scheme, host and port, and lets the user
 * choose delete, change, start or cancel. setStartup loads the entry from a Bundle keyed by the
 * Data constants. Each choice then reports the loaded name to the listener. Delete and change are
 * plain buttons in the inflated layout and are handled by the View callback. Start and cancel are
 * the dialog's positive and negative buttons and are handled by the DialogInterface callback. If
 * setStartup is never called, every callback receives null.
 */
package com.renvetro.streaming_camera.single.platform.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renvetro.streaming_camera.single.R;

public class CameraRegistDialog extends
		CustomAlertDialog implements
		View.OnClickListener, DialogInterface.OnClickListener {

	private static final String TAG = "C2N CameraRegistDialog";
	private static final boolean D = false;

	public final OnCameraRegistDialogListener listener;

	private final TextView nameText;

	private final TextView urlText;

	private final Button deleteButton;

	private final Button changeButton;

	/**
	 * Set only by setStartup and null until then. It is the value passed to every listener
	 * callback.
	 */
	private String name;

	private String url;

	public interface OnCameraRegistDialogListener {

		public abstract void onClickDelete(String name);

		public abstract void onClickChange(String name);

		public abstract void onClickStart(String name);

		public abstract void onClickCancel(String name);

	}

	/**
	 * Keys that setStartup reads from its Bundle. The caller must store PORT as an int, because it
	 * is read with getInt.
	 */
	public interface Data {
		public final static String NAME = "name";

		public final static String HOST = "host";

		public final static String PORT = "port";

		public final static String SCHEME = "scheme";

	}


	public CameraRegistDialog(Context context,OnCameraRegistDialogListener listener) {
		super(context);

		this.listener = listener;

		View view = LayoutInflater.from(context).inflate(R.layout.camera_regist_dialog, null);

		nameText = (TextView) view.findViewById(R.id.camera_regist_dialog_name_text);
		urlText = (TextView) view.findViewById(R.id.camera_regist_dialog_url_text);

		deleteButton = (Button) view.findViewById(R.id.camera_regist_dialog_delete_button);
		changeButton = (Button) view.findViewById(R.id.camera_regist_dialog_change_url_button);

		this.name = null;
		this.url = null;

		deleteButton.setOnClickListener(this);
		changeButton.setOnClickListener(this);

		this.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.ss0017), this);
		this.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.ss0016), this);

		this.setTitle(R.string.c2n_string_0014);

		this.setView(view);

	}

	/**
	 * Call this before showing the dialog, so the text views and every later callback get the
	 * entry's name.
	 */
	public void setStartup(Bundle data){

		this.name = data.getString(Data.NAME);
		this.url = toStringUrl(data);

		nameText.setText(name);
		urlText.setText(url);
	}

	@Override
	public void onClick(View v) {

		// Compares the clicked view with the two buttons. A click from any other view is ignored.
		if (deleteButton.equals(v)){
			//Delete
			this.callOnClickDelete(this.name);
		} else if (changeButton.equals(v)){
			//Change
			this.callOnClickChange(this.name);
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// Any button code other than positive or negative is ignored.
		switch (which){
		case DialogInterface.BUTTON_POSITIVE:
			//Start
			this.callOnClickStart(this.name);

			break;

		case DialogInterface.BUTTON_NEGATIVE:
			//Cancel
			this.callOnClickCancel(this.name);
			break;

		}

	}

	/** 削除 */
	private void callOnClickDelete(String name) {

		if(listener != null){
			listener.onClickDelete(name);
		}
	}

	/** 変更 */
	private void callOnClickChange(String name) {

		if(listener != null){
			listener.onClickChange(name);
		}

	}

	private void callOnClickStart(String name) {

		if(listener != null){
			listener.onClickStart(name);
		}
	}

	private void callOnClickCancel(String name) {

		if(listener != null){
			listener.onClickCancel(name);
		}
	}

	/**
	 * Missing keys do not throw: absent strings come back from getString as null and appear as the
	 * text "null", and an absent port comes back from getInt as 0.
	 */
	private String toStringUrl(Bundle bundle) {

		String url = bundle.getString(Data.SCHEME) + "://" + bundle.getString(Data.HOST) + ":" + bundle.getInt(Data.PORT);

		return url;
	}

}
