/*
 * Lets the user edit a camera's name and address, prefilled from a Bundle, and reports the result
 * to a listener. setStartup writes the name, and an address built by toStringUrl, into the two
 * fields. onClick reads them back; on the positive button it parses the address with urlUtil into
 * scheme, host and port before calling onClickOk, and on the negative button it reports only the
 * name. The name is read from the text field at click time, so an edited name is what both
 * callbacks receive.
 */
package com.renvetro.streaming_camera.single.platform.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvetro.streaming_camera.single.R;

public class CameraChangeUrlDialog extends CustomAlertDialog implements DialogInterface.OnClickListener {

    private final OnCameraChangeUrlDialogListener listener;


    public interface OnCameraChangeUrlDialogListener {
        void onClickOk(String name, String scheme, String host, int port);
        void onClickCancel(String name);
    }


    private final TextView nameTextView;
    private final TextView urlTextView;

    public interface Data {
        String NAME = "name";
        String SCHEME = "scheme";
        String HOST = "host";
        String PORT = "port";
    }

    public CameraChangeUrlDialog(Context context, OnCameraChangeUrlDialogListener dialogListener) {
        super(context);

        View view = LayoutInflater.from(context).inflate(R.layout.camera_change_url_dialog, null);

        nameTextView = (TextView)view.findViewById(R.id.camera_change_url_dialog_name);
        urlTextView = (TextView)view.findViewById(R.id.camera_change_url_dialog_url);

        listener = dialogListener;

        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.ss0016), this);
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.ss0017), this);
        setView(view);
        setTitle(R.string.c2n_string_0018);
    }



    @Override
    public void onClick(DialogInterface dialog, int which) {
        String name = nameTextView.getText().toString();
        switch(which) {

        case DialogInterface.BUTTON_POSITIVE: {
            Uri uri = this.urlUtil(urlTextView.getText().toString());
            int port = uri.getPort();
            String host = uri.getHost();
            String scheme = uri.getScheme();
            // The text written by setStartup always includes a port, so this default applies only
            // when the user removes it; https then gives 443 and anything else gives 80.
            if(port < 0) {
                port = "https".equals(scheme) ? 443 : 80;
            }
            callOnClickOk(name, scheme, host, port);
        } break;

        case DialogInterface.BUTTON_NEGATIVE:
            callOnClickCancel(name);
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

    private void callOnClickOk(String name, String scheme, String host, int port) {
        if (listener != null) {
            listener.onClickOk(name, scheme, host, port);
        }
    }

    private void callOnClickCancel(String name) {
        if (listener != null) {
            listener.onClickCancel(name);
        }
    }

    public void setStartup(Bundle data) {
        String name = data.getString(Data.NAME);
        String url = toStringUrl(data);
        nameTextView.setText(name);
        urlTextView.setText(url);
    }


    /**
     * Joins the scheme, then ://, then the host, a colon and the port. Bundle returns 0 for a
     * missing port, and a null scheme or host is concatenated as the text null. For an ordinary
     * scheme, host and port, the result parses back through urlUtil to the same three values.
     */
    private String toStringUrl(Bundle bundle) {
        String url = bundle.getString(Data.SCHEME) + "://" + bundle.getString(Data.HOST) + ":" + bundle.getInt(Data.PORT);
        return url;
    }

}
