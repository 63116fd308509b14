/*
 * Supplies three labelled background choices to a single-choice setting dialog;
 * SettingSingleDialog handles the list and the selection. The constructor passes the item count
 * and title up, then loads one label per Index slot, and getPositionView returns the row for a
 * list position by looking up that label.
 */
package com.renvetro.streaming_camera.single.platform.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.renvetro.streaming_camera.single.R;

public class BackgroundSettingDialog extends SettingSingleDialog {

    /**
     * Each value is both a list position and an itemName slot; MAX is the item count, not a
     * choice.
     */
    public static interface Index {
        int BG_1 = 0;
        int BG_2 = 1;
        int BG_3 = 2;
        int MAX = 3;
    }


    private final String[] itemName = new String[Index.MAX];



    public BackgroundSettingDialog(Context context) {
        super(context, Index.MAX, context.getString(R.string.c2n_string_0005));

        itemName[Index.BG_1] = context.getString(R.string.app_set_background_1);
        itemName[Index.BG_2] = context.getString(R.string.app_set_background_2);
        itemName[Index.BG_3] = context.getString(R.string.app_set_background_3);
    }



    @Override
    protected CheckedTextView getPositionView(int position, ViewGroup parent, LayoutInflater inflater) {
        return getIndexView(parent, inflater, itemName[position]);
    }

}
