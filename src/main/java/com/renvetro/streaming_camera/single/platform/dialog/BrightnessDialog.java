/*
 * Supplies fourteen choices to a single-choice setting dialog built on SettingSingleDialog,
 * ordered AUTO, P_6 down to P_1, ZERO, then M_1 to M_6. The constructor passes the count and title
 * up and fills the label table. getPositionView then maps each list position to its label through
 * getIndexView.
 */
package com.renvetro.streaming_camera.single.platform.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.renvetro.streaming_camera.single.R;

public class BrightnessDialog extends SettingSingleDialog {

    /**
     * Positions follow list order, so P_6 sits at 1, ZERO at 7 and M_6 at 13. MAX is the entry
     * count, 14, and also the size of itemName.
     */
    public static interface Index {
        int AUTO  = 0;
        int P_6   = 1;
        int P_5   = 2;
        int P_4   = 3;
        int P_3   = 4;
        int P_2   = 5;
        int P_1   = 6;
        int ZERO  = 7;
        int M_1   = 8;
        int M_2   = 9;
        int M_3   = 10;
        int M_4   = 11;
        int M_5   = 12;
        int M_6   = 13;
        int MAX   = 14;
    }


    /**
     * This table is static, so every BrightnessDialog shares one copy. Each constructor refills
     * all fourteen entries from its own context, and getPositionView reads whichever labels were
     * written last.
     */
    private static final String[] itemName = new String[Index.MAX];



    public BrightnessDialog(Context context) {
        super(context, Index.MAX, context.getString(R.string.ss0136));

        itemName[Index.AUTO]  = context.getString(R.string.ss0129);
        itemName[Index.P_6]   = context.getString(R.string.cam_set_plus_6);
        itemName[Index.P_5]   = context.getString(R.string.cam_set_plus_5);
        itemName[Index.P_4]   = context.getString(R.string.cam_set_plus_4);
        itemName[Index.P_3]   = context.getString(R.string.cam_set_plus_3);
        itemName[Index.P_2]   = context.getString(R.string.cam_set_plus_2);
        itemName[Index.P_1]   = context.getString(R.string.cam_set_plus_1);
        itemName[Index.ZERO]  = context.getString(R.string.cam_set_zero);
        itemName[Index.M_1]   = context.getString(R.string.cam_set_minus_1);
        itemName[Index.M_2]   = context.getString(R.string.cam_set_minus_2);
        itemName[Index.M_3]   = context.getString(R.string.cam_set_minus_3);
        itemName[Index.M_4]   = context.getString(R.string.cam_set_minus_4);
        itemName[Index.M_5]   = context.getString(R.string.cam_set_minus_5);
        itemName[Index.M_6]   = context.getString(R.string.cam_set_minus_6);
    }



    @Override
    protected CheckedTextView getPositionView(int position, ViewGroup parent,
                            LayoutInflater inflater) {
        return getIndexView(parent, inflater, itemName[position]);
    }

}
