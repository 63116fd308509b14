/*
 * Drives the pan/tilt direction pad and the three-step speed indicator of a PTZ panel. The
 * constructor takes a view array indexed by ViewId and casts each slot to its widget type. When
 * the manager exposes a UIEventHandler, it binds each direction button to listeners keyed by a
 * ViewConstants button code and binds the speed button to a click listener. Connection and
 * camera-enable callbacks from PTZBaseView then switch all views between enabled and disabled. The
 * speed indicators follow the manager's pan/tilt speed, both on enable and through a registered
 * speed-changed listener.
 */
package com.renvetro.streaming_camera.single;

import android.view.View;

import com.renvetro.streaming_camera.single.middle.camera.Camera;
import com.renvetro.streaming_camera.single.middle.ptz.PTZManager;
import com.renvetro.streaming_camera.single.middle.ptz.UIEventHandler;
import com.renvetro.streaming_camera.single.middle.ptz.view.OnPTButtonLongClickListener;
import com.renvetro.streaming_camera.single.middle.ptz.view.OnPTButtonTouchListener;
import com.renvetro.streaming_camera.single.middle.ptz.view.OnPanTiltSpeedButtonClickListener;
import com.renvetro.streaming_camera.single.middle.ptz.view.ViewConstants;
import com.renvetro.streaming_camera.single.platform.widget.ImageButtonEx;
import com.renvetro.streaming_camera.single.platform.widget.ImageViewEx;

public class PTZControlView extends PTZBaseView {
	private final static String TAG = "C2N PTZControlView";
	private final static boolean D = false;

  /**
   * Slot positions within the array passed to the constructor. The caller must put each widget in
   * its slot, because each slot is cast to a fixed widget type. MAX is the slot count and the size
   * of views.
   */
  public interface ViewId {
    public final static int UP = 0;
    public final static int DOWN = 1;
    public final static int RIGHT = 2;
    public final static int LEFT = 3;
    public final static int SPEED = 4;
    public final static int SPEED_INDI_1 = 5;
    public final static int SPEED_INDI_2 = 6;
    public final static int SPEED_INDI_3 = 7;
    public final static int MAX = 8;
  }

	/**
	 * Holds the first MAX entries of the constructor array, and enabled and disabled act on this
	 * whole array at once.
	 */
	private final View[] views = new View[ViewId.MAX];
  private final ImageButtonEx upButton;
  private final ImageButtonEx downButton;
  private final ImageButtonEx rightButton;
  private final ImageButtonEx leftButton;
  private final ImageButtonEx speedButton;
  private final ImageViewEx speedIndi1;
  private final ImageViewEx speedIndi2;
  private final ImageViewEx speedIndi3;
  private final PTZManager mManager;
  private final OnPTZSpeedChangedListenerImpl ptzSpeedChangedListenerImpl;
  
  private OnPTButtonLongClickListener mOnPTUpButtonLongClickListener;
  private OnPTButtonTouchListener mOnPTUpButtonTouchListener;
  
  private OnPTButtonLongClickListener mOnPTDownButtonLongClickListener;
  private OnPTButtonTouchListener mOnPTDownButtonTouchListener;
  
  private OnPTButtonLongClickListener mOnPTLeftButtonLongClickListener;
  private OnPTButtonTouchListener mOnPTLeftButtonTouchListener;
  
  private OnPTButtonLongClickListener mOnPTRightButtonLongClickListener;
  private OnPTButtonTouchListener mOnPTRightButtonTouchListener;
  
  private OnPanTiltSpeedButtonClickListener mPanTiltSpeedButtonClickListener;

