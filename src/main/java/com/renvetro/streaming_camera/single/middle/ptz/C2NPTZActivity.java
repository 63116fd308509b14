/*
 * Builds the whole pan/tilt/zoom control screen in code and wires every control to a single event
 * handler. onCreate stacks zoom buttons, pan/tilt buttons, preset buttons, motion pan/tilt buttons
 * and a monitor view into a vertical LinearLayout. Each control gets listener objects built from
 * the UIEventHandler that the PTZManager hands out, so user input goes from view to listener to
 * handler. The manager therefore has to exist before any listener is created. onResume registers
 * the activity's status callbacks with the manager, and onPause captures the current speeds and
 * motion mode and then calls clearCamera.
 */
package com.renvetro.streaming_camera.single.middle.ptz;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renvetro.streaming_camera.single.middle.ptz.view.MonitorView;
import com.renvetro.streaming_camera.single.middle.ptz.view.MotionPanTiltControlView;
import com.renvetro.streaming_camera.single.middle.ptz.view.OnMonitorViewTouchListener;
import com.renvetro.streaming_camera.single.middle.ptz.view.OnMotionPTHomeButtonClickListener;
import com.renvetro.streaming_camera.single.middle.ptz.view.OnPTButtonLongClickListener;
import com.renvetro.streaming_camera.single.middle.ptz.view.OnPTButtonTouchListener;
import com.renvetro.streaming_camera.single.middle.ptz.view.OnPanTiltSpeedButtonClickListener;
import com.renvetro.streaming_camera.single.middle.ptz.view.OnPresetButtonClickListener;
import com.renvetro.streaming_camera.single.middle.ptz.view.OnSensorLockButtonListener;
import com.renvetro.streaming_camera.single.middle.ptz.view.OnZoomButtonLongClickListener;
import com.renvetro.streaming_camera.single.middle.ptz.view.OnZoomButtonTouchListener;
import com.renvetro.streaming_camera.single.middle.ptz.view.PTZPresetView;
import com.renvetro.streaming_camera.single.middle.ptz.view.PanTiltControlView;
import com.renvetro.streaming_camera.single.middle.ptz.view.ViewConstants;
import com.renvetro.streaming_camera.single.middle.ptz.view.ZoomControlView;

public class C2NPTZActivity extends Activity {
	private static final boolean D								= false;

	private static final String TAG								= "C2NPTZActivity";

	private final int FP										= ViewGroup.LayoutParams.FILL_PARENT;

	private final int WC										= ViewGroup.LayoutParams.WRAP_CONTENT;

	/**
	 * Taken from mManager in onCreate. Every listener receives this reference when it is
	 * constructed, so it has to be assigned before the first listener is built.
	 */
	private UIEventHandler mHandler								= null;

	/**
	 * Created in onCreate and used again by onResume and onPause; the activity lifecycle runs
	 * onCreate first, so neither of them sees it null.
	 */
	private PTZManager mManager									= null;

	private ZoomControlView mZoomControlView					= null;

	private PanTiltControlView mPanTiltControlView				= null;

	private PTZPresetView mPresetControlView					= null;

	private MotionPanTiltControlView mMotionPanTiltControlView	= null;

	private MonitorView mMonitorView							= null;

	/**
	 * The pan/tilt and zoom buttons each have two listeners, one for long clicks and one for
	 * touches, and both are built with the same handler and the same ViewConstants button id.
	 */
	private OnPTButtonLongClickListener mOnPTUpButtonLongClickListener			= null;

	private OnPTButtonTouchListener mOnPTUpButtonTouchListener					= null;

	private OnPTButtonLongClickListener mOnPTLeftButtonLongClickListener		= null;

	private OnPTButtonTouchListener mOnPTLeftButtonTouchListener				= null;

	private OnPTButtonLongClickListener mOnPTRightButtonLongClickListener		= null;

	private OnPTButtonTouchListener mOnPTRightButtonTouchListener				= null;

	private OnPTButtonLongClickListener mOnPTDownButtonLongClickListener		= null;

	private OnPTButtonTouchListener mOnPTDownButtonTouchListener				= null;

	private OnZoomButtonLongClickListener mOnTeleButtonLongClickListener		= null;

	private OnZoomButtonTouchListener mOnTeleButtonTouchListener				= null;

	private OnZoomButtonLongClickListener mOnWideButtonLongClickListener		= null;

	private OnZoomButtonTouchListener mOnWideButtonTouchListener				= null;

	private OnMonitorViewTouchListener mMonitorViewTouchListener				= null;

