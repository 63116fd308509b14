/*
 * Keeps the screen state of a single-camera control view: a four-tab footer chooses which panel is
 * visible, and each panel's buttons change widget indexes, enabled flags and backgrounds. onCreate
 * inflates the layout and reads the default shared preferences, then the init methods look up
 * views and set starting states, and onResume applies the stored background. Public handlers
 * taking a View route to private methods that flip the speed, footer, preset, rec and recLock
 * fields and repaint the matching views. Every view access is null-guarded, so a layout without a
 * given id leaves that widget alone. Only the footer tab is kept in the saved instance state.
 */
package com.renvetro.streaming_camera.single;

import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import com.renvetro.streaming_camera.single.platform.widget.FocusAutoButtonView;
import com.renvetro.streaming_camera.single.platform.widget.FocusIndiIconView;
import com.renvetro.streaming_camera.single.platform.widget.FocusManualButtonView;
import com.renvetro.streaming_camera.single.platform.widget.FooterButton01;
import com.renvetro.streaming_camera.single.platform.widget.FooterButton02;
import com.renvetro.streaming_camera.single.platform.widget.FooterButton03;
import com.renvetro.streaming_camera.single.platform.widget.FooterButton04;
import com.renvetro.streaming_camera.single.platform.widget.FooterButtonBase;
import com.renvetro.streaming_camera.single.platform.widget.Preset1ButtonView;
import com.renvetro.streaming_camera.single.platform.widget.Preset2ButtonView;
import com.renvetro.streaming_camera.single.platform.widget.Preset3ButtonView;
import com.renvetro.streaming_camera.single.platform.widget.Preset4ButtonView;
import com.renvetro.streaming_camera.single.platform.widget.PresetRegButtonView;
import com.renvetro.streaming_camera.single.platform.widget.RecIndiIconView;
import com.renvetro.streaming_camera.single.platform.widget.RecLockButton;

public class SingleDemoActivity extends ListActivity {
	
	private static final boolean D = false;	
	private static final String TAG = "C2N SingleDemoActivity";
	
	/**
	 * Bundle key used both to write the tab index in onSaveInstanceState and to read it in
	 * onRestoreInstanceState, so both sides must keep using this one constant.
	 */
	private static final String FOOTER_CORRENT_TAB = "FooterCurrentTab";
	
	/**
	 * Assigned in onCreate; setBackground reads it from onResume, which the lifecycle runs after
	 * onCreate, so it is set by then.
	 */
	private SharedPreferences preferences;
	
	private View monitorArea;
	private View ptzControlArea;
	private View ptzPresetArea;
	private View controlArea;
	private View settingArea;

	private View presetArea;
	private PresetRegButtonView presetReg;
	private Preset1ButtonView preset1;
	private Preset2ButtonView preset2;
	private Preset3ButtonView preset3;
	private Preset4ButtonView preset4;
	/**
	 * True while the preset panel is in register mode, false in normal mode; togglePreset flips it
	 * and clearPreset forces it false.
	 */
	private boolean preset;

	private View speed1, speed2, speed3;
	/**
	 * Ranges from 0 to 2 and equals the number of lit speed indicators minus one, so speed 1
	 * enables speed1 and speed2.
	 */
	private int speed;
	
	private RecLockButton recLockButton;
	private RecIndiIconView recIndi;
	private View recButton;
	private View recStopButton;
	/**
	 * Starts true from initRec; while true the start and stop buttons stay disabled.
	 */
	private boolean recLock;
	/**
	 * Recording flag set only by recStart and recStop; toggleRecLock reads it but never changes
	 * it.
	 */
	private boolean rec;
	
	private View cameraSelectButton;
	private View cameraSettingButton;
	private View resourceSettingButton;
	private View appSettingButton;
	
	private FocusAutoButtonView autoButton;
	private FocusManualButtonView manualButton;
	private FocusIndiIconView autoIndi;
	private FocusIndiIconView manualIndi;
	private View nearButton;
	private View farButton;
	
