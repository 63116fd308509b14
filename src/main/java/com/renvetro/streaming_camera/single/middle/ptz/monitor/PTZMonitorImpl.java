/*
 * Polls camera pan-tilt-zoom status on its own HandlerThread, alternating a position request and a
 * DIS request, each posted 500 ms after the previous reply and retried after 100 ms whenever the
 * adapter refuses it. Mechanical status is used whenever the adapter reports it, digital status
 * otherwise. Successful position replies go to the notifiers and into the stored latest values,
 * which updatePTZ copies into a PTZModel once two replies have been counted since its last call.
 * startMonitoring starts the chain; stopMonitoring drops the handler so later replies post nothing
 * further.
 */
package com.renvetro.streaming_camera.single.middle.ptz.monitor;

import android.os.Handler;
import android.os.HandlerThread;

import com.renvetro.streaming_camera.single.middle.camera.ptz.DigitalPTZStatus;
import com.renvetro.streaming_camera.single.middle.camera.ptz.PTZStatus;
import com.renvetro.streaming_camera.single.middle.ptz.controller.PTZStatusAdapter;
import com.renvetro.streaming_camera.single.middle.ptz.model.PTZModel;
import com.renvetro.streaming_camera.single.middle.ptz.notifier.DISStatusNotifiable;
import com.renvetro.streaming_camera.single.middle.ptz.notifier.PTZStatusNotifiable;

public class PTZMonitorImpl implements PTZMonitor {
	
    private static final String TAG = "PTZMonitorImpl";

    private static final boolean D = false;
    /**
     * @brief 現在値取得リトライ周期 [msec]
     */
    private static final int RETRY_PERIOD_MS = 100;
    /**
     * @brief 現在値ポーリング周期 [msec]
     */
    private static final int POLLING_PERIOD_MS = 500;


    /**
     * @brief thread tag
     */
	private static final String THREAD_TAG = "PTZMonitorThread";
	
	private HandlerThread mMonitorThread = null;
	private Handler mMonitorHandler = null;
	private PTZStatusAdapter mPTZStatusAdapter = null;

	private PTZStatusNotifiable mPTZStatusNotifier = null;
	private PTZStatusNotifiable mOneTimeNotifier = null;
	private DISStatusNotifiable mDISStatusNotifier = null;
	
	private int mLatestPan = 0;
	private int mLatestTilt = 0;
	private int mLatestDeciZoom = 0;
	
	/**
	 * Counts successful position replies since the last clearCounter; startMonitoring and every
	 * updatePTZ call reset it.
	 */
	private int mCounter = 0;

	public PTZMonitorImpl(PTZStatusAdapter psa) {
		mPTZStatusAdapter = psa;
	}

	@Override
	public synchronized boolean startMonitoring() {
		// A live thread means monitoring is already running, so a second call returns false;
		// stored values and the counter are reset so updatePTZ cannot copy a position from an
		// earlier session.
		if (mMonitorThread == null) {
			mLatestPan = 0;
			mLatestTilt = 0;
			mLatestDeciZoom = 0;
			clearCounter();
			mMonitorThread = new HandlerThread(THREAD_TAG);
			mMonitorThread.start();
			mMonitorHandler = new Handler(mMonitorThread.getLooper());
			// The first request is sent from the calling thread; retries and later polls run on
			// the handler thread through the posted runnables.
			getPTZStatus();
    			return true;
		}
		return false;
	}

	@Override
	public synchronized boolean stopMonitoring() {
		if (mMonitorThread == null) {
			return false;
		}
		mMonitorThread.quit();
		mMonitorThread = null;
		// With mMonitorHandler null, replies still in flight run doResponse or doResponseDIS
		// without posting another poll, which ends the chain; removeCallbacks drops a pending
		// position poll.
		mMonitorHandler.removeCallbacks(mMonitorRunnable);
		mMonitorHandler = null;
		return true;
	}

	@Override
	public synchronized boolean isMonitoring() {
		return (mMonitorThread != null);
	}


	private synchronized int getCounter() {
		return mCounter;
	}	

	private synchronized void incrCounter() {
		mCounter++;
	}
	
	private synchronized void clearCounter() {
		mCounter = 0;
	}
	
	private synchronized boolean shouldUpdatePTZ() {
		return (getCounter() >= 2);
	}
	
	
	@Override
	public synchronized boolean updatePTZ(PTZModel model) {
		try {
			// The finally block clears the counter on both paths, so a call that finds too few
			// replies also discards them: with the counter at 1 it returns false and the next true
			// result needs two new replies; at 2 it copies pan, tilt and zoom, returns true and
			// resets to 0.
			if (true != shouldUpdatePTZ()) {
				return false;
			}
			int []ptz = getLatestPTZ();
			model.setPanTiltZoom(ptz[0], ptz[1], ptz[2]);
		} finally {
			clearCounter();
		}
		return true;
	}


	final private PTZStatus.OnPTZStatusListener mStatusListener = new PTZStatus.OnPTZStatusListener() {
		@Override
		public void onResponse(boolean result, int pan, int tilt, int zoom) {
			doResponse(result, pan, tilt, zoom);
		}
	};
	
	final private DigitalPTZStatus.OnDigitalPTZStatusListener mDigitalStatusListener = new DigitalPTZStatus.OnDigitalPTZStatusListener() {
		@Override
		public void onResponse(boolean result, int pan, int tilt, int zoom) {
			doResponse(result, pan, tilt, zoom);
		}
	};
	
	final private PTZStatus.OnPTZStatusDISListener mDISStatusListener = new PTZStatus.OnPTZStatusDISListener() {
		@Override
		public void onResponse(boolean result, int dis) {
			doResponseDIS(result, dis);
		}
	};
	
