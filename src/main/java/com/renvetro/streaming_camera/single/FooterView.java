/*
 * Runs a four-tab footer in which the PTZ control, PTZ preset, control and settings buttons each
 * show one content area and draw their own button as focused. Clicks on the tab buttons go through
 * one shared listener to setTab, which stores currentTab and calls the matching setTabNN method.
 * The class also enables or disables the other footer buttons as a camera is set, cleared,
 * connected or disconnected. setConnected reapplies the stored tab through setCurrent, so the
 * chosen layout comes back after reconnecting. The footer starts on the settings tab.
 */
package com.renvetro.streaming_camera.single;

import android.view.View;

import com.renvetro.streaming_camera.single.middle.camera.Camera;
import com.renvetro.streaming_camera.single.platform.widget.FooterButton01;
import com.renvetro.streaming_camera.single.platform.widget.FooterButton02;
import com.renvetro.streaming_camera.single.platform.widget.FooterButton03;
import com.renvetro.streaming_camera.single.platform.widget.FooterButton04;
import com.renvetro.streaming_camera.single.platform.widget.FooterButtonBase;

public class FooterView extends CameraBaseView
{
	private static final String TAG = "C2N FooterView";
	private static final boolean D = false;

	/**
	 * Positions in the views array. Index 8 is never read, and MAX (14) is the array size, so the
	 * caller must pass at least 14 entries.
	 */
	public interface ViewId {
		int PTZ_CONTROL_BTN = 0;
		int PTZ_PRESET_BTN = 1;
		int CONTROL_BTN = 2;
		int SETTING_BTN = 3;
		int PTZ_CONTROL_AREA = 4;
		int PTZ_PRESET_AREA = 5;
		int CONTROL_AREA = 6;
		int SETTING_AREA = 7;
		int CAMERA_SELECT_BTN = 9;
		int CAMERA_SETTING_BTN = 10;
		int APP_SETTING_BTN = 11;
		int RESOURCE_BTN = 12;
		int MONITOR_AREA = 13;
		int MAX = 14;
	}
	/**
	 * Values stored in currentTab and accepted by setTab; each matches one of the four tab
	 * buttons.
	 */
	public static final int TAB_01 = 0;		// PTZ
	public static final int TAB_02 = 1;		// PRESET
	public static final int TAB_03 = 2;		// CONTROL
	public static final int TAB_04 = 3;		// Setting

	private final View[] views = new View[ViewId.MAX];
	private final FooterButton01 footerButton01;
	private final FooterButton02 footerButton02;
	private final FooterButton03 footerButton03;
	private final FooterButton04 footerButton04;

	/**
	 * One listener shared by all four tab buttons; onClick tells them apart by comparing the
	 * clicked view.
	 */
	private final OnClickImpl onClickImpl = new OnClickImpl();

	/**
	 * Last selected tab; disconnect leaves it unchanged, so setConnected can restore it.
	 */
	private int currentTab;
	
