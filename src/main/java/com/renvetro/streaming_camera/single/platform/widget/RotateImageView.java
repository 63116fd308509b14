/*
 * An image view that draws its image through a matrix, so a rotation about the view centre or a
 * translation can be requested from any thread. setRotate and setTranslate do the work directly
 * when called on the thread that built the view, and otherwise post it to the view's queue. Each
 * operation replaces the whole matrix instead of adding to it.
 */
package com.renvetro.streaming_camera.single.platform.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RotateImageView extends ImageViewEx {
	private Matrix matrix;
    private float centerWidth;
    private float centerHeight;
    private long uiThreadId;
	
	public RotateImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ImageView.ScaleType.MATRIX);
		matrix = new Matrix();
        // Width and height are usually 0 during construction, so the centre is computed again on
        // the first rotation.
        centerWidth = getWidth();
        centerWidth /= 2.0f;
        centerHeight = getHeight();
        centerHeight /= 2.0f;
        uiThreadId = Thread.currentThread().getId();
	}
	
	public void setRotate(final float degree) {
		// Thread ids are compared against the constructing thread, which is taken to be the UI
		// thread.
		if (Thread.currentThread().getId() == uiThreadId) {
			doSetRotate(degree);
		} else {
			post(new Runnable() {
				@Override
				public void run() {
						doSetRotate(degree);
				}
			});
		}
	}
	
	public void setTranslate(final float x, final float y) {
		if (Thread.currentThread().getId() == uiThreadId) {
			doSetTranslate(x, y);
		} else {
			post(new Runnable() {
				@Override
				public void run() {
						doSetTranslate(x, y);
				}
			});
		}

	}
	
	private void doSetRotate(final float degree) {
        // A centre of 0 or less means layout had not happened yet; for example, a 200x100 view
        // gives a centre of (100, 50).
        if (0.0f >= centerWidth) {
            centerWidth = getWidth();
            centerWidth /= 2.0f;
        }
        if (0.0f >= centerHeight) {
            centerHeight = getHeight();
            centerHeight /= 2.0f;
        }
		matrix.setRotate(degree, centerWidth, centerHeight);
		setImageMatrix(matrix);
	}
	
	public void doSetTranslate(final float x, final float y) {
		// setTranslate resets the matrix, so a translation discards an earlier rotation and a
		// later rotation discards the translation.
		matrix.setTranslate(x, y);
		setImageMatrix(matrix);
	}
}
