/*
 * Drives the preset panel: four preset buttons, a register-mode button, a home button and the
 * panel background. The constructor casts a ViewId-indexed view array and gives the home, preset
 * and register buttons a click listener carrying the manager's UIEventHandler and a ViewConstants
 * button code. It then disables everything and draws the current mode. The mode is register or
 * execute, read from the manager's preset register status; updatePresetMode swaps the background
 * and sets REG or EXEC on the register and preset buttons. A preset-status listener keeps the mode
 * in step, added when the camera becomes usable and removed when connection or camera is lost.
 */
package com.renvetro.streaming_camera.single;

import android.view.View;

import com.renvetro.streaming_camera.single.middle.camera.Camera;
import com.renvetro.streaming_camera.single.middle.ptz.PTZManager;
import com.renvetro.streaming_camera.single.middle.ptz.UIEventHandler;
import com.renvetro.streaming_camera.single.middle.ptz.view.OnPresetButtonClickListener;
import com.renvetro.streaming_camera.single.middle.ptz.view.ViewConstants;
import com.renvetro.streaming_camera.single.platform.widget.ImageButtonEx;
import com.renvetro.streaming_camera.single.platform.widget.LinearLayoutEx;
import com.renvetro.streaming_camera.single.platform.widget.Preset1ButtonView;
import com.renvetro.streaming_camera.single.platform.widget.Preset2ButtonView;
import com.renvetro.streaming_camera.single.platform.widget.Preset3ButtonView;
import com.renvetro.streaming_camera.single.platform.widget.Preset4ButtonView;
import com.renvetro.streaming_camera.single.platform.widget.PresetRegButtonView;

public class PTZPresetView extends PTZBaseView {
	private final static String TAG = "C2N PTZPresetView";
	private final static boolean D = false;

  /**
   * Slot positions within the constructor's view array, with each slot cast to a fixed widget type
   * and AREA the background layout. MAX is the slot count.
   */
  public interface ViewId {
    public final static int PRESET1 = 0;
    public final static int PRESET2 = 1;
    public final static int PRESET3 = 2;
    public final static int PRESET4 = 3;
    public final static int REG = 4;
    public final static int HOME = 5;
    public final static int AREA = 6;
    public final static int MAX = 7;
  }
	private final View[] views = new View[ViewId.MAX];
  private final Preset1ButtonView preset1Button;
  private final Preset2ButtonView preset2Button;
  private final Preset3ButtonView preset3Button;
  private final Preset4ButtonView preset4Button;
  private final PresetRegButtonView regButton;
  private final ImageButtonEx homeButton;
  private final LinearLayoutEx presetBase;
  /**
   * One instance for the life of the view, so the object removed in setDisconnected and
   * actionCameraDisabled is the same one added in setConnected and actionCameraEnabled.
   */
  private final OnPresetStatusChangedListenerImpl presetStatusChangedListenerImpl;

	private OnPresetButtonClickListener mHomeButtonClickListener;
	private OnPresetButtonClickListener mPreset1ButtonClickListener;
	private OnPresetButtonClickListener mPreset2ButtonClickListener;
	private OnPresetButtonClickListener mPreset3ButtonClickListener;
	private OnPresetButtonClickListener mPreset4ButtonClickListener;
  private OnPresetButtonClickListener mMemoryButtonClickListener;

	/**
	 * at_views needs at least MAX entries, or the copy loop throws. Null slots pass their casts
	 * and each direct use of a widget field is null-checked, while a slot of the wrong type throws
	 * ClassCastException.
	 */
	public PTZPresetView(View[] at_views, PTZManager at_manager) {
		super(at_manager);
		for (int view_id = 0; view_id < ViewId.MAX; view_id++) {
			views[view_id] = at_views[view_id];
    }
    preset1Button = (Preset1ButtonView) views[ViewId.PRESET1];
    preset2Button = (Preset2ButtonView) views[ViewId.PRESET2];
    preset3Button = (Preset3ButtonView) views[ViewId.PRESET3];
    preset4Button = (Preset4ButtonView) views[ViewId.PRESET4];
    regButton = (PresetRegButtonView) views[ViewId.REG];
    homeButton = (ImageButtonEx) views[ViewId.HOME];
    presetBase = (LinearLayoutEx) views[ViewId.AREA];
    presetStatusChangedListenerImpl = new OnPresetStatusChangedListenerImpl();

		if (at_manager != null) {
			UIEventHandler handler = at_manager.getUIEventHandler();
			if (handler != null) {

			  // The home button shares the preset listener class and differs only by its button
			  // code.
			  mHomeButtonClickListener =
			      new OnPresetButtonClickListener(
			          handler, ViewConstants.BUTTON_HOME);
        if (homeButton != null) {
          homeButton.setOnClickListener(mHomeButtonClickListener);
        }
        
				mPreset1ButtonClickListener =
						new OnPresetButtonClickListener(
								handler, ViewConstants.BUTTON_PRESET_1);
        if (preset1Button != null) {
          preset1Button.setOnClickListener(mPreset1ButtonClickListener);
        }
        
				mPreset2ButtonClickListener =
						new OnPresetButtonClickListener(
								handler, ViewConstants.BUTTON_PRESET_2);
        if (preset2Button != null) {
          preset2Button.setOnClickListener(mPreset2ButtonClickListener);
        }
        
				mPreset3ButtonClickListener =
				    new OnPresetButtonClickListener(
								handler, ViewConstants.BUTTON_PRESET_3);
        if (preset3Button != null) {
          preset3Button.setOnClickListener(mPreset3ButtonClickListener);
        }
        
				mPreset4ButtonClickListener =
				    new OnPresetButtonClickListener(
								handler, ViewConstants.BUTTON_PRESET_4);
        if (preset4Button != null) {
          preset4Button.setOnClickListener(mPreset4ButtonClickListener);
        }
        
				// The register button uses the same listener class too, keyed by BUTTON_REGIST.
				mMemoryButtonClickListener =
						new OnPresetButtonClickListener(
								handler, ViewConstants.BUTTON_REGIST);
        if (regButton != null) {
          regButton.setOnClickListener(mMemoryButtonClickListener);
        }
        
			}
			// Disabling comes before updatePresetMode, so the panel starts inactive but already
			// shows the background and button images of the manager's current mode. Both steps run
			// only when a manager exists.
			disabled(views);
			updatePresetMode();
		}
	}

