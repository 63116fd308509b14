/*
 * ImageView whose setters can be called from any thread: each compares the current thread with the
 * main looper's thread and either acts at once or posts the same call to a main-thread handler.
 * setStream decodes a stream in two passes, bounds first and then a subsampled bitmap sized to the
 * view, and posts the result.
 */
package com.renvetro.streaming_camera.single.platform.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class ImageViewEx extends ImageView {
	private static final String TAG = "C2N ImageViewEx";
	private static final boolean D = false;

	public interface OnUpDownListener {
		void onDown(View view);
		void onUp(View view);
	}

	private final Handler uiHandler;
	private final Thread uiThread;
	private int myWidth;
	private int myHeight;
	/**
	 * Reused across setStream calls, with only inSampleSize changing per call; RGB_565 uses half
	 * the memory of ARGB_8888.
	 */
	private final BitmapFactory.Options optDecode = new BitmapFactory.Options() {{
		this.inPreferredConfig = Bitmap.Config.RGB_565;
	}};
	private final BitmapFactory.Options optJustDecode = new BitmapFactory.Options() {{
		this.inJustDecodeBounds = true;
	}};
	private OnUpDownListener onUpDownListener;

	public ImageViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		Looper looper = context.getMainLooper();
		uiHandler = new Handler(looper);
		uiThread = looper.getThread();
	}

	@Override
	public void setEnabled(boolean enabled) {
		if (isUiThread()) {
			super.setEnabled(enabled);
		} else {
			// The posted task calls this override again, which then runs on the main thread and
			// reaches super.setEnabled.
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					setEnabled(enabled);
				}
			});
		}
	}

	@Override
	public void setVisibility(int visibility) {
		if (isUiThread()) {
			super.setVisibility(visibility);
		} else {
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					setVisibility(visibility);
				}
			});
		}
	}

	public void setImageDrawableEx(final Drawable drawable) {
		if (isUiThread()) {
			setImageDrawable(drawable);
		} else {
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					setImageDrawable(drawable);
				}
			});
		}
	}

	public void setImageResourceEx(int id) {
		if (isUiThread()) {
			setImageResource(id);
		} else {
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					setImageResource(id);
				}
			});
		}
	}

	/**
	 * Does nothing, and leaves the stream open, when the stream is null or the view has no size
	 * yet. Decoding runs on the calling thread; only the image update is posted.
	 */
	public void setStream(InputStream in) {
		myWidth = getWidth();
		myHeight = getHeight();

		if (in != null && myWidth > 0 && myHeight > 0) {
			// The mark lets reset rewind after the bounds pass has read the header; a stream
			// without mark support throws on reset, which yields a null bitmap.
			in.mark(Integer.MAX_VALUE);
			BitmapFactory.decodeStream(in, null, optJustDecode);
			optDecode.inSampleSize = calcSampleSize(optJustDecode.outWidth, optJustDecode.outHeight, myWidth, myHeight);
			Bitmap temp;
			try {
				in.reset();
				temp = BitmapFactory.decodeStream(in, null, optDecode);
			} catch (Exception e) {
				System.gc();
				temp = null;
			}
			final Bitmap bitmap = temp;
			if (isUiThread()) {
				setScaleType(ScaleType.FIT_XY);	// 縦横比とか無視して指定サイズに合わせる(デフォルトではアスペクト比保って表示される)
				setImageBitmap(bitmap);
			} else {
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						setScaleType(ScaleType.FIT_XY);	// 縦横比とか無視して指定サイズに合わせる(デフォルトではアスペクト比保って表示される)
						setImageBitmap(bitmap);
					}
				});
			}

			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}

	public synchronized void setOnUpDownListener(OnUpDownListener listener) {
		onUpDownListener = listener;
	}

	public synchronized void clearOnUpDownListener() {
		onUpDownListener = null;
	}

	public synchronized OnUpDownListener getOnUpDownListener() {
		return onUpDownListener;
	}

	/**
	 * Posts even from the main thread, so the task runs after the current one finishes; null is
	 * ignored.
	 */
	public void handlerPost(Runnable run) {
		if (run != null) {
			uiHandler.post(run);
		}
	}

	protected boolean isUiThread() {
		boolean ret = false;
		if (Thread.currentThread().equals(uiThread)) {
			ret = true;
		}
		return ret;
	}

	private void callOnUp() {
		OnUpDownListener listener = getOnUpDownListener();
		if (listener != null) {
			listener.onUp(this);
		}
	}

	private void callOnDown() {
		OnUpDownListener listener = getOnUpDownListener();
		if (listener != null) {
			listener.onDown(this);
		}
	}

	/**
	 * Integer ratio on the larger axis: a 1920x1080 source in an 800x300 view gives max(2, 3) = 3.
	 * A source smaller than the view gives 0, which BitmapFactory treats as 1.
	 */
	private int calcSampleSize(int srcW, int srcH, int dstW, int dstH) {
		int sampleW = srcW / dstW;
		int sampleH = srcH / dstH;

		return Math.max(sampleW, sampleH);
	}
}
