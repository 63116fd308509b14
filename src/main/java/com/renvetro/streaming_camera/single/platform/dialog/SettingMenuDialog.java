/*
 * A cancelable menu with camera select, camera setting and app setting buttons from an inflated
 * layout, plus a negative dialog button. The inner OnClickListenerImpl turns each layout-button
 * press into CAMERA_SELECT, CAMERA_SETTING, APP_SETTING or 0 and calls the listener. Each button
 * can be enabled or disabled through its setter, and buttons missing from the layout are skipped.
 * The negative button's handler passes nothing to the listener, so that button only closes the
 * dialog.
 */
package com.renvetro.streaming_camera.single.platform.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.renvetro.streaming_camera.single.R;

public class SettingMenuDialog extends CustomAlertDialog implements
		DialogInterface.OnClickListener {

	/**
	 * Codes passed to onButtonClick. OnClickListenerImpl uses 0 for an unrecognised source.
	 */
	public static final int CAMERA_SELECT = 1;
	public static final int CAMERA_SETTING = 2;
	public static final int APP_SETTING = 3;

	private final Button cameraSelect;
	private final Button cameraSetting;
	private final Button appSetting;

	private final OnButtonClickListener listener;
	private final OnClickListenerImpl myListener;

	public interface OnButtonClickListener {
		public abstract void onButtonClick(int button);
	}

	public SettingMenuDialog(Context context, OnButtonClickListener listener) {

		// Passes theme 0. The three-argument constructor calls super(context) and does not use the
		// theme value.
		this(context, 0, listener);
	}

	public SettingMenuDialog(Context context, int theme, OnButtonClickListener listener) {
		super(context);

		View view = LayoutInflater.from(context).inflate(R.layout.setting_menu_dialog, null);

		cameraSelect  = (Button)view.findViewById(R.id.setting_menu_dialog_camera_select);
		cameraSetting = (Button)view.findViewById(R.id.setting_menu_dialog_camera_setting);
		appSetting    = (Button)view.findViewById(R.id.setting_menu_dialog_app_setting);

		this.listener = listener;
		this.myListener = new OnClickListenerImpl();

		// findViewById gives null when the layout lacks the id, so wiring each button is
		// conditional.
		if ( cameraSelect != null ) {
			cameraSelect.setOnClickListener(myListener);
		}

		if ( cameraSetting != null ) {
			cameraSetting.setOnClickListener(myListener);
		}

		if ( appSetting != null ) {
			appSetting.setOnClickListener(myListener);
		}

		this.setView(view);

		this.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.ss0017), this);

		// These two calls come after super(context), which turned cancelling off, so this dialog
		// ends up cancelable.
		this.setCanceledOnTouchOutside(true);
		this.setCancelable(true);
	}

	public void setCameraSelectEnabled(boolean enable) {

		if ( cameraSelect != null ) {
			cameraSelect.setEnabled(enable);
		}
	}

	public void setCameraSettingEnabled(boolean enable) {

		if ( cameraSetting != null ) {
			cameraSetting.setEnabled(enable);
		}
	}

	public void setAppSettingEnabled(boolean enable) {

		if ( appSetting != null ) {
			appSetting.setEnabled(enable);
		}
	}

	/**
	 * Nothing is forwarded even when a listener is set. AlertDialog still closes itself on the
	 * button press.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {

		if(listener != null) {

		}

	}

	private class OnClickListenerImpl implements
			View.OnClickListener {

		@Override
		public void onClick(View view) {

			int button;

			// Matches the source against the three fields in turn. The first match decides the
			// code.
			if (view.equals(SettingMenuDialog.this.cameraSetting)) {

				button = SettingMenuDialog.CAMERA_SETTING;

			} else if (view.equals(SettingMenuDialog.this.cameraSelect)) {

				button = SettingMenuDialog.CAMERA_SELECT;

			} else if (view.equals(SettingMenuDialog.this.appSetting)) {

				button = SettingMenuDialog.APP_SETTING;

			} else {

				button = 0;

			}

			if (SettingMenuDialog.this.listener != null) {
				SettingMenuDialog.this.listener.onButtonClick(button);
			}

		}
	}
}