	/**
	 * Reads the register status from the manager on every call, and with no manager it changes
	 * nothing.
	 */
	public void updatePresetMode() {
		PTZManager tl_manager = getManager();
		if (tl_manager != null) {
  		if (tl_manager.isPresetRegistStatus()) {
  			setModeReg();
  		} else {
  			setModeExec();
  		}
		}
	}

  @Override
  public void setConnected() {
    super.setConnected();
    Camera tl_camera = getCamera();
    PTZManager tl_manager = getManager();
    if (tl_camera != null) {
      // Only this branch adds the status listener. The disabled branch does not remove a listener
      // added earlier.
      if (tl_camera.isControlOn() && tl_manager.isPanTiltControllable()) {
        /** set views enabled */
        enabled(views);
        /** start listener */
        tl_manager.addOnPresetStatusChangedListener(presetStatusChangedListenerImpl);
      } else {
        disabled(views);
      }
    }
  }

  @Override
  public void setDisconnected() {
    super.setDisconnected();
    disabled(views);
    PTZManager tl_manager = getManager();
    // After removal, mode changes are not drawn until a later setConnected or actionCameraEnabled
    // adds the listener again.
    tl_manager.removeOnPresetStatusChangedListener(presetStatusChangedListenerImpl);
  }

  @Override
  protected void actionCameraEnabled() {
    Camera tl_camera = getCamera();
    if (tl_camera != null) {
      // Unlike setConnected, this needs only control on, with no pan/tilt check, before adding the
      // listener and enabling.
      if (tl_camera.isControlOn()) {
        PTZManager tl_manager = getManager();
        if (tl_manager != null) {
          /** start listener */
          tl_manager.addOnPresetStatusChangedListener(presetStatusChangedListenerImpl);
        }
        /** set views enabled */
        enabled(views);
      } else {
        disabled(views);
      }
    }
  }

  @Override
  protected void actionCameraDisabled() {
    // Mirrors actionCameraEnabled, except that the listener is removed and the views disabled even
    // when no camera is set.
    PTZManager tl_manager = getManager();
    if (tl_manager != null) {
      /** stop listener */
      tl_manager.removeOnPresetStatusChangedListener(presetStatusChangedListenerImpl);
    }
    disabled(views);
  }

	/**
	 * Register mode sets REG on the register button and all four presets and uses the
	 * register-mode background. The home button is left as it is.
	 */
	private void setModeReg() {
		// Every widget is null-checked, so a layout lacking any of them still gets the rest of the
		// mode switch.
		if (presetBase != null) {
		  presetBase.setBackgroundResourceEx(R.drawable.base_preset_regmode);
		}
    if (regButton != null) {
      regButton.setIndex(PresetRegButtonView.REG);
    }
		if (preset1Button != null) {
		  preset1Button.setIndex(Preset1ButtonView.REG);
		}
		if (preset2Button != null) {
		  preset2Button.setIndex(Preset2ButtonView.REG);
		}
		if (preset3Button != null) {
		  preset3Button.setIndex(Preset3ButtonView.REG);
		}
		if (preset4Button != null) {
		  preset4Button.setIndex(Preset4ButtonView.REG);
		}
	}

	/**
	 * Execute mode is the mirror of setModeReg: EXEC on the same five buttons and the plain
	 * preset background.
	 */
	private void setModeExec() {
		if (presetBase != null) {
		  presetBase.setBackgroundResourceEx(R.drawable.base_preset);
		}
    if (regButton != null) {
      regButton.setIndex(PresetRegButtonView.EXEC);
    }
    if (preset1Button != null) {
      preset1Button.setIndex(Preset1ButtonView.EXEC);
    }
    if (preset2Button != null) {
      preset2Button.setIndex(Preset2ButtonView.EXEC);
    }
    if (preset3Button != null) {
      preset3Button.setIndex(Preset3ButtonView.EXEC);
    }
    if (preset4Button != null) {
      preset4Button.setIndex(Preset4ButtonView.EXEC);
    }
	}

  private class OnPresetStatusChangedListenerImpl implements PTZManager.OnPresetStatusChangedListener {
    @Override
    public void onPresetStatusChanged(boolean is_regist) {
      updatePresetMode();
    }
  }
}
