/*
 * Asks for a camera's user name and password, with an option to save them, and returns the answer
 * to a listener together with the camera name. The caller fills the form through setStartup,
 * passing a Bundle keyed by Data; setStartup also records the name that both button callbacks
 * report back. On the positive button, onClick reads the current user, password and checkbox state
 * and passes them on. On the negative button only the name is reported. If setStartup has not been
 * called, the name reported is null.
 */
package com.renvetro.streaming_camera.single.platform.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renvetro.streaming_camera.single.R;

public class CameraAuthErrorDialog extends CustomAlertDialog implements DialogInterface.OnClickListener {

    private static final boolean D = false;
    private static final String TAG = "C2N CameraAuthErrorDialog";

    public final OnCameraAuthErrorDialogListener listener;


    public interface OnCameraAuthErrorDialogListener {
        void onClickOk(String name, String user, String password, boolean isSave);
        void onClickCancel(String name);
    }


    /**
     * Set only by setStartup and passed unchanged to both listener callbacks.
     */
    private String name;

    private final TextView userText;
    private final TextView passwordText;
    private final TextView retryText1;
    private final TextView retryText2;
    private final CheckBox saveCheckbox;


    /**
     * Bundle keys read by setStartup. A missing boolean reads as false and a missing string as
     * null.
     */
    public interface Data {
        String NAME = "name";
        String USER = "user";
        String PASSWORD = "password";
        String IS_SAVE = "is_save";
        String IS_FIRST = "is_first";
    }

    public CameraAuthErrorDialog(Context context, OnCameraAuthErrorDialogListener dialogListener) {
        super(context);

        listener = dialogListener;

        View view = LayoutInflater.from(context).inflate(R.layout.camera_auth_error_dialog, null);

        saveCheckbox = (CheckBox)view.findViewById(R.id.camera_auth_error_dialog_save_checkbox);
        userText = (TextView)view.findViewById(R.id.camera_auth_error_dialog_user);
        passwordText = (TextView)view.findViewById(R.id.camera_auth_error_dialog_password);
        retryText1 = (TextView)view.findViewById(R.id.camera_auth_error_dialog_auth_message_1);
        retryText2 = (TextView)view.findViewById(R.id.camera_auth_error_dialog_auth_message_2);

        name = null;

        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.ss0016), this);
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.ss0017), this);
        setTitle(R.string.c2n_string_0020);
        setView(view);
    }



    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch(which) {

        case DialogInterface.BUTTON_POSITIVE: {
            String user = userText.getText().toString();
            String password = passwordText.getText().toString();
            boolean isSave = saveCheckbox.isChecked();
            callOnClickOk(name, user, password, isSave);
            } break;

        case DialogInterface.BUTTON_NEGATIVE:
            callOnClickCancel(name);
            break;
        default:
            break;
        }
    }


    private void callOnClickOk(String name, String user, String password, boolean isSave) {
        if (listener != null) {
            listener.onClickOk(name, user, password, isSave);
        }
    }

    private void callOnClickCancel(String name) {
        if (listener != null) {
            listener.onClickCancel(name);
        }
    }

    /**
     * data must be non-null, since it is read without a check. Focus goes to the user field first.
     * A null user or password becomes empty text, so values from an earlier showing of the same
     * dialog are always overwritten.
     */
    public void setStartup(Bundle data) {
        userText.requestFocus();

        name = data.getString(Data.NAME);
        String user = data.getString(Data.USER);
        String password = data.getString(Data.PASSWORD);

        if (user != null) {
            userText.setText(user);
        } else {
            userText.setText("");
        }
        if (password != null) {
            passwordText.setText(password);
        } else {
            passwordText.setText("");
        }

        if (data.getBoolean(Data.IS_SAVE) == true) {
            saveCheckbox.setChecked(true);
        } else {
            saveCheckbox.setChecked(false);
        }

        // The retry messages are shown only after a failed attempt.
        if (data.getBoolean(Data.IS_FIRST) == true) {
            // INVISIBLE keeps the messages' layout space, so the form keeps its size whether or
            // not they show. A missing IS_FIRST key reads as false, which shows them.
            retryText1.setVisibility(View.INVISIBLE);
            retryText2.setVisibility(View.INVISIBLE);
        } else {
            retryText1.setVisibility(View.VISIBLE);
            retryText2.setVisibility(View.VISIBLE);
        }
    }

}