	final private DigitalPTZStatus.OnDigitalPTZStatusDISListener mDigitalDISStatusListener = new DigitalPTZStatus.OnDigitalPTZStatusDISListener() {
		@Override
		public void onResponse(boolean result, int dis) {
			doResponseDIS(result, dis);
		}
	};


	@Override
	public synchronized boolean request(PTZStatus.OnPTZStatusListener statusListener) {
		// Delegates only when the adapter reports mechanical status; with no adapter or no such
		// status it returns false without sending anything.
		if (mPTZStatusAdapter != null && true == mPTZStatusAdapter.hasMechaPTZStatus()) {
			return mPTZStatusAdapter.request(statusListener);
		}
		return false;
	}
	
	@Override
	public boolean request(DigitalPTZStatus.OnDigitalPTZStatusListener statusListener) {
		if (mPTZStatusAdapter != null && true == mPTZStatusAdapter.hasDigitalPTZStatus()) {
			return mPTZStatusAdapter.request(statusListener);
		}
		return false;
	}


	@Override
	public synchronized void setPTZStatusNotifier(PTZStatusNotifiable notifier) {
		mPTZStatusNotifier = notifier;
	}

	@Override
	public synchronized void setOneTimeNotifier(PTZStatusNotifiable notifier) {
		mOneTimeNotifier = notifier;
	}

	@Override
	public void setDISStatusNotifier(DISStatusNotifiable notifier) {
		mDISStatusNotifier = notifier;		
	}
	
	@Override
	public synchronized void clearNotifiers() {
		mOneTimeNotifier = null;
		mPTZStatusNotifier = null;
		mDISStatusNotifier = null;
	}
	
	private synchronized void doResponseDIS(boolean result, int dis) {
		// Whether or not the DIS reply succeeded, the next position poll is posted 500 ms later
		// while the handler exists, closing the alternation with doResponse.
		if(result && mDISStatusNotifier != null){
			mDISStatusNotifier.notify(dis);
		}
		if (mMonitorHandler != null) {
			mMonitorHandler.postDelayed(mMonitorRunnable, POLLING_PERIOD_MS);
		}
	}

	private synchronized void doResponse(boolean result, int pan, int tilt, int deciZoom) {
		// A failed reply notifies no one and is not counted, but still posts the DIS poll so the
		// loop continues.
		if (result && mPTZStatusNotifier != null) {
			mPTZStatusNotifier.notify(pan, tilt, deciZoom);
		}
		if (result && mOneTimeNotifier != null) {
			mOneTimeNotifier.notify(pan, tilt, deciZoom);
			// Cleared after one successful delivery, so each setOneTimeNotifier call yields at
			// most one notification.
			mOneTimeNotifier = null;
		}
		if (result) {
			storeLatestPTZ(pan, tilt, deciZoom);
			incrCounter();
		}
		if (mMonitorHandler != null) {
			mMonitorHandler.postDelayed(mMonitorDISRunnable, POLLING_PERIOD_MS);
		}
	}
	
	
	final private Runnable mMonitorRunnable = new Runnable() {
		@Override
		public void run() {
			getPTZStatus();
		}
	};
	
	final private Runnable mMonitorDISRunnable = new Runnable() {
		@Override
		public void run() {
			getDISStatus();
		}
	};
	
	synchronized void getDISStatus() {
		if (mPTZStatusAdapter != null) {
			if (true == mPTZStatusAdapter.hasMechaPTZStatus()) {
				// Mechanical status is tried first and digital only when mechanical is absent; a
				// refused request is retried after RETRY_PERIOD_MS, and if the adapter reports
				// neither status nothing is posted and polling stops.
				if (false == mPTZStatusAdapter.request(mDISStatusListener) && mMonitorHandler != null) {
					mMonitorHandler.postDelayed(mMonitorDISRunnable, RETRY_PERIOD_MS);
				}
			} else if (true == mPTZStatusAdapter.hasDigitalPTZStatus()
					&& false == mPTZStatusAdapter.request(mDigitalDISStatusListener) && mMonitorHandler != null) {
				mMonitorHandler.postDelayed(mMonitorDISRunnable, RETRY_PERIOD_MS);
			}
		}
	}

	/**
	 * Same source selection and retry as getDISStatus, but with the position listeners and
	 * mMonitorRunnable.
	 */
	synchronized void getPTZStatus() {
		if (mPTZStatusAdapter != null) {
			if (true == mPTZStatusAdapter.hasMechaPTZStatus()) {
				if (false == mPTZStatusAdapter.request(mStatusListener) && mMonitorHandler != null) {
					mMonitorHandler.postDelayed(mMonitorRunnable, RETRY_PERIOD_MS);
				}
			} else if (true == mPTZStatusAdapter.hasDigitalPTZStatus()
					&& false == mPTZStatusAdapter.request(mDigitalStatusListener) && mMonitorHandler != null) {
				mMonitorHandler.postDelayed(mMonitorRunnable, RETRY_PERIOD_MS);
			}
		}
	}
	
	private synchronized void storeLatestPTZ(int pan, int tilt, int deciZoom) {
		mLatestPan = pan;
		mLatestTilt = tilt;
		mLatestDeciZoom = deciZoom;
	}
	
	public synchronized int []getLatestPTZ() {
		// Returns a new array each call in the order pan, tilt, zoom, which updatePTZ relies on;
		// callers can change it without touching the stored values.
		int []ret = new int[3];
		ret[0] = mLatestPan;
		ret[1] = mLatestTilt;
		ret[2] = mLatestDeciZoom;
		return ret;
	}
	
}
