/*
 * Shows camera status icons (battery level, SD card state and remaining capacity, recording
 * motion, recording mode), but only while an admin camera is connected. setConnected registers a
 * periodic update listener on the camera's status object and draws its latest successful data at
 * once. Later updates reach updateStatus through that listener. A separate one-shot auto-status
 * request fills in the video quality shown by the rec mode icon. setDisconnected hides every icon
 * and unregisters the listener.
 */
package com.renvetro.streaming_camera.single;

import android.view.View;

import com.renvetro.streaming_camera.single.middle.camera.Camera;
import com.renvetro.streaming_camera.single.middle.camera.CameraAutoStatus;
import com.renvetro.streaming_camera.single.middle.camera.CameraStatus;
import com.renvetro.streaming_camera.single.middle.camera.httpimpl.PeriodicStatus;
import com.renvetro.streaming_camera.single.middle.camera.httpimpl.Status;
import com.renvetro.streaming_camera.single.middle.webapi.AutoStatusParser;
import com.renvetro.streaming_camera.single.middle.webapi.StatusParser;
import com.renvetro.streaming_camera.single.platform.data.DataBundle;
import com.renvetro.streaming_camera.single.platform.widget.BatteryIconView;
import com.renvetro.streaming_camera.single.platform.widget.RecStatusIconView;
import com.renvetro.streaming_camera.single.platform.widget.RecmodeIconView;
import com.renvetro.streaming_camera.single.platform.widget.SdcardIconView;
import com.renvetro.streaming_camera.single.platform.widget.TextViewEx;

public class CameraStatusView extends CameraBaseView
{
	private static final String TAG = "C2N CameraStatusView";
	private static final boolean D = false;
	/**
	 * Positions in the views array passed to the constructor; MAX is the array length, so callers
	 * must supply at least five entries in this order.
	 */
	public interface ViewId {
		int BATTERY = 0;
		int SDCARD = 1;
		int SDCARD_REM = 2;
		int REC_MODE = 3;
		int REC_STATUS = 4;
		int MAX = 5;
	}
	/**
	 * Entries may be null, so every use below checks for null before touching a view.
	 */
	private final View[] views = new View[ViewId.MAX];
	private final BatteryIconView batteryView;
	private final SdcardIconView sdcardView;
	private final TextViewEx sdcardRemainsView;
	private final RecmodeIconView recmodeView;
	private final RecStatusIconView recstatusView;
	private CameraStatus cameraStatus;
	private CameraAutoStatus cameraAutoStatus;
	/**
	 * Created once, so the object registered in setConnected is the same one removed in
	 * setDisconnected.
	 */
	private final OnCameraStatusUpdateListenerImpl onCameraStatusUpdateListener;

	
	/**
	 * Copies the first MAX references. A shorter array throws ArrayIndexOutOfBoundsException, and
	 * a widget of the wrong type throws ClassCastException at its cast. Icons start hidden until
	 * valid status arrives.
	 */
	public CameraStatusView(View[] views) {
		for(int i=0; i<ViewId.MAX; i++) {
			this.views[i] = views[i]; 
		}
		batteryView = (BatteryIconView)this.views[ViewId.BATTERY];
		sdcardView = (SdcardIconView)this.views[ViewId.SDCARD];
		sdcardRemainsView = (TextViewEx)this.views[ViewId.SDCARD_REM];
		recmodeView = (RecmodeIconView)this.views[ViewId.REC_MODE];
		recstatusView = (RecStatusIconView)this.views[ViewId.REC_STATUS];

		invisibleViews();
		onCameraStatusUpdateListener = new OnCameraStatusUpdateListenerImpl();
	}
	@Override
	public void setCamera(Camera newCamera) {
		super.setCamera(newCamera);
	}
	@Override
	public void clearCamera(Camera historyCamera) {
		super.clearCamera(historyCamera);
	}
	@Override
	public void setConnected() {
		super.setConnected();
		Camera currentCamera = getCamera();
		// Non-admin connections never show status; all icons stay hidden.
		if(currentCamera.isAdmin()) {
			cameraStatus = currentCamera.getCameraStatus();
			if(cameraStatus != null) {
				cameraStatus.setOnUpdateListener(onCameraStatusUpdateListener);
				DataBundle data = cameraStatus.getCurrent();
				// Only data that StatusParser reports as successful is drawn; otherwise the icons
				// are hidden instead of keeping earlier values.
				if((data != null) && (StatusParser.isSuccess(data))) {
					updateStatus(data);
				} else {
					invisibleViews();
				}
			} else {
				invisibleViews();
			}

			cameraAutoStatus = currentCamera.getCameraAutoStatus();
			if(cameraAutoStatus != null) {
				// One-shot request with a new listener each time; every callback of that listener
				// clears cameraAutoStatus, whatever the outcome.
				cameraAutoStatus.request(new OnCameraAutoStatusUpdateListenerImpl());
			}
		} else {
			invisibleViews();
		}
	}
	@Override
	public void setDisconnected() {
		super.setDisconnected();
		invisibleViews();
		// Unregistering before dropping the reference stops periodic updates from redrawing icons
		// after disconnect.
		if(cameraStatus != null) {
			cameraStatus.clearOnUpdateListener(onCameraStatusUpdateListener);
			cameraStatus = null;
		}
		cameraAutoStatus = null;
	}
	@Override
	public void changeResource(boolean videoResource, boolean audioResource, boolean controlResource) {
		super.changeResource(videoResource, audioResource, controlResource);
	}
	private class OnCameraStatusUpdateListenerImpl implements PeriodicStatus.OnUpdateListener
	{
		@Override
		public void onUpdate(Object message) {
			// Each periodic message is cast to DataBundle; any other type throws
			// ClassCastException.
			updateStatus((DataBundle)message);
		}
	}
	private class OnCameraAutoStatusUpdateListenerImpl implements Status.OnResponseListener
	{
		@Override
		public void onResponsed(Object response) {
			// A null response leaves the rec mode icon unchanged; the reference is cleared in all
			// three callbacks because the request is finished.
			if(response != null) {
				updateVideoMode((DataBundle)response);
			}
			cameraAutoStatus = null;
		}