	/**
	 * at_views needs at least MAX entries, or the copy loop throws ArrayIndexOutOfBoundsException,
	 * and any extra entries are ignored. A null slot passes its cast and each direct use of a
	 * widget field is null-checked. A non-null slot of the wrong type throws ClassCastException.
	 */
	public PTZControlView(View[] at_views, PTZManager at_manager) {
		super(at_manager);
		for (int view_id = 0; view_id < ViewId.MAX; view_id++) {
			views[view_id] = at_views[view_id];
    }
    upButton = (ImageButtonEx) views[ViewId.UP];
    downButton = (ImageButtonEx) views[ViewId.DOWN];
    rightButton = (ImageButtonEx) views[ViewId.RIGHT];
    leftButton = (ImageButtonEx) views[ViewId.LEFT];
    speedButton = (ImageButtonEx) views[ViewId.SPEED];
    speedIndi1 = (ImageViewEx) views[ViewId.SPEED_INDI_1];
    speedIndi2 = (ImageViewEx) views[ViewId.SPEED_INDI_2];
    speedIndi3 = (ImageViewEx) views[ViewId.SPEED_INDI_3];
    mManager = at_manager;
    ptzSpeedChangedListenerImpl = new OnPTZSpeedChangedListenerImpl();

		// With a null manager no listeners are built and disabled is not called, so the views keep
		// whatever state the caller gave them.
		if (at_manager != null) {
			UIEventHandler handler = at_manager.getUIEventHandler();

			// Without a handler the buttons get no listeners, but the views are still disabled
			// below and the speed listener is still registered.
			if (handler != null) {

			  // Each direction button gets a long-click listener and a touch listener built with
			  // the same code.
			  mOnPTUpButtonLongClickListener = new OnPTButtonLongClickListener(handler, ViewConstants.BUTTON_TILT_UP);
	      mOnPTUpButtonTouchListener = new OnPTButtonTouchListener(handler, ViewConstants.BUTTON_TILT_UP);
	      if (upButton != null) {
  	      upButton.setOnLongClickListener(mOnPTUpButtonLongClickListener);
  	      upButton.setOnTouchListener(mOnPTUpButtonTouchListener);
	      }
	      
	      mOnPTDownButtonLongClickListener = new OnPTButtonLongClickListener(handler, ViewConstants.BUTTON_TILT_DOWN);
	      mOnPTDownButtonTouchListener = new OnPTButtonTouchListener(handler, ViewConstants.BUTTON_TILT_DOWN);
	      if (downButton != null) {
  	      downButton.setOnLongClickListener(mOnPTDownButtonLongClickListener);
  	      downButton.setOnTouchListener(mOnPTDownButtonTouchListener);
	      }
	      
	      mOnPTLeftButtonLongClickListener = new OnPTButtonLongClickListener(handler, ViewConstants.BUTTON_PAN_LEFT);
	      mOnPTLeftButtonTouchListener = new OnPTButtonTouchListener(handler, ViewConstants.BUTTON_PAN_LEFT);
	      if (leftButton != null) {
  	      leftButton.setOnLongClickListener(mOnPTLeftButtonLongClickListener);
  	      leftButton.setOnTouchListener(mOnPTLeftButtonTouchListener);
	      }
	      
	      mOnPTRightButtonLongClickListener = new OnPTButtonLongClickListener(handler, ViewConstants.BUTTON_PAN_RIGHT);
	      mOnPTRightButtonTouchListener = new OnPTButtonTouchListener(handler, ViewConstants.BUTTON_PAN_RIGHT);
	      if (rightButton != null) {
  	      rightButton.setOnLongClickListener(mOnPTRightButtonLongClickListener);
  	      rightButton.setOnTouchListener(mOnPTRightButtonTouchListener);
	      }
	      
	      // Unlike the direction buttons, the speed button's listener takes no button code, and
	      // the button gets only a click listener.
	      mPanTiltSpeedButtonClickListener = new OnPanTiltSpeedButtonClickListener(handler);
	      if (speedButton != null) {
	        speedButton.setOnClickListener(mPanTiltSpeedButtonClickListener);
	      }
			}
			// Views start disabled and are enabled only by setConnected or actionCameraEnabled
			// once the camera reports control on.
			disabled(views);
		}
		if (at_manager != null) {
      // setSpeed does not check whether the views are enabled, so speed changes from the manager
      // reach the indicators even while the pad is disabled.
      at_manager.addOnPanTiltSpeedChangedListener(ptzSpeedChangedListenerImpl);
    }
	}

  @Override
  public void setConnected() {
    super.setConnected();
    Camera tl_camera = getCamera();
    PTZManager tl_manager = getManager();
    if (tl_camera != null) {
      if (tl_camera.isControlOn() && tl_manager != null && tl_manager.isPanTiltControllable()) {
        enabled(views);
        setSpeed(mManager.getPanTiltSpeed());
      } else {
        disabled(views);
      }
    }
  }

  @Override
  public void setDisconnected() {
    super.setDisconnected();
    disabled(views);
  }

  @Override
  protected void actionCameraEnabled() {
    Camera tl_camera = getCamera();
    if (tl_camera != null) {
      if (tl_camera.isControlOn()) {
        enabled(views);
        setSpeed(mManager.getPanTiltSpeed());
      } else {
        disabled(views);
      }
    }
  }
  
  @Override
  protected void actionCameraDisabled() {
    disabled(views);
  }
  
  /**
   * Maps speed 0, 1 or 2 to one, two or three lit indicators counted from the first. For example,
   * 1 enables indicators 1 and 2 and disables 3. Any other value matches no case and leaves all
   * three unchanged.
   */
  private void setSpeed(int at_speed) {
    switch (at_speed) {
    case 0:
      if (speedIndi1 != null) {
        speedIndi1.setEnabled(true);
      }
      if (speedIndi2 != null) {
        speedIndi2.setEnabled(false);
      }
      if (speedIndi3 != null) {
        speedIndi3.setEnabled(false);
      }
      break;
    case 1:
      if (speedIndi1 != null) {
        speedIndi1.setEnabled(true);
      }
      if (speedIndi2 != null) {
        speedIndi2.setEnabled(true);
      }
      if (speedIndi3 != null) {
        speedIndi3.setEnabled(false);
      }
      break;
    case 2:
      if (speedIndi1 != null) {
        speedIndi1.setEnabled(true);
      }
      if (speedIndi2 != null) {
        speedIndi2.setEnabled(true);
      }
      if (speedIndi3 != null) {
        speedIndi3.setEnabled(true);
      }
      break;
    }
  }

  private class OnPTZSpeedChangedListenerImpl implements PTZManager.OnPanTiltSpeedChangedListener {
    @Override
    public void onPanTiltSpeedChanged(int speed) {
      setSpeed(speed);
    }
  }
  
}