	/**
	 * Copies 14 references and casts the four tab buttons to their specific types, so a wrong
	 * widget type throws ClassCastException. The camera setting and resource buttons start
	 * disabled.
	 */
	public FooterView(View[] views, MonitorView monitorView) {
		for(int i=0; i<ViewId.MAX; i++) {
			this.views[i] = views[i];
		}
		footerButton01 = (FooterButton01)this.views[ViewId.PTZ_CONTROL_BTN];
		footerButton02 = (FooterButton02)this.views[ViewId.PTZ_PRESET_BTN];
		footerButton03 = (FooterButton03)this.views[ViewId.CONTROL_BTN];
		footerButton04 = (FooterButton04)this.views[ViewId.SETTING_BTN];
		if(footerButton01 != null) footerButton01.setOnClickListener(onClickImpl);
		if(footerButton02 != null) footerButton02.setOnClickListener(onClickImpl);
		if(footerButton03 != null) footerButton03.setOnClickListener(onClickImpl);
		if(footerButton04 != null) footerButton04.setOnClickListener(onClickImpl);
		// Camera select and app settings do not depend on a camera, so they are enabled from the
		// start.
		if(this.views[ViewId.CAMERA_SELECT_BTN] != null) this.views[ViewId.CAMERA_SELECT_BTN].setEnabled(true);
		if(this.views[ViewId.CAMERA_SETTING_BTN] != null) this.views[ViewId.CAMERA_SETTING_BTN].setEnabled(false);
		if(this.views[ViewId.APP_SETTING_BTN] != null) this.views[ViewId.APP_SETTING_BTN].setEnabled(true);
		if(this.views[ViewId.RESOURCE_BTN] != null) this.views[ViewId.RESOURCE_BTN].setEnabled(false);

		// Default tab is settings; setTab04 draws it directly, without going through setTab.
		currentTab = TAB_04;
		setTab04();
	}
	@Override
	public void setCamera(Camera newCamera) {
		super.setCamera(newCamera);
		// Passing a null camera leaves the resource button disabled.
		if((newCamera != null) && (views[ViewId.RESOURCE_BTN] != null)) {
			views[ViewId.RESOURCE_BTN].setEnabled(true);
		}
	}
	@Override
	public void clearCamera(Camera historyCamera) {
		super.clearCamera(historyCamera);
		// Disabled whichever camera is passed, since no camera remains selected.
		if(views[ViewId.RESOURCE_BTN] != null) {
			views[ViewId.RESOURCE_BTN].setEnabled(false);
		}
	}
	@Override
	public void setConnected() {
		super.setConnected();
		Camera currentCamera = getCamera();
		// With a null camera no button state changes, but setCurrent still redraws the stored tab.
		if(currentCamera != null) {
			if(currentCamera.isAdmin()) {
				if(footerButton03 != null) {
					footerButton03.setEnabled(true);
				}
				if(views[ViewId.CAMERA_SETTING_BTN] != null) {
					// Camera settings need both admin rights and control turned on. Otherwise the
					// button keeps its earlier state, which is disabled after the constructor or
					// setDisconnected.
					if(currentCamera.isControlOn()) {
						views[ViewId.CAMERA_SETTING_BTN].setEnabled(true);
					}
				}
			} else {
				if(footerButton03 != null) {
					footerButton03.setEnabled(false);
				}
			}
		}
		// Redraws the stored tab after the buttons are enabled or disabled, so the focus highlight
		// matches currentTab.
		setCurrent();
	}
	@Override
	public void setDisconnected() {
		super.setDisconnected();
		// Only the connection-dependent buttons are disabled; currentTab and the area visibility
		// stay as they were.
		if(views[ViewId.CAMERA_SETTING_BTN] != null) {
			views[ViewId.CAMERA_SETTING_BTN].setEnabled(false);
		}
		if(footerButton03 != null) {
			footerButton03.setEnabled(false);
		}
	}
	
	private class OnClickImpl implements View.OnClickListener {

