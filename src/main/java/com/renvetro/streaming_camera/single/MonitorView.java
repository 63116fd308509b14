/*
 * Drives one camera's monitor tile: it shows the camera name, auth icon and per-resource icons,
 * and plays the camera's MJPEG video and LPCM audio. setCamera and clearCamera decide which
 * widgets are visible. setConnected subscribes to the camera's periodic status, and each
 * successful status goes through updateStatus, which starts or stops both streams depending on
 * whether the image sensor sleeps. Video frames pass through jpegQueue under MJpegState, so with
 * audio on they are held until the first audio chunk or until 30 are buffered. refresh asks the
 * camera's ResourceRelease to release resources, and its response listener restarts the streams of
 * a connected camera.
 */
package com.renvetro.streaming_camera.single;

import android.graphics.Color;
import android.view.View;

import com.renvetro.streaming_camera.single.middle.camera.Camera;
import com.renvetro.streaming_camera.single.middle.camera.CameraStatus;
import com.renvetro.streaming_camera.single.middle.camera.LpcmServerPush;
import com.renvetro.streaming_camera.single.middle.camera.MJpegServerPush;
import com.renvetro.streaming_camera.single.middle.camera.ResourceRelease;
import com.renvetro.streaming_camera.single.middle.camera.httpimpl.Controller;
import com.renvetro.streaming_camera.single.middle.camera.httpimpl.PeriodicFunction;
import com.renvetro.streaming_camera.single.middle.camera.httpimpl.PeriodicStatus;
import com.renvetro.streaming_camera.single.middle.ptz.PTZManager;
import com.renvetro.streaming_camera.single.middle.ptz.UIEventHandler;
import com.renvetro.streaming_camera.single.middle.ptz.view.OnMonitorViewTouchListener;
import com.renvetro.streaming_camera.single.middle.webapi.StatusParser;
import com.renvetro.streaming_camera.single.platform.audio.LPCMPlayer;
import com.renvetro.streaming_camera.single.platform.data.DataBundle;
import com.renvetro.streaming_camera.single.platform.widget.AuthIconView;
import com.renvetro.streaming_camera.single.platform.widget.ControlResourceIconView;
import com.renvetro.streaming_camera.single.platform.widget.ImageViewEx;
import com.renvetro.streaming_camera.single.platform.widget.SoundResourceIconView;
import com.renvetro.streaming_camera.single.platform.widget.SurfaceImageView;
import com.renvetro.streaming_camera.single.platform.widget.TextViewEx;
import com.renvetro.streaming_camera.single.platform.widget.VideoResourceIconView;

import java.io.InputStream;
import java.util.LinkedList;

public class MonitorView extends PTZBaseView {

	private static final String TAG = "C2N MonitorView";
	private static final boolean D = false;
	/**
	 * Caps jpegQueue: in WAIT_AUDIO the 31st frame, arriving with 30 queued, switches to STARTED;
	 * in STARTED a frame is dropped only when the queue already holds 30 and nothing was drawn.
	 */
	private static final int JPEG_BUFFERING_COUNT = 30;

	/**
	 * Indexes into the View array given to the constructor, which must hold MAX (9) entries in
	 * this order; slots 0 and 2 to 5 and 7 are cast to specific widget types.
	 */
	public interface ViewId {
		public final static int IMAGE = 0;
		public final static int NAME = 1;
		public final static int CONTROL = 2;
		public final static int VIDEO = 3;
		public final static int AUDIO = 4;
		public final static int AUTH = 5;
		public final static int AREA = 6;
		public final static int IMAGE_DISC = 7;
		public final static int IMAGE_TOUCH = 8;
		public final static int MAX = 9;
	}

	private final SurfaceImageView imageView;
	private final TextViewEx nameView;
	private final VideoResourceIconView videoResView;
	private final SoundResourceIconView soundResView;
	private final ControlResourceIconView controlResView;
	private final AuthIconView authView;
	private final ImageViewEx imageViewDisc;
	private final View touchView;