		@Override
		public void onResponseError(int statusCode) {
			cameraAutoStatus = null;
		}

		@Override
		public void onRequestError() {
			cameraAutoStatus = null;
		}
	}
	/**
	 * Redraws the rec mode icon from the data the auto-status object last kept, without sending a
	 * new request; admin cameras only.
	 */
	public void updateAutoStatus() {
		Camera currentCamera = getCamera();
		if(currentCamera.isAdmin()) {
			cameraAutoStatus = currentCamera.getCameraAutoStatus();
			if(cameraAutoStatus != null) {
				DataBundle data = cameraAutoStatus.getLastData();
				updateVideoMode(data);
			}
		}
	}
	private void visibleViews() {
		for(View view : views) {
			if(view != null) view.setVisibility(View.VISIBLE);
		}
	}
	private void invisibleViews() {
		for(View view : views) {
			if(view != null) view.setVisibility(View.INVISIBLE);
		}
	}
	/**
	 * Each icon takes its index or text from the matching StatusParser field and is made visible.
	 * The rec mode icon is only made visible here; its index comes from updateVideoMode.
	 */
	private void updateStatus(DataBundle data) {
		if(batteryView != null) {
			batteryView.setIndex(StatusParser.getBatteryLevel(data));
			batteryView.setVisibility(View.VISIBLE);
		}
		if(sdcardRemainsView != null) {
			sdcardRemainsView.setTextEx(StatusParser.getSdcardRemains(data));
			sdcardRemainsView.setVisibility(View.VISIBLE);
		}
		if(sdcardView != null) {
			sdcardView.setIndex(StatusParser.getSdcardState(data));
			sdcardView.setVisibility(View.VISIBLE);
		}
		if(recstatusView != null) {
			recstatusView.setIndex(StatusParser.getCamMotion(data));
			recstatusView.setVisibility(View.VISIBLE);
		}
		if(recmodeView != null) {
			recmodeView.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Sets only the index, not visibility, so the icon stays hidden until updateStatus shows it.
	 */
	private void updateVideoMode(DataBundle data) {
		if(recmodeView != null) {
			recmodeView.setIndex(AutoStatusParser.getVideoQuality(data));
		}
	}
}
