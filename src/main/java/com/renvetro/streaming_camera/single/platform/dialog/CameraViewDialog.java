/*
 * Presents up, down and connect buttons from an inflated layout plus a positive dialog button, and
 * sends every press to one listener method as an int code. The inner OnClickListenerImpl handles
 * the layout buttons, and this class's onClick handles the positive button. The caller toggles
 * buttons with the enable setters and swaps the connect label with setConnectText. Null checks let
 * the layout omit the up, down or connect button during wiring and enabling.
 */
package com.renvetro.streaming_camera.single.platform.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.renvetro.streaming_camera.single.R;

public class CameraViewDialog extends
		CustomAlertDialog implements
		DialogInterface.OnClickListener {

	/**
	 * Codes passed to onButtonClick: UP, DOWN, CONNECT or OK. Both click paths send 0 when they do
	 * not recognise the source.
	 */
	public static final int UP = 1;

	public static final int DOWN = 2;

	public static final int CONNECT = 3;

	public static final int OK = 4;

	private final Button upButton;

	private final Button downButton;

	private final Button connectButton;

	private final OnButtonClickListener listener;

	private final OnClickListenerImpl myListener;

	/**
	 * Both labels are read once in the constructor, so setConnectText needs no Context.
	 */
	private final String STRING_CONNECT;
	private final String STRING_DISCONNECT;

	public interface OnButtonClickListener {
		public abstract void onButtonClick(int button);
	}

	public CameraViewDialog(Context context, OnButtonClickListener listener) {
		super(context);

		View view = LayoutInflater.from(context).inflate(R.layout.camera_view_dialog, null);

		upButton = (Button) view.findViewById(R.id.camera_view_dialog_up);
		downButton = (Button) view.findViewById(R.id.camera_view_dialog_down);
		connectButton = (Button) view.findViewById(R.id.camera_view_dialog_connect);

		this.listener = listener;

		this.myListener = new OnClickListenerImpl();

		// findViewById returns null when the layout lacks the id, so each button is wired only if
		// it exists.
		if ( upButton != null ) {
			upButton.setOnClickListener(myListener);
		}
		if ( downButton != null ) {
			downButton.setOnClickListener(myListener);
		}
		if ( connectButton != null ) {
			connectButton.setOnClickListener(myListener);
		}

		this.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.ss0016), this);

		this.setView(view);

		STRING_CONNECT   = context.getString(R.string.c2n_string_0054);
		STRING_DISCONNECT = context.getString(R.string.c2n_string_0055);
	}

	public void setUpEnable(boolean enable) {

		if ( upButton != null ) {
			upButton.setEnabled(enable);
		}
	}

	public void setDownEnable(boolean enable) {

		if ( downButton != null ) {
			downButton.setEnabled(enable);
		}
	}

	public void setConnectEnable(boolean enable) {

		if ( connectButton != null ) {
			connectButton.setEnabled(enable);
		}
	}

	/**
	 * true shows the STRING_CONNECT label and false the STRING_DISCONNECT label.
	 */
	public void setConnectText(boolean isConnect) {
		if (isConnect == true) {
			connectButton.setText(STRING_CONNECT);
		} else {
			connectButton.setText(STRING_DISCONNECT);
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		int button;

		// Only the positive button is set, so any other code maps to 0 and is still reported to
		// the listener.
		switch (which){
		case DialogInterface.BUTTON_POSITIVE:

			button = CameraViewDialog.OK;

			break;

		default:

			button = 0;

			break;
		}

		if(listener != null) {
			listener.onButtonClick(button);
		}

	}

	/**
	 * Shared by the three layout buttons. It finds the source by comparing it with each button
	 * field in turn and reports the matching code, or 0.
	 */
	private class OnClickListenerImpl implements
			View.OnClickListener {

		@Override
		public void onClick(View view) {

			int button;

			if (view.equals(CameraViewDialog.this.upButton)){

				button = CameraViewDialog.UP;

			} else if ( view.equals(CameraViewDialog.this.downButton) ) {

				button = CameraViewDialog.DOWN;

			} else if ( view.equals(CameraViewDialog.this.connectButton) ) {

				button = CameraViewDialog.CONNECT;

			} else {

				button = 0;

			}

			// A null listener is tolerated, and the press is then dropped.
			if(CameraViewDialog.this.listener != null) {
				CameraViewDialog.this.listener.onButtonClick(button);
			}

		}

	}
}