	/**
	 * The home, preset 1 to 5 and regist buttons all share one listener class. The listeners
	 * differ only in the ViewConstants id passed to the constructor.
	 */
	private OnPresetButtonClickListener mHomeButtonClickListener				= null;

	private OnPresetButtonClickListener mPreset1ButtonClickListener				= null;

	private OnPresetButtonClickListener mPreset2ButtonClickListener				= null;

	private OnPresetButtonClickListener mPreset3ButtonClickListener				= null;

	private OnPresetButtonClickListener mPreset4ButtonClickListener				= null;

	private OnPresetButtonClickListener mPreset5ButtonClickListener				= null;

	private OnPresetButtonClickListener mRegistButtonClickListener				= null;

	private OnPanTiltSpeedButtonClickListener mPanTiltSpeedButtonClickListener	= null;

	private OnSensorLockButtonListener mSensorLockButtonClickListener			= null;

	private OnMotionPTHomeButtonClickListener mMotionPTHomeButtonClickListener	= null;

	/**
	 * This field and the two after it are filled in onPause from the manager's getters.
	 */
	private int mSavedPanTiltSpeed												= 0;

	private int mSavedZoomSpeed													= 0;

	private boolean mSavedMotionPanTiltMode										= false;

	private final PTZManager.OnSensorCheckListener mSensorCheckListener 		= new PTZManager.OnSensorCheckListener() {
		@Override
		public void onSensorChecked(boolean isSensorEnabled) {
			return;
		}
	};

	/**
	 * The body returns without doing anything. This callback and the others registered in onResume
	 * leave the activity's state unchanged when the manager fires them.
	 */
	private final PTZManager.OnCameraStatusChangedListener mCameraStatusListener = new PTZManager.OnCameraStatusChangedListener() {
		@Override
		public void onCameraStatusChanged(boolean isCameraEnabled) {
			return;
		}
	};

	private final PTZManager.OnPTZStatusChangedListener mPTZStatusListener		= new PTZManager.OnPTZStatusChangedListener() {
		@Override
		public void onPTZStatusChanged(int pan, int tilt, int deciZoom) {
			return;
		}
	};

	private final PTZManager.OnPanTiltSpeedChangedListener mSpeedChangedListener 	= new PTZManager.OnPanTiltSpeedChangedListener() {
		@Override
		public void onPanTiltSpeedChanged(int speedKind) {
			return;
		}
	};

	private final PTZManager.OnPresetStatusChangedListener mPresetStateListener		= new PTZManager.OnPresetStatusChangedListener() {
		@Override
		public void onPresetStatusChanged(boolean isRegistMode) {
			return;
		}

	};

	private final PTZManager.OnLockStatusChangedListener mLockStatusListener		= new PTZManager.OnLockStatusChangedListener() {
		@Override
		public void onLockStatusChanged(boolean isLocked) {
			return;
		}
	};