	/**
	 * Copy of the caller's slots; enabled, disabled and invisibleTemp walk every slot, AREA and
	 * IMAGE_TOUCH included.
	 */
	private final View[] views = new View[ViewId.MAX];
	/**
	 * Set by setConnected and refresh; setDisconnected removes its listener and nulls it, so a
	 * second disconnect skips that step.
	 */
	private CameraStatus cameraStatus;
	/**
	 * Non-null while a video stream is owned here; startMJpeg only fetches and starts one when
	 * this is null, so repeated status updates do not restart a running stream.
	 */
	private MJpegServerPush mjpeg;
	/**
	 * FIFO of frames waiting to be drawn; startMJpeg clears it on every call.
	 */
	private final LinkedList<InputStream> jpegQueue;

	/**
	 * Non-null while an audio stream is owned here, following the same start-only-when-null rule
	 * as mjpeg.
	 */
	private LpcmServerPush lpcm;
	private final LPCMPlayer audio;
	private OnMonitorViewTouchListener mMonitorViewTouchListener;

	/**
	 * Read by the frame path and changed by the audio path, the start and stop methods.
	 */
	private final MJpegState mjpegState;

	private final OnCameraStatusUpdateListenerImpl onCameraStatusUpdateListener;
	private final OnMJpegUpdateListenerImpl onMjpegListener;
	private final OnLpcmUpdateListenerImpl onLpcmListener;
	private final OnResourceReleaseListenerImpl onResourceReleaseListener;
	private final OnFFZAreaVisiblityChangedListenerImpl onFFZAreaVisiblityChangedListenerImpl;

	private ResourceRelease resourceRelease;

	/**
	 * Gates the frame listener: set after the stream is started and cleared before it is stopped.
	 */
	private boolean isStarted;
	/**
	 * While true, imageView's FFZ drawing follows the manager's area visibility.
	 */
	private boolean isFFZSetting;

	/**
	 * Copies the view slots, casts each to its widget type, creates the listener objects, and
	 * attaches the touch listener and FFZ listener only when a manager (and its UI event handler)
	 * exists.
	 */
	public MonitorView(final View[] v, final LPCMPlayer lpcmPlayer, final PTZManager manager) {
		super(manager);

		for (int i = 0; i < ViewId.MAX; i++) {
			if (views != null) {
				views[i] = v[i];
			}
		}

		audio = lpcmPlayer;
		jpegQueue = new LinkedList<InputStream>();
		mjpegState = new MJpegState();

		imageView = ((SurfaceImageView) views[ViewId.IMAGE]);
		nameView = ((TextViewEx) views[ViewId.NAME]);
		videoResView = ((VideoResourceIconView) views[ViewId.VIDEO]);
		soundResView = ((SoundResourceIconView) views[ViewId.AUDIO]);
		controlResView = ((ControlResourceIconView) views[ViewId.CONTROL]);
		authView = ((AuthIconView) views[ViewId.AUTH]);
		imageViewDisc = ((ImageViewEx) views[ViewId.IMAGE_DISC]);
		touchView = views[ViewId.IMAGE_TOUCH];

		onCameraStatusUpdateListener = new OnCameraStatusUpdateListenerImpl();
		onMjpegListener = new OnMJpegUpdateListenerImpl();
		onLpcmListener = new OnLpcmUpdateListenerImpl();
		onResourceReleaseListener = new OnResourceReleaseListenerImpl();
		onFFZAreaVisiblityChangedListenerImpl = new OnFFZAreaVisiblityChangedListenerImpl();

		resourceRelease = null;
		isStarted = false;
		isFFZSetting = false;

		if (manager != null) {

			final UIEventHandler uiEventHandler = manager.getUIEventHandler();
			if (uiEventHandler != null) {

				mMonitorViewTouchListener = new OnMonitorViewTouchListener(uiEventHandler);
				if (touchView != null) {
					touchView.setOnTouchListener(mMonitorViewTouchListener);

				}

			}

			manager.addOnFFZAreaVisiblityChangedListener(onFFZAreaVisiblityChangedListenerImpl);

		} else {
			mMonitorViewTouchListener = null;
		}

		// Views start disabled; setConnected enables them only when control is available.
		disabled(views);

		if (imageView != null) {
			imageView.setDebug(false);
		}

	}

