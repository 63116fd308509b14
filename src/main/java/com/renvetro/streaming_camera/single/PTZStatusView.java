/*
 * Shows the camera's pan, tilt and zoom readouts. The constructor casts a ViewId-indexed view
 * array, registers a status listener with the manager and hides every readout. Each status
 * callback picks a direction icon from the sign of pan and tilt, writes their magnitudes as text,
 * and writes zoom as a decimal converted from tenths. setConnected shows zoom on every connect but
 * pan/tilt only for a camera with mechanical PTZ, and setDisconnected hides everything again.
 */
package com.renvetro.streaming_camera.single;

import android.view.View;

import com.renvetro.streaming_camera.single.middle.camera.Camera;
import com.renvetro.streaming_camera.single.middle.ptz.PTZManager;
import com.renvetro.streaming_camera.single.platform.widget.ImageViewEx;
import com.renvetro.streaming_camera.single.platform.widget.PanIconView;
import com.renvetro.streaming_camera.single.platform.widget.TextViewEx;
import com.renvetro.streaming_camera.single.platform.widget.TiltIconView;

public class PTZStatusView extends PTZBaseView {

  /**
   * Slot positions within the constructor's view array. The direction slots hold icon widgets, and
   * PAN, TILT and ZOOM hold text widgets.
   */
  public interface ViewId {
    public final static int PAN_DIR = 0;
    public final static int PAN = 1;
    public final static int TILT_DIR = 2;
    public final static int TILT = 3;
    public final static int ZOOM_ICON = 4;
    public final static int ZOOM = 5;
    public final static int MAX = 6;
  }

	private final static String TAG = "C2N PTZStatusView";
	private final static boolean D = false;

	private final View[] views = new View[ViewId.MAX];
  private final PanIconView panIconView;
  private final TextViewEx panTextView;
  private final TiltIconView tiltIconView;
  private final TextViewEx tiltTextView;
  private final ImageViewEx zoomIconView;
  private final TextViewEx zoomTextView;

  /**
   * at_views needs at least MAX entries. A null slot passes its cast, and each direct use of a
   * widget field is null-checked.
   */
  public  PTZStatusView(View[] at_views, PTZManager at_manager) {
		super(at_manager);
		for (int view_id = 0; view_id < ViewId.MAX; view_id++) {
			views[view_id] = at_views[view_id];
    }
    panIconView = (PanIconView) views[ViewId.PAN_DIR];
    panTextView = (TextViewEx) views[ViewId.PAN];
    tiltIconView = (TiltIconView) views[ViewId.TILT_DIR];
    tiltTextView = (TextViewEx) views[ViewId.TILT];
    zoomIconView = (ImageViewEx) views[ViewId.ZOOM_ICON];
    zoomTextView = (TextViewEx) views[ViewId.ZOOM];

    if (at_manager != null) {
      // Registered whatever the visibility, so text and icons keep updating while hidden and are
      // current when shown.
      at_manager.addOnPTZStatusChangedListener(new OnPTZStatusListenerImpl());
    }
    invisibleAll();
  }