	private final PTZManager.OnPanTiltSensorOrientationChangedListener mPanTiltSensorOrientationListener = new PTZManager.OnPanTiltSensorOrientationChangedListener() {
		@Override
		public void onPanTiltSensorOrientationChanged(int screenWidth, int screenHeight) {
			return;
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Each view and layout here is created with the application context rather than the
		// activity.
		LinearLayout rootLayout = new LinearLayout(getApplicationContext());

		rootLayout.setLayoutParams( new ViewGroup.LayoutParams(FP, FP) );
		rootLayout.setOrientation(LinearLayout.VERTICAL);

		// The manager is created before any control because the handler that every listener needs
		// comes from mManager.getUIEventHandler().
		mManager	= new PTZManager(getApplicationContext(), 2);
		mHandler	= mManager.getUIEventHandler();

		{
			// The zoom control is placed inside its own vertical wrap-content LinearLayout, and
			// that wrapper is added to the root instead of the zoom view itself.
			LinearLayout layout	= new LinearLayout(getApplicationContext());
			layout.setLayoutParams( new ViewGroup.LayoutParams(WC, WC) );
			layout.setOrientation(LinearLayout.VERTICAL);

			{
				mZoomControlView = new ZoomControlView(getApplicationContext());

				// tele
				{
					// The same BUTTON_ZOOM_TELE id is given to both listeners and to
					// setZoomButtonListener, so the view attaches them to the tele button and the
					// handler receives the matching kind.
					mOnTeleButtonLongClickListener	= new OnZoomButtonLongClickListener(mHandler, ViewConstants.BUTTON_ZOOM_TELE);
					mOnTeleButtonTouchListener		= new OnZoomButtonTouchListener(mHandler, ViewConstants.BUTTON_ZOOM_TELE);
					mZoomControlView.setZoomButtonListener(
							ViewConstants.BUTTON_ZOOM_TELE,
							mOnTeleButtonLongClickListener,
							mOnTeleButtonTouchListener);
				}

				// wide
				{
					mOnWideButtonLongClickListener	= new OnZoomButtonLongClickListener(mHandler, ViewConstants.BUTTON_ZOOM_WIDE);
					mOnWideButtonTouchListener		= new OnZoomButtonTouchListener(mHandler, ViewConstants.BUTTON_ZOOM_WIDE);
					mZoomControlView.setZoomButtonListener(
							ViewConstants.BUTTON_ZOOM_WIDE,
							mOnWideButtonLongClickListener,
							mOnWideButtonTouchListener);
				}

				layout.addView( mZoomControlView, createParam(WC, WC) );
			}

			rootLayout.addView( layout, createParam(WC, WC) );
		}

		{
			mPanTiltControlView = new PanTiltControlView(getApplicationContext());

			{
				// up
				{
					// The four directions follow the same pattern: both listeners and
					// setPTButtonListener use the same ViewConstants id, for example
					// BUTTON_TILT_UP here.
					mOnPTUpButtonLongClickListener	= new OnPTButtonLongClickListener(mHandler, ViewConstants.BUTTON_TILT_UP);
					mOnPTUpButtonTouchListener		= new OnPTButtonTouchListener(mHandler, ViewConstants.BUTTON_TILT_UP);
					mPanTiltControlView.setPTButtonListener(
							ViewConstants.BUTTON_TILT_UP,
							mOnPTUpButtonLongClickListener,
							mOnPTUpButtonTouchListener);
				}

				// down
				{
					mOnPTDownButtonLongClickListener	= new OnPTButtonLongClickListener(mHandler, ViewConstants.BUTTON_TILT_DOWN);
					mOnPTDownButtonTouchListener		= new OnPTButtonTouchListener(mHandler, ViewConstants.BUTTON_TILT_DOWN);
					mPanTiltControlView.setPTButtonListener(
							ViewConstants.BUTTON_TILT_DOWN,
							mOnPTDownButtonLongClickListener,
							mOnPTDownButtonTouchListener);
				}

				// left
				{
					mOnPTLeftButtonLongClickListener	= new OnPTButtonLongClickListener(mHandler, ViewConstants.BUTTON_PAN_LEFT);
					mOnPTLeftButtonTouchListener		= new OnPTButtonTouchListener(mHandler, ViewConstants.BUTTON_PAN_LEFT);
					mPanTiltControlView.setPTButtonListener(
							ViewConstants.BUTTON_PAN_LEFT,
							mOnPTLeftButtonLongClickListener,
							mOnPTLeftButtonTouchListener);
				}

				// right
				{
					mOnPTRightButtonLongClickListener	= new OnPTButtonLongClickListener(mHandler, ViewConstants.BUTTON_PAN_RIGHT);
					mOnPTRightButtonTouchListener		= new OnPTButtonTouchListener(mHandler, ViewConstants.BUTTON_PAN_RIGHT);
					mPanTiltControlView.setPTButtonListener(
							ViewConstants.BUTTON_PAN_RIGHT,
							mOnPTRightButtonLongClickListener,
							mOnPTRightButtonTouchListener);
				}

				// The speed button's listener is built from the handler alone, with no button id,
				// because only one such button exists.
				mPanTiltSpeedButtonClickListener = new OnPanTiltSpeedButtonClickListener(mHandler);
				mPanTiltControlView.setOnPanTiltSpeedButtonClickListener(mPanTiltSpeedButtonClickListener);
			}

			rootLayout.addView( mPanTiltControlView, createParam(WC, WC) );
		}

		{
			mPresetControlView = new PTZPresetView(getApplicationContext());

			// home
			{
				// Home is treated as a preset-style button: the same listener class is used,
				// tagged with BUTTON_HOME.
				mHomeButtonClickListener = new OnPresetButtonClickListener(mHandler, ViewConstants.BUTTON_HOME);
				mPresetControlView.setOnHomeButtonClickListener(mHomeButtonClickListener);
			}

			{
				mPreset1ButtonClickListener = new OnPresetButtonClickListener(mHandler, ViewConstants.BUTTON_PRESET_1);
				mPresetControlView.setOnPreset1ButtonClickListener(mPreset1ButtonClickListener);
			}

			{
				mPreset2ButtonClickListener = new OnPresetButtonClickListener(mHandler, ViewConstants.BUTTON_PRESET_2);
				mPresetControlView.setOnPreset2ButtonClickListener(mPreset2ButtonClickListener);
			}

			{
				mPreset3ButtonClickListener = new OnPresetButtonClickListener(mHandler, ViewConstants.BUTTON_PRESET_3);
				mPresetControlView.setOnPreset3ButtonClickListener(mPreset3ButtonClickListener);
			}

			{
				mPreset4ButtonClickListener = new OnPresetButtonClickListener(mHandler, ViewConstants.BUTTON_PRESET_4);
				mPresetControlView.setOnPreset4ButtonClickListener(mPreset4ButtonClickListener);
			}

			{
				mPreset5ButtonClickListener = new OnPresetButtonClickListener(mHandler, ViewConstants.BUTTON_PRESET_5);
				mPresetControlView.setOnPreset5ButtonClickListener(mPreset5ButtonClickListener);
			}

			// regist
			{
				// Regist uses the preset listener class as well, with BUTTON_REGIST, so the
				// handler can tell it apart from the numbered presets.
				mRegistButtonClickListener = new OnPresetButtonClickListener(mHandler, ViewConstants.BUTTON_REGIST);
				mPresetControlView.setOnRegistButtonClickListener(mRegistButtonClickListener);
			}

			rootLayout.addView( mPresetControlView, createParam(WC, WC) );
		}

		{
			mMotionPanTiltControlView = new MotionPanTiltControlView(getApplicationContext());

			{
				// The sensor-lock and motion-home listeners, like the speed listener, take only
				// the handler.
				mSensorLockButtonClickListener = new OnSensorLockButtonListener(mHandler);
				mMotionPanTiltControlView.setOnSensorLockButtonListener(mSensorLockButtonClickListener);
			}

			{
				mMotionPTHomeButtonClickListener = new OnMotionPTHomeButtonClickListener(mHandler);
				mMotionPanTiltControlView.setOnMotionPTHomeButtonListener(mMotionPTHomeButtonClickListener);
			}

			rootLayout.addView( mMotionPanTiltControlView, createParam(WC, WC) );
		}

		{
			mMonitorView = new MonitorView(getApplicationContext());

			mMonitorViewTouchListener = new OnMonitorViewTouchListener(mHandler);
			mMonitorView.setOnMonitorViewTouchListener(mMonitorViewTouchListener);

			// The monitor view is added last with fill-parent height, so in the vertical root it
			// takes up the space the wrap-content controls above it leave free.
			rootLayout.addView( mMonitorView, createParam(FP, FP) );
		}

		// The content view is set only after every child and listener is attached, so the layout
		// is complete when it is shown.
		setContentView(rootLayout);
	}

	/**
	 * Creates LinearLayout.LayoutParams because every view added with it goes into a LinearLayout.
	 */
	private LinearLayout.LayoutParams createParam(int pWidth, int pHeight) {
		return new LinearLayout.LayoutParams(pWidth, pHeight);
	}

	/**
	 * Calls only the superclass. onStop, onRestart, onDestroy and the instance-state hooks below
	 * do the same.
	 */
	@Override
	protected void onStart() {
		super.onStart();

		return;
	}

	@Override
	protected void onStop() {
		super.onStop();

		return;
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		return;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The six status callbacks are added each time the activity resumes.
		mManager.addOnCameraStatusChangedListener(mCameraStatusListener);
		mManager.addOnPanTiltSpeedChangedListener(mSpeedChangedListener);
		mManager.addOnPTZStatusChangedListener(mPTZStatusListener);
		mManager.addOnPresetStatusChangedListener(mPresetStateListener);
		mManager.addOnLockStatusChangedListener(mLockStatusListener);
		mManager.addOnPanTiltSensorOrientationChangedListener(mPanTiltSensorOrientationListener);

		return;
	}

	@Override
	protected void onPause() {
		super.onPause();

		// These values are read before clearCamera so that they are captured ahead of that call.
		mSavedPanTiltSpeed		= mManager.getPanTiltSpeed();
		mSavedZoomSpeed			= mManager.getZoomSpeed();
		mSavedMotionPanTiltMode	= mManager.getMotionPanTiltMode();

		mManager.clearCamera();

		return;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		return;
	}

	/**
	 * Nothing is read from the Bundle here, and onSaveInstanceState writes nothing into it. The
	 * saved speed and mode fields exist only in memory.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		return;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		return;
	}
}