	/**
	 * For a null camera the visibility changes still apply but the old name and auth index remain.
	 * Each resource icon is shown only if that resource is on, starting in DISABLE (control in
	 * OFF).
	 */
	@Override
	public void setCamera(final Camera camera) {
		super.setCamera(camera);

		if (camera != null) {
			if (authView != null) {
				// The auth icon uses ADMIN for an admin camera and OPERATOR otherwise.
				if (camera.isAdmin()) {
					authView.setIndex(AuthIconView.ADMIN);
				} else {
					authView.setIndex(AuthIconView.OPERATOR);
				}
			}
			if (nameView != null) {
				nameView.setTextEx(camera.getName());
			}
		}

		if (imageViewDisc != null) {
			imageViewDisc.setVisibility(View.INVISIBLE);
		}

		if (imageView != null) {
			imageView.setVisibility(View.VISIBLE);
		}

		if (nameView != null) {
			nameView.setVisibility(View.VISIBLE);
		}

		if (authView != null) {
			authView.setVisibility(View.VISIBLE);
		}

		// DISABLE is the waiting state; the first delivered frame switches it to ENABLE in the
		// frame listener.
		if (camera != null && camera.isVideoOn()) {
			if (videoResView != null) {
				videoResView.setVisibility(View.VISIBLE);
				videoResView.setIndex(VideoResourceIconView.DISABLE);
			}
		} else {
			if (videoResView != null) {
				videoResView.setVisibility(View.INVISIBLE);
			}
		}

		if (camera != null && camera.isAudioOn()) {
			if (soundResView != null) {
				soundResView.setVisibility(View.VISIBLE);
				soundResView.setIndex(SoundResourceIconView.DISABLE);
			}
		} else {
			if (soundResView != null) {
				soundResView.setVisibility(View.INVISIBLE);
			}
		}

		if (camera != null && camera.isControlOn()) {
			if (controlResView != null) {
				controlResView.setVisibility(View.VISIBLE);
				controlResView.setIndex(ControlResourceIconView.OFF);
			}
		} else {
			if (controlResView != null) {
				controlResView.setVisibility(View.INVISIBLE);
			}
		}

		if (views[ViewId.AREA] != null) {
			views[ViewId.AREA].setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Reverses setCamera's visibility, except that AREA stays visible in both.
	 */
	@Override
	public void clearCamera(final Camera camera) {
		super.clearCamera(camera);

		// 画像イメージとしてDisconnectedを設定
		if (imageViewDisc != null) {
			imageViewDisc.setVisibility(View.VISIBLE);
		}

		// 画像は、CLEARしておく
		if (imageView != null) {
			imageView.setVisibility(View.INVISIBLE);
		}

		if (nameView != null) {
			nameView.setVisibility(View.INVISIBLE);
		}

		if (authView != null) {
			authView.setVisibility(View.INVISIBLE);
		}

		if (videoResView != null) {
			videoResView.setVisibility(View.INVISIBLE);
		}

		if (soundResView != null) {
			soundResView.setVisibility(View.INVISIBLE);
		}

		if (controlResView != null) {
			controlResView.setVisibility(View.INVISIBLE);
		}

		if (views[ViewId.AREA] != null) {
			views[ViewId.AREA].setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Applies the current status right away when it parsed as success, so streams can start
	 * without waiting for the next periodic update; the control icon becomes ENABLE even with no
	 * camera set.
	 */
	@Override
	public void setConnected() {
		super.setConnected();

		final Camera camera = getCamera();
		final PTZManager manager = getManager();
		if (camera != null) {

			// Kept so the stop, refresh and disconnect paths can use them later.
			cameraStatus = camera.getCameraStatus();
			resourceRelease = camera.getResourceRelease();
			DataBundle current = null;

			if (cameraStatus != null) {
				cameraStatus.setOnUpdateListener(onCameraStatusUpdateListener);
				// ステータス一回目の場合
				current = cameraStatus.getCurrent();
			}

			// A null or failed first status leaves both streams idle until the listener delivers a
			// successful one.
			if ((current != null) && (StatusParser.isSuccess(current) == true)) {
				updateStatus(current);
			}

			// Input is enabled only when the camera has control and the manager reports pan/tilt
			// controllable. Without a manager it stays disabled.
			if ((camera.isControlOn() == true) && (manager != null) && (manager.isPanTiltControllable() == true)) {
				enabled(views);
			} else {
				disabled(views);
			}

		}

		if (controlResView != null) {
			controlResView.setIndex(ControlResourceIconView.ENABLE);
		}

	}

	/**
	 * Stops both streams with false, so no resource release is requested and the release listener
	 * cannot restart them; then sets all three icons OFF.
	 */
	@Override
	public void setDisconnected() {
		super.setDisconnected();

		stopMJpeg(false);
		stopLPCM(false);

		if (cameraStatus != null) {
			cameraStatus.clearOnUpdateListener(onCameraStatusUpdateListener);
			cameraStatus = null;
		}

		if (videoResView != null) {
			videoResView.setIndex(VideoResourceIconView.OFF);
		}

		if (soundResView != null) {
			soundResView.setIndex(SoundResourceIconView.OFF);
		}

		if (controlResView != null) {
			controlResView.setIndex(ControlResourceIconView.OFF);
		}

		disabled(views);

	}

	/**
	 * Adds nothing to the base behaviour.
	 */
	@Override
	public void changeResource(final boolean isVideoOn, final boolean isAudioOn, final boolean isControlOn) {
		super.changeResource(isVideoOn, isAudioOn, isControlOn);

	}

	/**
	 * Hides every slot; visibleTemp rebuilds visibility from the camera's state afterwards.
	 */
	public void invisibleTemp() {
		for (final View v : views) {
			if (v != null) {
				v.setVisibility(View.INVISIBLE);
			}
		}

	}

	/**
	 * Resource icons come back only for resources that are on, and the AREA slot is not shown
	 * again here. Without a camera the image and touch views keep whatever visibility they had.
	 */
	public void visibleTemp() {
		final Camera camera = getCamera();

		if (camera != null) {

			if (touchView != null) {
				touchView.setVisibility(View.VISIBLE);
			}
			if (imageView != null) {
				imageView.setVisibility(View.VISIBLE);
			}
			if (imageViewDisc != null) {
				imageViewDisc.setVisibility(camera.isConnected() ? View.INVISIBLE : View.VISIBLE);
			}
			if (nameView != null) {
				nameView.setVisibility(View.VISIBLE);
			}
			if (authView != null) {
				authView.setVisibility(View.VISIBLE);
			}
			if (camera.isVideoOn()) {
				if (videoResView != null) {
					videoResView.setVisibility(View.VISIBLE);
				}
			}
			if (camera.isAudioOn()) {
				if (soundResView != null) {
					soundResView.setVisibility(View.VISIBLE);
				}
			}
			if (camera.isControlOn()) {
				if (controlResView != null) {
					controlResView.setVisibility(View.VISIBLE);
				}
			}

			// A disconnected camera shows only the disconnected image, not a stale frame.
			if (camera.isConnected() == false) {
				imageView.setVisibility(View.INVISIBLE);
			} else {
				if (cameraStatus != null) {
					cameraStatus.getCurrent();
				}
			}
		} else {
			if (nameView != null) {
				nameView.setVisibility(View.INVISIBLE);
			}
			if (videoResView != null) {
				videoResView.setVisibility(View.INVISIBLE);
			}
			if (soundResView != null) {
				soundResView.setVisibility(View.INVISIBLE);
			}
			if (controlResView != null) {
				controlResView.setVisibility(View.INVISIBLE);
			}
			if (authView != null) {
				authView.setVisibility(View.INVISIBLE);
			}
		}

	}

	/**
	 * FFZ is drawn only when the flag is set and a manager reports the area visible; with no
	 * manager it stays off.
	 */
	public void setFFZSetting(final boolean ffz) {
		boolean isFFZDraw = false;

		isFFZSetting = ffz;

		if (isFFZSetting == true) {
			final PTZManager manager = getManager();
			if (manager != null) {
				if (manager.isFFZAreaVisible() == true) {
					isFFZDraw = true;
				}
			}
		}

		if (imageView != null) {
			imageView.setFFZ(isFFZDraw);
		}

	}

	/**
	 * Unlike setConnected it does not subscribe. On a successful status with video or audio on, it
	 * requests one release of all resources, whose response restarts the streams, and also applies
	 * the status immediately.
	 */
	public void refresh() {
		final Camera camera = getCamera();
		if (camera != null) {
			cameraStatus = camera.getCameraStatus();
			resourceRelease = camera.getResourceRelease();
			DataBundle current = null;
			if (cameraStatus != null) {
				current = cameraStatus.getCurrent();
			}

			if ((current != null) && (StatusParser.isSuccess(current) == true)) {

				// The else-if means one release request is made even when both video and audio are
				// on.
				if (camera.isVideoOn() == true) {
					resourceRelease.all(onResourceReleaseListener);
				}

				else if (camera.isAudioOn() == true) {
					resourceRelease.all(onResourceReleaseListener);
				}

				updateStatus(current);
			}
		}
	}

	/**
	 * Called when the manager reports the camera available.
	 */
	@Override
	protected void actionCameraEnabled() {
		enabled(views);
	}

	@Override
	protected void actionCameraDisabled() {
		disabled(views);
	}

	/**
	 * Video is handled only when imageView exists: on with sensor awake starts it, a sleeping
	 * sensor or video off stops it without a release request. Audio follows the same rule
	 * independently.
	 */
	private void updateStatus(final DataBundle data) {

		final Camera camera = getCamera();

		if (imageView != null) {
			if (camera.isVideoOn()) {
				// A sleeping image sensor sets the icon to DISABLE and stops the stream. The audio
				// branch below uses the same sensor check.
				if (StatusParser.isSleepImageSensor(data)) {
					if (videoResView != null) {
						videoResView.setIndex(VideoResourceIconView.DISABLE);
					}

					stopMJpeg(false);
				} else {
					startMJpeg(camera);
				}
			} else {
				stopMJpeg(false);
			}
		}

		if (camera.isAudioOn()) {
			if (StatusParser.isSleepImageSensor(data)) {
				if (soundResView != null) {
					soundResView.setIndex(SoundResourceIconView.DISABLE);
				}

				stopLPCM(false);
			} else {
				startLPCM(camera);
			}
		} else {
			stopLPCM(false);
		}

	}

	/**
	 * With audio on, frames are held in WAIT_AUDIO until the first audio chunk or the buffer
	 * fills; without audio they are drawn at once. The state is reset even when a stream is
	 * already running.
	 */
	private void startMJpeg(final Camera camera) {
		jpegQueue.clear();

		if (camera.isAudioOn()) {
			mjpegState.set(MJpegState.WAIT_AUDIO);
		} else {
			mjpegState.set(MJpegState.STARTED);
		}

		if (mjpeg == null) {
			mjpeg = camera.getMJpegServerPush();
			if (mjpeg != null) {
				mjpeg.setOnUpdateListener(onMjpegListener);
				mjpeg.start(-1, 2000);
				isStarted = true;
			}
		}

	}

	/**
	 * Clears isStarted first so frames still arriving are dropped. The image is painted black and
	 * the state set to IDLE even when no stream was running. With true, the MJPEG resource release
	 * is requested.
	 */
	private synchronized void stopMJpeg(final boolean isResourceRelease) {
		if (mjpeg != null) {
			isStarted = false;
			mjpeg.stop();
			mjpeg.clearOnUpdateListener(onMjpegListener);
			mjpeg = null;

			if (true == isResourceRelease) {
				resourceRelease.mjpeg(onResourceReleaseListener);
			}
		}

		if (imageView != null) {
			imageView.setColor(Color.BLACK);
		}
		mjpegState.set(MJpegState.IDLE);
	}

	/**
	 * Used after an error stop: drops the listener and reference without calling stop, so the next
	 * startMJpeg fetches a fresh stream; isStarted and mjpegState are left as they are.
	 */
	private synchronized void clearMJpeg() {
		if (mjpeg != null) {
			mjpeg.clearOnUpdateListener(onMjpegListener);
			mjpeg = null;
		}
	}

	/**
	 * The player starts before the stream so the first chunk has a running player to write into.
	 */
	private synchronized void startLPCM(final Camera camera) {
		if (this.lpcm == null) {
			this.lpcm = camera.getLpcmServerPush();
			if (this.lpcm != null) {
				this.lpcm.setOnUpdateListener(onLpcmListener);
				audio.start();
				this.lpcm.start(-1, 2000);
			}
		}
	}

	/**
	 * The stream is stopped and detached before the player stops.
	 */
	private synchronized void stopLPCM(final boolean isResourceRelease) {
		if (this.lpcm != null) {
			this.lpcm.stop();
			this.lpcm.clearOnUpdateListener(onLpcmListener);
			this.lpcm = null;

			audio.stop();

			if (true == isResourceRelease) {
				resourceRelease.lpcm(onResourceReleaseListener);
			}

		}
	}

	/**
	 * Unlike clearMJpeg it also stops the player and always requests the LPCM release, whose
	 * response restarts streams on a connected camera.
	 */
	private synchronized void clearLPCM() {
		if (this.lpcm != null) {
			this.lpcm.clearOnUpdateListener(onLpcmListener);
			this.lpcm = null;

			audio.stop();

			resourceRelease.lpcm(onResourceReleaseListener);

		}
	}

    /**
     * Example with audio on: frames 1 to 30 are only queued; frame 31 switches to STARTED, draws
     * frame 1 and queues 31. After that each new frame draws the oldest one, so display lags
     * arrival by the queue length. If audio arrived after 10 frames, the lag is 10.
     */
    private void updateJpeg(final InputStream data) {

        switch (mjpegState.get()) {
            // Frames delivered while stopped are discarded.
            case MJpegState.IDLE: {
                // No Action
                break;
            }

            case MJpegState.WAIT_AUDIO: {
                if (jpegQueue.size() < JPEG_BUFFERING_COUNT) {
                    jpegQueue.offer(data);

                } else {
                    mjpegState.set(MJpegState.STARTED);
                    if (imageView != null) {
                        imageView.setStream(jpegQueue.poll());
                        jpegQueue.offer(data);
                    }
                }
                break;
            }

            case MJpegState.STARTED: {
                if (jpegQueue.size() > 0) {
                    if (imageView != null) {
                        imageView.setStream(jpegQueue.poll());
                    }
                }
                // When imageView is null nothing is polled, so the queue fills to 30 and later
                // frames are dropped.
                if (jpegQueue.size() < JPEG_BUFFERING_COUNT) {
                    jpegQueue.offer(data);
                }

                break;
            }


            default: {
                break;
            }
        }


    }

	/**
	 * The first audio chunk ends video buffering; queued frames then drain one per new frame.
	 */
	private void updateLpcm(final InputStream data) {

		if (mjpegState.get() == MJpegState.WAIT_AUDIO) {
			mjpegState.set(MJpegState.STARTED);
		}

		audio.writeStream(data);

	}

	/**
	 * get and set synchronize on this holder, not on the view that stopMJpeg and the LPCM methods
	 * lock.
	 */
	private class MJpegState {

		public static final int IDLE = 0x00000000;
		public static final int WAIT_AUDIO = 0x00000001;
		public static final int STARTED = 0x00000002;

		private int state;

		public MJpegState() {
			state = IDLE;
		}

		public synchronized void set(final int state) {
			this.state = state;
		}

		public synchronized int get() {
			return this.state;
		}

	}

	/**
	 * Each status update re-runs updateStatus; a running stream is not restarted because the start
	 * methods check for it.
	 */
	private class OnCameraStatusUpdateListenerImpl implements PeriodicStatus.OnUpdateListener {

		@Override
		public void onUpdate(final Object data) {
			updateStatus((DataBundle) data);
		}

	}

	private class OnMJpegUpdateListenerImpl implements PeriodicFunction.OnUpdateListener {

		@Override
		public void onUpdate(final InputStream data) {
			// Frames that arrive after stopMJpeg cleared isStarted are dropped. ENABLE marks
			// video as flowing.
			if (isStarted == true) {
				if (videoResView != null) {
					videoResView.setIndex(VideoResourceIconView.ENABLE);
				}

				updateJpeg(data);
			}
		}

		/**
		 * A normal stop changes nothing here; the stop paths already reset icons and state.
		 */
		@Override
		public void onStopped() {

		}

		@Override
		public void onErrorStopped(final int code) {
			// Drops the dead stream so a later status update or release response can start a new
			// one.
			clearMJpeg();

			final Camera camera = getCamera();

			// After an error stop the icon shows DISABLE if the camera is still connected and OFF
			// if not.
			// It is hidden when no camera is set.
			if (videoResView != null) {
				if (camera != null) {
					if (camera.isConnected() == true) {
						videoResView.setIndex(VideoResourceIconView.DISABLE);
					} else {
						videoResView.setIndex(VideoResourceIconView.OFF);
					}
				} else {
					videoResView.setVisibility(View.INVISIBLE);
				}
			}

		}

	}

	/**
	 * No isStarted gate here: every chunk sets ENABLE and reaches the player.
	 */
	private class OnLpcmUpdateListenerImpl implements PeriodicFunction.OnUpdateListener {

		@Override
		public void onUpdate(final InputStream data) {
			if (soundResView != null) {
				soundResView.setIndex(SoundResourceIconView.ENABLE);
			}

			updateLpcm(data);
		}

		@Override
		public void onStopped() {

		}

		/**
		 * The icon follows the same connected, disconnected or no-camera rule as video.
		 */
		@Override
		public void onErrorStopped(final int code) {
			clearLPCM();

			final Camera camera = getCamera();

			if (soundResView != null) {
				if (camera != null) {
					if (camera.isConnected() == true) {
						soundResView.setIndex(SoundResourceIconView.DISABLE);
					} else {
						soundResView.setIndex(SoundResourceIconView.OFF);
					}
				} else {
					soundResView.setVisibility(View.INVISIBLE);
				}
			}

		}

	}

	/**
	 * Ignored unless FFZ setting mode is on.
	 */
	private class OnFFZAreaVisiblityChangedListenerImpl implements PTZManager.OnFFZAreaVisiblityChangedListener {

		@Override
		public void onFFZAreaVisiblityChanged(final boolean isVisible) {

			if (isFFZSetting == true) {

				if (imageView != null) {
					imageView.setFFZ(isVisible);

				}
			}

		}
	}

	/**
	 * Restarts the streams of resources that are on whenever the camera is connected, whatever
	 * isSuccess says; a stream already running is skipped by the start methods.
	 */
	private class OnResourceReleaseListenerImpl implements Controller.OnResponseListener {

		@Override
		public void onResponse(final boolean isSuccess) {
			final Camera camera = getCamera();
			if (camera != null) {
				if ((camera.isConnected() == true)) {

                    if (true == camera.isVideoOn()) {
                        startMJpeg(camera);
                    }

                    if (true == camera.isAudioOn()) {
                        startLPCM(camera);
                    }

				}
			}
		}

		/**
		 * A failed release request restarts nothing.
		 */
		@Override
		public void onRequestError() {
		}

	}

}