  private class OnPTZStatusListenerImpl implements PTZManager.OnPTZStatusChangedListener {
    @Override
    public void onPTZStatusChanged(int pan, int tilt, int deciZoom) {
      /** pan */
      if (pan == 0) {
        // Zero pan still reaches the text below and prints as "  0".
        if (panIconView != null) {
          panIconView.setIndex(PanIconView.CENTER); /** no direction */
        }
      } else if (pan > 0) {
        if (panIconView != null) {
          panIconView.setIndex(PanIconView.RIGHT);
        }
      } else {
        if (panIconView != null) {
          panIconView.setIndex(PanIconView.LEFT);
        }
        // The text shows only the magnitude, and the icon carries the sign. For example, pan -45
        // gives icon LEFT and text " 45".
        pan = pan * -1; /** changed to plus */
      }
      if (panTextView != null) {
        // %3d pads to three characters, so 5 prints as "  5" and 120 as "120", while larger
        // magnitudes simply widen the text.
        panTextView.setTextEx(String.format("%3d", pan));
      }

      /** tilt */
      if (tilt == 0) {
        if (tiltIconView != null) {
          tiltIconView.setIndex(TiltIconView.CENTER); /** no direction */
        }
      } else if (tilt > 0) {
        if (tiltIconView != null) {
          tiltIconView.setIndex(TiltIconView.UP);
        }
      } else {
        if (tiltIconView != null) {
          tiltIconView.setIndex(TiltIconView.DOWN);
        }
        // As with pan, tilt -30 gives icon DOWN and text " 30".
        tilt = tilt * -1; /** changed to plus */
      }
      if (tiltTextView != null) {
        tiltTextView.setTextEx(String.format("%3d", tilt));
      }

      /** zoom */
      double zoomItem = 0;
      // deciZoom is in tenths, and both operands are cast to double so 35 becomes 3.5 rather than
      // truncating to 3. %2.1f keeps one decimal, so 125 shows as "12.5" and 0 as "0.0".
      zoomItem = (double) deciZoom / (double) 10;
      if (zoomTextView != null) {
        zoomTextView.setTextEx(String.format("%2.1f", zoomItem));
      }
    }
  }

  @Override
  public void setCamera(Camera at_camera) {
    super.setCamera(at_camera);
  }

  @Override
  public void clearCamera(Camera at_camera) {
    super.clearCamera(at_camera);
  }

  @Override
  public void setConnected() {
    super.setConnected();
    getManager();
    Camera tl_camera = getCamera();
    // Pan/tilt readouts appear only for a set camera with mechanical PTZ, while zoom is shown on
    // every connect, even with no camera set.
    if (tl_camera != null && tl_camera.hasMechaPTZ()) {
      visiblePanTilt();
    }
    visibleZoom();
  }

  @Override
  public void setDisconnected() {
    super.setDisconnected();
    invisibleAll();
  }

	@Override
	public void changeResource(boolean app_is_video_on,
                             boolean app_is_audio_on,
                             boolean app_is_ptz_on) {
		super.changeResource(app_is_video_on, app_is_audio_on, app_is_ptz_on);
	}

	public void visibleZoom() {
    if (zoomIconView != null) {
	    zoomIconView.setVisibility(View.VISIBLE);
    }
    if (zoomTextView != null) {
	    zoomTextView.setVisibility(View.VISIBLE);
    }
	}

	/**
	 * INVISIBLE hides the widgets but keeps their layout space, so surrounding views do not shift.
	 */
	public void invisibleZoom() {
    if (zoomIconView != null) {
      zoomIconView.setVisibility(View.INVISIBLE);
    }
    if (zoomTextView != null) {
      zoomTextView.setVisibility(View.INVISIBLE);
    }
	}

	public void visiblePanTilt() {
    if (panIconView != null) {
	    panIconView.setVisibility(View.VISIBLE);
    }
    if (panTextView != null) {
	    panTextView.setVisibility(View.VISIBLE);
    }
    if (tiltIconView != null) {
	    tiltIconView.setVisibility(View.VISIBLE);
    }
    if (tiltTextView != null) {
	    tiltTextView.setVisibility(View.VISIBLE);
    }
	}

	public void invisiblePanTilt() {
    if (panIconView != null) {
      panIconView.setVisibility(View.INVISIBLE);
    }
    if (panTextView != null) {
      panTextView.setVisibility(View.INVISIBLE);
    }
    if (tiltIconView != null) {
      tiltIconView.setVisibility(View.INVISIBLE);
    }
    if (tiltTextView != null) {
      tiltTextView.setVisibility(View.INVISIBLE);
    }
	}

	/**
	 * Called at construction and on disconnect, so every readout starts hidden and is hidden again
	 * after a disconnect.
	 */
	public void invisibleAll() {
		invisibleZoom();
    invisiblePanTilt();
	}

}