	private FooterButton01 footerButton01;
	private FooterButton02 footerButton02;
	private FooterButton03 footerButton03;
	private FooterButton04 footerButton04;
	/**
	 * Current tab, 0 to 3; setFooter maps any other value to 0 before storing it.
	 */
	private int footer;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the init methods, because findViewById returns null until a content
        // view is set and every null check would then skip its widget.
        setContentView(R.layout.single_demo_view);
        
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    	
        // initArea has to run before initFooter, since setFooter inside initFooter shows and hides
        // the area views looked up here.
        initArea();
        initSpeed();
        initFooter();
        initPreset();
        initRec();
        initFocus();
        initSetting();
    }

	@Override
	public void onResume() {
        super.onResume();
		// onResume also runs after onCreate on first start, so this is where the initial
		// background gets set as well.
		initBackground();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
    	// Speed, preset, recording, lock and focus are not saved; on recreation onCreate's init
    	// methods reset them to their starting values.
    	outState.putInt(FOOTER_CORRENT_TAB, footer);
    }

    @Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
    	// Runs after onCreate, so it overrides the tab 0 set by initFooter. A missing key gives 0,
    	// and an out-of-range value goes through setFooter's default case to tab 0.
    	setFooter( savedInstanceState.getInt(FOOTER_CORRENT_TAB, 0));
    }
    public void onClickDummy(View view) {
    }
    
    public void onClickSpeed(View view) {
    	toggleSpeed();
    }
    
    /**
     * Tab indexes 0 to 3 correspond to footerButton01 through footerButton04.
     */
    public void onClickFooter01(View view) {
    	setFooter(0);
    }

    public void onClickFooter02(View view) {
    	setFooter(1);
    }

    public void onClickFooter03(View view) {
    	setFooter(2);
    }

    public void onClickFooter04(View view) {
    	setFooter(3);
    }

    public void onClickPreset(View view) {
    	clearPreset();
    }
    
    public void onClickPresetReg(View view) {
    	togglePreset();
    }
    
    public void onClickRecStart(View view) {
    	recStart();
    }
    
    public void onClickRecStop(View view) {
    	recStop();
    }
    
    public void onClickRecLock(View view) {
    	toggleRecLock();
    }
    
    public void onClickAuto(View view) {
    	focusAuto();
    }
    
    public void onClickManual(View view) {
    	focusManual();
    }
    
    public void onClickAppSetting(View view) {
    	// Request code 0 is passed, but the class has no onActivityResult; the returned choice
    	// takes effect through onResume re-reading the background preference.
    	startActivityForResult(new Intent(this,SingleDemoAppSettingView.class) , 0);
    }
    
    /**
     * Applies the stored background through setBackground, 0 included. This runs from onResume,
     * so a choice made in the settings screen shows on return.
     */
    private void initBackground() {
		setBackground();
    }
    
    private void initArea() {
    	monitorArea = findViewById(R.id.single_demo_activity_monitor_area);
        ptzControlArea = findViewById(R.id.single_demo_activity_tab_ptz_control_area);
        ptzPresetArea = findViewById(R.id.single_demo_activity_tab_ptz_preset_area);
        controlArea = findViewById(R.id.single_demo_activity_tab_rec_focus_area);
        settingArea = findViewById(R.id.single_demo_activity_tab_setting_area);
    }

    private void initSpeed() {
        speed1 = findViewById(R.id.single_demo_activity_ptz_control_pt_speed_indi_1);
        speed2 = findViewById(R.id.single_demo_activity_ptz_control_pt_speed_indi_2);
        speed3 = findViewById(R.id.single_demo_activity_ptz_control_pt_speed_indi_3);
        // Same state as case 0 in toggleSpeed: only the first indicator is enabled.
        speed = 0;
        if (speed1 != null) speed1.setEnabled(true);
        if (speed2 != null) speed2.setEnabled(false);
        if (speed3 != null) speed3.setEnabled(false);
    }

    private void initFooter() {
        footerButton01 = (FooterButton01) findViewById(R.id.single_demo_activity_footer_01);
        footerButton02 = (FooterButton02) findViewById(R.id.single_demo_activity_footer_02);
        footerButton03 = (FooterButton03) findViewById(R.id.single_demo_activity_footer_03);
        footerButton04 = (FooterButton04) findViewById(R.id.single_demo_activity_footer_04);
        // setFooter stores the tab again, so this line only gives footer a value before that call.
        footer = 0;
        setFooter(footer);
    }
    
    private void initPreset() {
    	preset = false;
    	presetArea = findViewById(R.id.single_demo_activity_preset_base);
    	presetReg = (PresetRegButtonView) findViewById(R.id.single_demo_activity_ptz_preset_reg);
    	preset1 = (Preset1ButtonView) findViewById(R.id.single_demo_activity_ptz_preset_1);
    	preset2 = (Preset2ButtonView) findViewById(R.id.single_demo_activity_ptz_preset_2);
    	preset3 = (Preset3ButtonView) findViewById(R.id.single_demo_activity_ptz_preset_3);
    	preset4 = (Preset4ButtonView) findViewById(R.id.single_demo_activity_ptz_preset_4);
        // Starts in normal mode: base_preset background and EXEC on the register button and all
        // four preset buttons.
        if (presetArea != null) presetArea.setBackgroundResource(R.drawable.base_preset);
        if (presetReg != null) presetReg.setIndex(PresetRegButtonView.EXEC);
        if (preset1 != null)   preset1.setIndex(Preset1ButtonView.EXEC);
        if (preset2 != null)   preset2.setIndex(Preset2ButtonView.EXEC);
        if (preset3 != null)   preset3.setIndex(Preset3ButtonView.EXEC);
        if (preset4 != null)   preset4.setIndex(Preset4ButtonView.EXEC);
    }
       
    private void initRec() {    	
        // Starts locked and not recording, so start and stop are disabled and the indicator is OFF
        // until toggleRecLock unlocks.
        recLock = true;
        rec = false;
        recIndi = (RecIndiIconView) findViewById(R.id.single_demo_activity_rec_focus_rec_indi_icon);
        recButton  = findViewById(R.id.single_demo_activity_rec_focus_rec);
        recStopButton  = findViewById(R.id.single_demo_activity_rec_focus_recstop);
        recLockButton  = (RecLockButton) findViewById(R.id.single_demo_activity_rec_focus_rec_lock);
        if (recLockButton != null) recLockButton.setIndex(RecLockButton.LOCK);
        if (recIndi != null) recIndi.setIndex(RecIndiIconView.OFF);
        if (recButton != null) recButton.setEnabled(false);
        if (recStopButton != null) recStopButton.setEnabled(false);
    }
       
    private void initFocus() {    	
        autoIndi = (FocusIndiIconView)findViewById(R.id.single_demo_activity_rec_focus_auto_indi_icon);
        manualIndi = (FocusIndiIconView)findViewById(R.id.single_demo_activity_rec_focus_manual_indi_icon);
        autoButton  = (FocusAutoButtonView) findViewById(R.id.single_demo_activity_rec_focus_auto);
        manualButton  = (FocusManualButtonView) findViewById(R.id.single_demo_activity_rec_focus_manual);
        nearButton  = findViewById(R.id.single_demo_activity_rec_focus_near);
        farButton  = findViewById(R.id.single_demo_activity_rec_focus_far);
        // Called after all six focus lookups so that auto mode is painted on the widgets found
        // here.
        focusAuto();
    }
    
    private void initSetting() {
    	cameraSelectButton = findViewById(R.id.single_demo_activity_camera_select_btn);
    	cameraSettingButton   = findViewById(R.id.single_demo_activity_camera_setting_btn);
    	resourceSettingButton = findViewById(R.id.single_demo_activity_resource_setting_btn);
    	appSettingButton = findViewById(R.id.single_demo_activity_app_setting_btn);
    	// Only the app setting button is enabled; nothing in this class enables the other three
    	// later.
    	if (cameraSettingButton != null) cameraSettingButton.setEnabled(false);
    	if (cameraSelectButton != null) cameraSelectButton.setEnabled(false);
    	if (resourceSettingButton != null) resourceSettingButton.setEnabled(false);
    	if (appSettingButton != null) appSettingButton.setEnabled(true);
    }

    private void setBackground() {
		int back;
		
		// The stored int is read under a key from a string resource and defaults to 0 when absent.
		// Because default sits directly above case 0 it falls into that body: 0 gives back_01, 1
		// gives back_02, 2 gives back_03, and any other value, such as 7, also gives back_01.
		int background = preferences.getInt(getString(R.string.pref_key_background), 0);
		switch (background) {
		default:
		case 0:
			back = R.drawable.back_01;
			break;
		case 1:
			back = R.drawable.back_02;
			break;
		case 2:
			back = R.drawable.back_03;
			break;
		}
        // The base view is looked up on each call rather than kept in a field.
        View base = findViewById(R.id.single_demo_activity_base);
        if (base != null) base.setBackgroundResource(back);
    }
    
    private void toggleSpeed() {
    	// Cycles 0, 1, 2, 0. From speed 2 the increment gives 3, which wraps to 0, leaving only
    	// speed1 enabled.
    	speed++;
    	if (speed > 2) {
    		speed = 0;
    	}
    	
    	// Indicators light cumulatively: speed n enables the first n + 1 indicators and disables
    	// the rest.
    	switch (speed) {
    	case 0:
            if (speed1 != null) speed1.setEnabled(true);
            if (speed2 != null) speed2.setEnabled(false);
            if (speed3 != null) speed3.setEnabled(false);
    		break;
    	case 1:
            if (speed1 != null) speed1.setEnabled(true);
            if (speed2 != null) speed2.setEnabled(true);
            if (speed3 != null) speed3.setEnabled(false);
    		break;
    	case 2:
            if (speed1 != null) speed1.setEnabled(true);
            if (speed2 != null) speed2.setEnabled(true);
            if (speed3 != null) speed3.setEnabled(true);
    		break;
    	default:
    		speed = 0;
            if (speed1 != null) speed1.setEnabled(true);
            if (speed2 != null) speed2.setEnabled(false);
            if (speed3 != null) speed3.setEnabled(false);
    		break;
    	}
    }
    
    /**
     * Each tab gives its footer button FOCUS and the others IDLE. The monitor area is visible on
     * tabs 0 to 2 and hidden on tab 3, where only the setting area shows.
     */
    private void setFooter(int tab) {
    	// footer is stored first because the switch reads the field; the default case later
    	// rewrites it to 0, so the saved state never holds an out-of-range tab.
    	footer = tab;
    	switch (footer) {
    	case 0: //teleop
        	if (footerButton01 != null) footerButton01.setIndex(FooterButtonBase.FOCUS);
        	if (footerButton02 != null) footerButton02.setIndex(FooterButtonBase.IDLE);
        	if (footerButton03 != null) footerButton03.setIndex(FooterButtonBase.IDLE);
        	if (footerButton04 != null) footerButton04.setIndex(FooterButtonBase.IDLE);
        	if (monitorArea != null) monitorArea.setVisibility(View.VISIBLE);
        	if (ptzControlArea != null) ptzControlArea.setVisibility(View.VISIBLE);
        	// INVISIBLE keeps each hidden panel's layout space, so swapping panels does not shift
        	// the views around them.
        	if (ptzPresetArea != null) ptzPresetArea.setVisibility(View.INVISIBLE);
        	if (controlArea != null) controlArea.setVisibility(View.INVISIBLE);
        	if (settingArea != null) settingArea.setVisibility(View.INVISIBLE);
    		break;
    	case 1: //preset
        	if (footerButton01 != null) footerButton01.setIndex(FooterButtonBase.IDLE);
        	if (footerButton02 != null) footerButton02.setIndex(FooterButtonBase.FOCUS);
        	if (footerButton03 != null) footerButton03.setIndex(FooterButtonBase.IDLE);
        	if (footerButton04 != null) footerButton04.setIndex(FooterButtonBase.IDLE);
        	if (monitorArea != null) monitorArea.setVisibility(View.VISIBLE);
        	if (ptzControlArea != null) ptzControlArea.setVisibility(View.INVISIBLE);
        	if (ptzPresetArea != null) ptzPresetArea.setVisibility(View.VISIBLE);
        	if (controlArea != null) controlArea.setVisibility(View.INVISIBLE);
        	if (settingArea != null) settingArea.setVisibility(View.INVISIBLE);
    		break;
    	case 2: 
        	if (footerButton01 != null) footerButton01.setIndex(FooterButtonBase.IDLE);
        	if (footerButton02 != null) footerButton02.setIndex(FooterButtonBase.IDLE);
        	if (footerButton03 != null) footerButton03.setIndex(FooterButtonBase.FOCUS);
        	if (footerButton04 != null) footerButton04.setIndex(FooterButtonBase.IDLE);
        	if (monitorArea != null) monitorArea.setVisibility(View.VISIBLE);
        	if (ptzControlArea != null) ptzControlArea.setVisibility(View.INVISIBLE);
        	if (ptzPresetArea != null) ptzPresetArea.setVisibility(View.INVISIBLE);
        	if (controlArea != null) controlArea.setVisibility(View.VISIBLE);
        	if (settingArea != null) settingArea.setVisibility(View.INVISIBLE);
    		break;
    	case 3: 
        	if (footerButton01 != null) footerButton01.setIndex(FooterButtonBase.IDLE);
        	if (footerButton02 != null) footerButton02.setIndex(FooterButtonBase.IDLE);
        	if (footerButton03 != null) footerButton03.setIndex(FooterButtonBase.IDLE);
        	if (footerButton04 != null) footerButton04.setIndex(FooterButtonBase.FOCUS);
        	if (monitorArea != null) monitorArea.setVisibility(View.INVISIBLE);
        	if (ptzControlArea != null) ptzControlArea.setVisibility(View.INVISIBLE);
        	if (ptzPresetArea != null) ptzPresetArea.setVisibility(View.INVISIBLE);
        	if (controlArea != null) controlArea.setVisibility(View.INVISIBLE);
        	if (settingArea != null) settingArea.setVisibility(View.VISIBLE);
    		break;
    	default:
        	// Any tab outside 0 to 3 gets the same layout as tab 0, e.g. setFooter(5) shows the
        	// monitor and PTZ control areas.
        	if (footerButton01 != null) footerButton01.setIndex(FooterButtonBase.FOCUS);
        	if (footerButton02 != null) footerButton02.setIndex(FooterButtonBase.IDLE);
        	if (footerButton03 != null) footerButton03.setIndex(FooterButtonBase.IDLE);
        	if (footerButton04 != null) footerButton04.setIndex(FooterButtonBase.IDLE);
        	if (monitorArea != null) monitorArea.setVisibility(View.VISIBLE);
        	if (ptzControlArea != null) ptzControlArea.setVisibility(View.VISIBLE);
        	if (ptzPresetArea != null) ptzPresetArea.setVisibility(View.INVISIBLE);
        	if (controlArea != null) controlArea.setVisibility(View.INVISIBLE);
        	if (settingArea != null) settingArea.setVisibility(View.INVISIBLE);
        	footer = 0;
    		break;
    	}
    }
    
    /**
     * REG on the register button and the four preset buttons, plus the regmode background,
     * marks register mode. EXEC with base_preset marks normal mode.
     */
    private void togglePreset() {
    	// Each press switches between normal and register mode; the branch below repaints all six
    	// widgets for the new mode.
    	preset = !preset;
    	if(preset) {
    		if (presetArea != null) presetArea.setBackgroundResource(R.drawable.base_preset_regmode);
    		if (presetReg != null) presetReg.setIndex(PresetRegButtonView.REG);
    		if (preset1 != null)   preset1.setIndex(Preset1ButtonView.REG);
    		if (preset2 != null)   preset2.setIndex(Preset2ButtonView.REG);
    		if (preset3 != null)   preset3.setIndex(Preset3ButtonView.REG);
    		if (preset4 != null)   preset4.setIndex(Preset4ButtonView.REG);
    	}
    	else {
    		if (presetArea != null) presetArea.setBackgroundResource(R.drawable.base_preset);
       		if (presetReg != null) presetReg.setIndex(PresetRegButtonView.EXEC);
    		if (preset1 != null)   preset1.setIndex(Preset1ButtonView.EXEC);
    		if (preset2 != null)   preset2.setIndex(Preset2ButtonView.EXEC);
    		if (preset3 != null)   preset3.setIndex(Preset3ButtonView.EXEC);
    		if (preset4 != null)   preset4.setIndex(Preset4ButtonView.EXEC);
    	}
    }

    /**
     * Pressing any preset button leaves register mode. The area background and every preset button
     * go back to EXEC, the same state initPreset sets.
     */
    private void clearPreset() {
   		// Resets unconditionally, so pressing a preset while already in normal mode just repaints
   		// the same state.
   		preset = false;
   		if (presetArea != null) presetArea.setBackgroundResource(R.drawable.base_preset);
   		if (presetReg != null) presetReg.setIndex(PresetRegButtonView.EXEC);
   		if (preset1 != null)   preset1.setIndex(Preset1ButtonView.EXEC);
   		if (preset2 != null)   preset2.setIndex(Preset2ButtonView.EXEC);
   		if (preset3 != null)   preset3.setIndex(Preset3ButtonView.EXEC);
   		if (preset4 != null)   preset4.setIndex(Preset4ButtonView.EXEC);
    }

    /**
     * Repeated starts do nothing. The indicator shows ON while recording and OFF
     * otherwise.
     */
    private void recStart() {
    	// Only the change from not recording to recording updates the indicator, so a second start
    	// leaves everything as it was.
    	if (!rec) {
    		rec = true;
    		if (recIndi != null) recIndi.setIndex(RecIndiIconView.ON);
    	}
    }

    private void recStop() {
    	// Stop acts only while recording; a stop when rec is already false changes nothing.
    	if (rec) {
    		rec = false;
    		if (recIndi != null) recIndi.setIndex(RecIndiIconView.OFF);
    	}
    }

    /**
     * While locked, the start and stop buttons are disabled and the indicator is forced to OFF
     * even if rec is true. rec itself is kept, so unlocking shows the indicator from the real
     * recording state again.
     */
    private void toggleRecLock() {
    	// Lock and unlock alternate on each press, starting from the locked state initRec sets.
    	recLock = !recLock;
    	if (recLock) {
    		if (recLockButton != null) recLockButton.setIndex(RecLockButton.LOCK);
    		// rec is left unchanged here, only the indicator is forced OFF.
    		if (recIndi != null) recIndi.setIndex(RecIndiIconView.OFF);
    		if (recButton != null) recButton.setEnabled(false);
    		if (recStopButton != null) recStopButton.setEnabled(false);
    	}
    	else {
    		if (recLockButton != null) recLockButton.setIndex(RecLockButton.UNLOCK);
    		// Start and stop are enabled together; the guards in recStart and recStop ignore a
    		// start while recording or a stop while idle.
    		if (recButton != null) recButton.setEnabled(true);
    		if (recStopButton != null) recStopButton.setEnabled(true);
			// The indicator is repainted from rec, e.g. a lock and unlock during recording shows
			// ON again.
			if (recIndi != null) {
				if (rec) {
					recIndi.setIndex(RecIndiIconView.ON);
				}
				else {
					recIndi.setIndex(RecIndiIconView.OFF);
				}
			}
    	}
    }
    
    /**
     * In auto mode the auto widgets get ON and the manual ones OFF. Near and far focus
     * are disabled because they only apply to manual mode.
     */
    private void focusAuto() {
		// Focus mode has no field of its own; it lives only in these widget indexes, so calling
		// focusAuto repeatedly repaints the same state.
		if (manualButton != null) manualButton.setIndex(FocusManualButtonView.OFF);
		if (manualIndi != null) manualIndi.setIndex(FocusIndiIconView.OFF);
		if (autoButton != null) autoButton.setIndex(FocusAutoButtonView.ON);
		if (autoIndi != null) autoIndi.setIndex(FocusIndiIconView.ON);
		if (nearButton != null) nearButton.setEnabled(false);
		if (farButton != null) farButton.setEnabled(false);
    }

    /**
     * Mirror of focusAuto: manual widgets get ON, auto widgets OFF, and near and far are
     * enabled.
     */
    private void focusManual() {
    	// Called only from onClickManual; initFocus always starts in auto mode, so near and far
    	// stay disabled until this runs.
    	if (manualButton != null) manualButton.setIndex(FocusManualButtonView.ON);
    	if (manualIndi != null) manualIndi.setIndex(FocusIndiIconView.ON);
    	if (autoButton != null) autoButton.setIndex(FocusAutoButtonView.OFF);
    	if (autoIndi != null) autoIndi.setIndex(FocusIndiIconView.OFF);
    	if (nearButton != null) nearButton.setEnabled(true);
    	if (farButton != null) farButton.setEnabled(true);
    }
}
