/*
 * Turns touches on the monitor view into UIEventHandler callbacks with integer pixel coordinates.
 * Each event first goes to a GestureDetector whose callbacks report double taps, long presses,
 * scrolls and confirmed single taps. Only when the detector reports an event as unhandled does
 * onTouch fall back to reporting plain down, up and move. Every callback checks the handler for
 * null, so with a null handler events are dropped.
 */
package com.renvetro.streaming_camera.single.middle.ptz.view;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.renvetro.streaming_camera.single.middle.ptz.UIEventHandler;

public class OnMonitorViewTouchListener implements View.OnTouchListener {
    private static final String TAG = "OnMonitorViewTouchListener";
    private static final boolean D = false;

	private UIEventHandler mEventHandler;
	private GestureDetector mGestureDetector;

	public OnMonitorViewTouchListener(UIEventHandler handler) {
		this.mEventHandler = handler;
		this.mGestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if (mEventHandler != null) {
					mEventHandler.onMonitorViewDoubleTapped((int) e.getX(), (int) e.getY());
				}
				// Returning true marks the event handled, so onTouch skips its fallback switch and
				// the touch that completes the double tap is not also reported as a plain down.
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				if (mEventHandler != null) {
					mEventHandler.onMonitorViewLongPressed((int) e.getX(), (int) e.getY());
				}
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2,
					float distanceX, float distanceY) {
				if (mEventHandler != null) {
					mEventHandler.onMonitorViewScrolled((int) e2.getX(), (int) e2.getY());
				}
				// Returning false leaves the move unhandled, so onTouch also reports it through
				// onMonitorViewTouchActionMove at the same position.
				return false;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (mEventHandler != null) {
					mEventHandler.onMonitorViewSingleTapConfirmed((int) e.getX(), (int) e.getY());
				}
				return true;
			}
		});
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (this.mGestureDetector.onTouchEvent(event)) {
			// do not process this event later
		} else {
			// process this event later
			int xpos = (int) event.getX();
			int ypos = (int) event.getY();
			// Masking strips the pointer index bits; secondary-pointer actions such as
			// ACTION_POINTER_DOWN match no case and are not reported.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN: {
					if (mEventHandler != null) {
						mEventHandler.onMonitorViewTouchActionDown(xpos, ypos);
					}
                    break;
                }
				case MotionEvent.ACTION_UP: {
					if (mEventHandler != null) {
						mEventHandler.onMonitorViewTouchActionUp(xpos, ypos);
					}
                    break;
                }
				case MotionEvent.ACTION_MOVE: {
					if (mEventHandler != null) {
						mEventHandler.onMonitorViewTouchActionMove(xpos, ypos);
					}
                    break;
                }
			}
		}
		// Always returning true claims the whole gesture, so the view keeps receiving the move and
		// up events that follow a down.
		return true;
	}
}
