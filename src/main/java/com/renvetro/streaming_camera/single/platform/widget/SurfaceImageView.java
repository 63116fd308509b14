package com.renvetro.streaming_camera.single.platform.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import java.io.InputStream;

/**
 * The live picture. Each JPEG frame given to setStream is decoded and shown as ImageViewEx does;
 * setColor blanks the picture to one colour. Over the picture it can draw the free-framing zoom
 * (FFZ) frame and, for debugging, a frame counter. Every setter may be called from any thread.
 */
public class SurfaceImageView extends ImageViewEx {
	private static final String TAG = "C2N SurfaceImageView";
	private static final boolean D = false;

	/** Share of the width and of the height that the centred FFZ frame spans. */
	private static final float FFZ_AREA_RATIO = 0.5f;
	private static final float FFZ_STROKE_WIDTH = 3.0f;
	private static final float DEBUG_TEXT_SIZE = 24.0f;

	/** {width, height} of the picture last laid out; the touches on it are in this space. */
	private static volatile int[] pictureSize = new int[2];

	private final Paint ffzPaint;
	private final Paint debugPaint;
	private volatile boolean isFFZ;
	private volatile boolean isDebug;
	private volatile int frameCount;

	public SurfaceImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		ffzPaint = new Paint();
		ffzPaint.setStyle(Paint.Style.STROKE);
		ffzPaint.setStrokeWidth(FFZ_STROKE_WIDTH);
		ffzPaint.setColor(Color.WHITE);

		debugPaint = new Paint();
		debugPaint.setColor(Color.YELLOW);
		debugPaint.setTextSize(DEBUG_TEXT_SIZE);

		isFFZ = false;
		isDebug = false;
		frameCount = 0;
	}

	/**
	 * Shows one JPEG frame; see ImageViewEx.setStream (the stream must support mark and reset,
	 * and nothing is shown while the view has no size). Each call counts as a frame for the
	 * debug counter.
	 */
	@Override
	public void setStream(InputStream in) {
		if (in != null) {
			frameCount++;
		}
		super.setStream(in);
		if (isDebug) {
			postInvalidate();
		}
	}

	/**
	 * Turns the frame counter drawn over the picture on or off.
	 */
	public void setDebug(boolean debug) {
		isDebug = debug;
		postInvalidate();
	}

	/**
	 * Turns the FFZ frame drawn over the picture on or off.
	 */
	public void setFFZ(boolean ffz) {
		isFFZ = ffz;
		postInvalidate();
	}

	/**
	 * Replaces the picture with a plain colour (MonitorView blanks it black when video stops).
	 * The next frame given to setStream replaces the colour again.
	 */
	public void setColor(int color) {
		setImageDrawableEx(new ColorDrawable(color));
	}

	/**
	 * @return {width, height} of the live picture as last laid out; {0, 0} before the first layout
	 */
	public static int[] getPictureSize() {
		return pictureSize;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		pictureSize = new int[] {w, h};
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		final int width = getWidth();
		final int height = getHeight();

		if (isFFZ && width > 0 && height > 0) {
			final float marginX = width * (1.0f - FFZ_AREA_RATIO) / 2.0f;
			final float marginY = height * (1.0f - FFZ_AREA_RATIO) / 2.0f;
			canvas.drawRect(marginX, marginY, width - marginX, height - marginY, ffzPaint);
		}

		if (isDebug) {
			canvas.drawText("frame " + frameCount, DEBUG_TEXT_SIZE, DEBUG_TEXT_SIZE * 1.5f, debugPaint);
		}
	}
}
