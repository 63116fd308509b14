/*
 * Collects a camera name and an address typed by the user and hands them to a listener as name,
 * scheme, host and port. The constructor inflates the form, wires both buttons to this object, and
 * sets the view and title. On the positive button only, onClick parses the address through
 * urlUtil, fills in a default port and calls the listener. The negative button and any other
 * button value pass through without a callback.
 */
package com.renvetro.streaming_camera.single.platform.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvetro.streaming_camera.single.R;

public class AddCameraDialog extends AlertDialog implements DialogInterface.OnClickListener {

    private final OnAddCameraDialogListener listener;

    private final TextView nameTextView;
    private final TextView urlTextView;


    public interface OnAddCameraDialogListener {
        void onAddCamera(String name, String scheme, String host, int port);
    }


    public AddCameraDialog(Context context, OnAddCameraDialogListener onAddCameraListener) {
        super(context);

        View view = LayoutInflater.from(context).inflate(R.layout.add_camera_dialog, null);

        nameTextView = (TextView)view.findViewById(R.id.add_camera_dialog_name);
        urlTextView = (TextView)view.findViewById(R.id.add_camera_dialog_url);

        listener = onAddCameraListener;

        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.ss0016), this);
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.ss0017), this);
        setView(view);
        setTitle(R.string.c2n_string_0011);
        setIcon(0);
    }

    public AddCameraDialog(Context context, int theme, OnAddCameraDialogListener onAddCameraListener) {
        this(context, onAddCameraListener);
    }



    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch(which){
        case DialogInterface.BUTTON_POSITIVE: {
            String name = nameTextView.getText().toString();
            Uri uri = this.urlUtil(urlTextView.getText().toString());
            int port = uri.getPort();
            String host = uri.getHost();
            String scheme = uri.getScheme();
            // Uri.getPort returns -1 when the text names no port, so a default is chosen from the
            // scheme: https gives 443, and every other scheme, including the http added by
            // urlUtil, gives 80. For example, the text cam1 has no host, so it is reparsed with
            // the http prefix, which yields host cam1 and port -1, reported as port 80.
            if(port < 0) {
                port = "https".equals(scheme) ? 443 : 80;
            }
            // A null listener is allowed; the typed entry is then dropped and the dialog only
            // closes.
            if(listener != null) {
                listener.onAddCamera(name, uri.getScheme(), uri.getHost(), port);
            }
        }
            break;
        case DialogInterface.BUTTON_NEGATIVE:
            break;
        default:
            break;
        }
    }

    // Retries with an "http://" prefix when the text has no host part.
    private Uri urlUtil(String url) {
        Uri temp = Uri.parse(url);
        if (temp.getHost() == null) {
            String newUrl = "http://" + url;
            temp = Uri.parse(newUrl);
        }
        return temp;
    }

}
