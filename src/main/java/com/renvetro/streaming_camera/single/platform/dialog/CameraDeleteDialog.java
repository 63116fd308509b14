/*
 * Shows a camera's name and address with positive and negative buttons, and reports the choice to
 * a listener together with that name. setStartup stores the name from the Bundle and fills both
 * text views, building the address with toStringUrl. onClick passes the stored name to onClickOk
 * on the positive button and to onClickCancel on the negative one. Other button values are
 * ignored, a null listener turns both callbacks into no-ops, and before setStartup runs the name
 * reported is null.
 */
package com.renvetro.streaming_camera.single.platform.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvetro.streaming_camera.single.R;

public class CameraDeleteDialog extends CustomAlertDialog implements DialogInterface.OnClickListener {

    @SuppressWarnings("unused")
    private static final boolean D = false;
    private static final String TAG = "C2N CameraDeleteDialog";

    public final OnCameraDeleteDialogListener listener;

    public interface OnCameraDeleteDialogListener {
        void onClickOk(String name);
        void onClickCancel(String name);
    }

    private final TextView nameTextView;
    private final TextView urlTextView;

    /**
     * The Bundle value is kept in this field, apart from the text view, and is what the callbacks
     * report.
     */
    private String name;

    public interface Data {
        String NAME = "name";
        String SCHEME = "scheme";
        String HOST = "host";
        String PORT = "port";
    }

    public CameraDeleteDialog(Context context, OnCameraDeleteDialogListener dialogListener) {
        super(context);

        View view = LayoutInflater.from(context).inflate(R.layout.camera_delete_dialog, null);

        nameTextView = (TextView)view.findViewById(R.id.camera_delete_dialog_name);
        urlTextView = (TextView)view.findViewById(R.id.camera_delete_dialog_url);

        listener = dialogListener;
        name = null;

        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.ss0016), this);
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.ss0017), this);
        setView(view);
        setTitle(R.string.c2n_string_0017);
    }



    @Override
    public void onClick(DialogInterface dialog, int which) {
       switch(which){
        case DialogInterface.BUTTON_POSITIVE:
            callOnClickOk(this.name);
            break;
        case DialogInterface.BUTTON_NEGATIVE:
            callOnClickCancel(this.name);
            break;
        default:
            break;
        }
    }


    private void callOnClickOk(String name) {
        if (listener != null) {
            listener.onClickOk(name);
        }
    }

    private void callOnClickCancel(String name) {
        if (listener != null) {
            listener.onClickCancel(name);
        }
    }

    /**
     * data must be non-null, since it is read without a check.
     */
    public void setStartup(Bundle data) {
        this.name = data.getString(Data.NAME);
        String url = toStringUrl(data);
        nameTextView.setText(this.name);
        urlTextView.setText(url);
    }


    /**
     * Joins the scheme, ://, the host, a colon and the port. A missing port reads as 0, and a
     * missing scheme or host appears as the text null.
     */
    private String toStringUrl(Bundle bundle) {
        String url = bundle.getString(Data.SCHEME) + "://" + bundle.getString(Data.HOST) + ":" + bundle.getInt(Data.PORT);
        return url;
    }

}