		public void onClick(View v) {
			if((footerButton01 != null) && footerButton01.equals(v)) {
				setTab(TAB_01);
			} else if((footerButton02 != null) && footerButton02.equals(v)) {
				setTab(TAB_02);
			} else if((footerButton03 != null) && footerButton03.equals(v)) {
				setTab(TAB_03);
			} else if((footerButton04 != null) && footerButton04.equals(v)) {
				setTab(TAB_04);
			} else {
				setTab(TAB_04);
			}
		}
	}
	public int getCurrent() {
		return currentTab;
	}
	/**
	 * Reapplies currentTab, for example after a connection change.
	 */
	public void setCurrent() {
		setTab(currentTab);
	}
	public void setTab(int id) {
		currentTab = id;
		switch(currentTab) {
		case TAB_01:
			setTab01();
			break;
		case TAB_02:
			setTab02();
			break;
		case TAB_03:
			setTab03();
			break;
		case TAB_04:
			setTab04();
			break;
		// Unknown ids are replaced by TAB_04, so currentTab only ever keeps one of the four
		// values: setTab(7) stores 7, reaches the default branch, then stores 3 and draws the
		// settings tab.
		default:
			currentTab = TAB_04;
			setTab04();
			break;
		}
	}
	/**
	 * Each tab shows exactly one of the four content areas and highlights its button with FOCUS,
	 * the rest IDLE. The monitor area stays visible for tabs 1 to 3.
	 */
	private void setTab01() {
		if(views[ViewId.MONITOR_AREA] != null) views[ViewId.MONITOR_AREA].setVisibility(View.VISIBLE);
		if(views[ViewId.PTZ_CONTROL_AREA] != null) views[ViewId.PTZ_CONTROL_AREA].setVisibility(View.VISIBLE);
		if(views[ViewId.PTZ_PRESET_AREA] != null) views[ViewId.PTZ_PRESET_AREA].setVisibility(View.INVISIBLE);
		if(views[ViewId.CONTROL_AREA] != null) views[ViewId.CONTROL_AREA].setVisibility(View.INVISIBLE);
		if(views[ViewId.SETTING_AREA] != null) views[ViewId.SETTING_AREA].setVisibility(View.INVISIBLE);
		if(footerButton01 != null) footerButton01.setIndex(FooterButtonBase.FOCUS);
		if(footerButton02 != null) footerButton02.setIndex(FooterButtonBase.IDLE);
		if(footerButton03 != null) footerButton03.setIndex(FooterButtonBase.IDLE);
		if(footerButton04 != null) footerButton04.setIndex(FooterButtonBase.IDLE);
	}
	private void setTab02() {
		if(views[ViewId.MONITOR_AREA] != null) views[ViewId.MONITOR_AREA].setVisibility(View.VISIBLE);
		if(views[ViewId.PTZ_CONTROL_AREA] != null) views[ViewId.PTZ_CONTROL_AREA].setVisibility(View.INVISIBLE);
		if(views[ViewId.PTZ_PRESET_AREA] != null) views[ViewId.PTZ_PRESET_AREA].setVisibility(View.VISIBLE);
		if(views[ViewId.CONTROL_AREA] != null) views[ViewId.CONTROL_AREA].setVisibility(View.INVISIBLE);
		if(views[ViewId.SETTING_AREA] != null) views[ViewId.SETTING_AREA].setVisibility(View.INVISIBLE);
		if(footerButton01 != null) footerButton01.setIndex(FooterButtonBase.IDLE);
		if(footerButton02 != null) footerButton02.setIndex(FooterButtonBase.FOCUS);
		if(footerButton03 != null) footerButton03.setIndex(FooterButtonBase.IDLE);
		if(footerButton04 != null) footerButton04.setIndex(FooterButtonBase.IDLE);
	}
	private void setTab03() {
		if(views[ViewId.MONITOR_AREA] != null) views[ViewId.MONITOR_AREA].setVisibility(View.VISIBLE);
		if(views[ViewId.PTZ_CONTROL_AREA] != null) views[ViewId.PTZ_CONTROL_AREA].setVisibility(View.INVISIBLE);
		if(views[ViewId.PTZ_PRESET_AREA] != null) views[ViewId.PTZ_PRESET_AREA].setVisibility(View.INVISIBLE);
		if(views[ViewId.CONTROL_AREA] != null) views[ViewId.CONTROL_AREA].setVisibility(View.VISIBLE);
		if(views[ViewId.SETTING_AREA] != null) views[ViewId.SETTING_AREA].setVisibility(View.INVISIBLE);
		if(footerButton01 != null) footerButton01.setIndex(FooterButtonBase.IDLE);
		if(footerButton02 != null) footerButton02.setIndex(FooterButtonBase.IDLE);
		if(footerButton03 != null) footerButton03.setIndex(FooterButtonBase.FOCUS);
		if(footerButton04 != null) footerButton04.setIndex(FooterButtonBase.IDLE);
	}
	/**
	 * The settings tab is the only one that also hides the monitor area.
	 */
	private void setTab04() {
		if(views[ViewId.MONITOR_AREA] != null) views[ViewId.MONITOR_AREA].setVisibility(View.INVISIBLE);
		if(views[ViewId.PTZ_CONTROL_AREA] != null) views[ViewId.PTZ_CONTROL_AREA].setVisibility(View.INVISIBLE);
		if(views[ViewId.PTZ_PRESET_AREA] != null) views[ViewId.PTZ_PRESET_AREA].setVisibility(View.INVISIBLE);
		if(views[ViewId.CONTROL_AREA] != null) views[ViewId.CONTROL_AREA].setVisibility(View.INVISIBLE);
		if(views[ViewId.SETTING_AREA] != null) views[ViewId.SETTING_AREA].setVisibility(View.VISIBLE);
		if(footerButton01 != null) footerButton01.setIndex(FooterButtonBase.IDLE);
		if(footerButton02 != null) footerButton02.setIndex(FooterButtonBase.IDLE);
		if(footerButton03 != null) footerButton03.setIndex(FooterButtonBase.IDLE);
		if(footerButton04 != null) footerButton04.setIndex(FooterButtonBase.FOCUS);
	}
}
