/*
 * Turns touches on one zoom button into press and release calls on the handler, tagged with the
 * ViewConstants id given at construction. It works alongside OnZoomButtonLongClickListener on the
 * same button.
 */
package com.renvetro.streaming_camera.single.middle.ptz.view;

import android.view.MotionEvent;
import android.view.View;

import com.renvetro.streaming_camera.single.middle.ptz.UIEventHandler;

public class OnZoomButtonTouchListener extends OnButtonListenerBase implements
    View.OnTouchListener {
    private static final String TAG = "OnZoomButtonTouchListener";

    private int mButtonId;

    public OnZoomButtonTouchListener(UIEventHandler handler, int buttonId) {
        super(handler);
        this.mButtonId = buttonId;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The raw action is compared without masking, so secondary-pointer actions match no case
        // and go to default.
        int evtId = event.getAction();
        switch (evtId) {
            case MotionEvent.ACTION_DOWN: {
                if (mEventHandler != null) {
                    mEventHandler.onZoomButtonPressed(mButtonId);
                }
                break;
            }
            // Cancel is treated as a release, so each reported press still gets its matching
            // release when the gesture is aborted.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                if (mEventHandler != null) {
                    mEventHandler.onZoomButtonReleased(mButtonId);
                }
                break;
            }
            default: {
                break;
            }
        }
        // Returning false lets the button's own touch handling continue, so its long click can
        // still fire.
        return false;
    }
}
