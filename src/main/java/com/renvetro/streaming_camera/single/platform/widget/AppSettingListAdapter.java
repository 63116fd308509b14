/*
 * Feeds a fixed eight-row settings list: getCount reports INDEX_MAX rows, and getView hands each
 * position to a private helper that builds that one row. The helpers read the labels resolved once
 * in the constructor and the current values stored by setValue, which are the only state shared
 * between calls. Every row is inflated fresh and convertView is never reused, so rows with
 * different layouts are never recycled into the wrong kind. Text rows show a name and a mapped
 * value label, checkbox rows show a name and a tick, and the title row shows only its name.
 */
package com.renvetro.streaming_camera.single.platform.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvetro.streaming_camera.single.R;
import com.renvetro.streaming_camera.single.platform.dialog.BackgroundSettingDialog;
import com.renvetro.streaming_camera.single.platform.dialog.ZoomSettingDialog;

public class AppSettingListAdapter extends CustomBaseAdapter {
	
	private static final String TAG = "C2N AppSettingListAdapter";
	private static final boolean D = false;
	
	private final LayoutInflater inflater;
	private final SharedPreferences preferences;
	
	private final String NAME_ZOOM;
	private final String NAME_BACKGROUND;
	private final String NAME_SPLASH;
	private final String NAME_CAMERA_SELECT;
	private final String NAME_RES_TITLE;
	private final String NAME_AUDIO;
	private final String NAME_VIDEO;
	private final String NAME_CONTROL;
	
	private final String VALUE_ZOOM_SLOW;
	private final String VALUE_ZOOM_MEDIUM;
	private final String VALUE_ZOOM_FAST;
	private final String VALUE_BACKGROUND_1;
	private final String VALUE_BACKGROUND_2;
	private final String VALUE_BACKGROUND_3;
	
	private int valueZoom;
	private int valueBackground;
	private boolean valueSplash;
	private boolean valueCameraSelect;
	private boolean valueVideo;
	private boolean valueAudio;
	private boolean valueControl;
	
	/**
	 * Resolves every label string once so that building rows needs no string lookups, then sets
	 * the starting values: zoom 0, background 0 and every checkbox ticked.
	 */
	public AppSettingListAdapter(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
		
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		
		NAME_ZOOM = context.getString(R.string.c2n_string_0004);
		NAME_BACKGROUND = context.getString(R.string.c2n_string_0005);
		NAME_SPLASH = context.getString(R.string.c2n_string_0007);
		NAME_CAMERA_SELECT = context.getString(R.string.c2n_string_0048);
		NAME_RES_TITLE = context.getString(R.string.c2n_string_0008);
		NAME_AUDIO = context.getString(R.string.ss0184);
		NAME_VIDEO = context.getString(R.string.ss0185);
		NAME_CONTROL = context.getString(R.string.c2n_string_0009);
		
		VALUE_ZOOM_SLOW = context.getString(R.string.app_set_zoom_1);
		VALUE_ZOOM_MEDIUM = context.getString(R.string.app_set_zoom_2);
		VALUE_ZOOM_FAST = context.getString(R.string.app_set_zoom_3);
		VALUE_BACKGROUND_1 = context.getString(R.string.app_set_background_1);
		VALUE_BACKGROUND_2 = context.getString(R.string.app_set_background_2);
		VALUE_BACKGROUND_3 = context.getString(R.string.app_set_background_3);
		
		setValue(0, 0, true, true, true, true, true);
	}
	
	/**
	 * Only stores the values; they are read when getView next builds a row, so rows already on
	 * screen keep showing the old values until the list rebuilds them.
	 */
	public void setValue(int zoom, int background, boolean splash, boolean cameraSelect, boolean video, boolean audio, boolean control){
		valueZoom = zoom;
		valueBackground = background;
		valueSplash = splash;
		valueCameraSelect = cameraSelect;
		valueVideo = video;
		valueAudio = audio;
		valueControl = control;
	}
	
	/**
	 * Row order of the list: getView switches on these positions, and INDEX_MAX, one past the last
	 * index, is the row count.
	 */
	public final static int INDEX_ZOOM = 0;
	public final static int INDEX_BACKGROUND = 1;
	public final static int INDEX_SPLASH = 2;
	public final static int INDEX_CAMERA_SELECT = 3;
	public final static int INDEX_RES_TITLE = 4;
	public final static int INDEX_VIDEO = 5;
	public final static int INDEX_AUDIO = 6;
	public final static int INDEX_CONTROL = 7;
	public final static int INDEX_MAX = 8;
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View ret = null;
		
		// There is no default branch, so a position outside 0 to 7 returns null; getCount
		// returning INDEX_MAX keeps the list from asking for one.
		switch(position){
		case INDEX_ZOOM:
			ret = getZoomSettingView(parent);
			break;
		case INDEX_BACKGROUND:
			ret = getBackgroundSettingView(parent);
			break;
		case INDEX_SPLASH:
			ret = getSplashSettingView(parent);
			break;
		case INDEX_CAMERA_SELECT:
			ret = getCameraSelectSettingView(parent);
			break;
		case INDEX_RES_TITLE:
			ret = getResTitleSettingView(parent);
			break;
		case INDEX_VIDEO:
			ret = getVideoSettingView(parent);
			break;
		case INDEX_AUDIO:
			ret = getAudioSettingView(parent);
			break;
		case INDEX_CONTROL:
			ret = getControlSettingView(parent);
			break;
		}
		
		return ret;
	}

	/**
	 * getItem returns null for every row, so rows are told apart only by position, which this
	 * returns unchanged.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public int getCount() {
		// Fixed at eight whatever values are stored, so every row is always present.
		return INDEX_MAX;
	}

	/**
	 * Builds a name-and-value text row; any valueZoom that matches none of the three zoom indexes
	 * falls back to the slow label.
	 */
	private View getZoomSettingView(ViewGroup parent){
		
		View ret = inflater.inflate(R.layout.setting_list_text_item, parent, false);
		TextView name = (TextView)ret.findViewById(R.id.setting_list_text_item_name);
		TextView value = (TextView)ret.findViewById(R.id.setting_list_text_item_value);
		
		name.setText(NAME_ZOOM);
		switch(valueZoom){
		case ZoomSettingDialog.Index.SLOW:
			value.setText(VALUE_ZOOM_SLOW);
			break;
		case ZoomSettingDialog.Index.MEDIUM:
			value.setText(VALUE_ZOOM_MEDIUM);
			break;
		case ZoomSettingDialog.Index.FAST:
			value.setText(VALUE_ZOOM_FAST);
			break;
		default:
			value.setText(VALUE_ZOOM_SLOW);
		}
		ret.setBackgroundResource(R.drawable.setting_list);
		// setPadding takes raw pixels, giving a 38 left and 30 right inset at any screen density;
		// it comes after setBackgroundResource because setting a background drawable can replace
		// the view's padding.
		ret.setPadding(38, 0, 30, 0);
		
		return ret;
	}
	
	
	/**
	 * Same layout, styling and fallback as the zoom row, mapping valueBackground onto the three
	 * background labels and showing the first label for any other value.
	 */
	private View getBackgroundSettingView(ViewGroup parent){
		
		View ret = inflater.inflate(R.layout.setting_list_text_item, parent, false);
		TextView name = (TextView)ret.findViewById(R.id.setting_list_text_item_name);
		TextView value = (TextView)ret.findViewById(R.id.setting_list_text_item_value);
		
		name.setText(NAME_BACKGROUND);
		switch(valueBackground){
		case BackgroundSettingDialog.Index.BG_1:
			value.setText(VALUE_BACKGROUND_1);
			break;
		case BackgroundSettingDialog.Index.BG_2:
			value.setText(VALUE_BACKGROUND_2);
			break;
		case BackgroundSettingDialog.Index.BG_3:
			value.setText(VALUE_BACKGROUND_3);
			break;
		default:
			value.setText(VALUE_BACKGROUND_1);
		}
		
		ret.setBackgroundResource(R.drawable.setting_list);
		ret.setPadding(38, 0, 30, 0);
		
		return ret;
	}
	
	/**
	 * Checkbox rows inflate a LinearLayout holding a text and a checkbox; the box only mirrors
	 * valueSplash, and no listener is attached to it here.
	 */
	private View getSplashSettingView(ViewGroup parent){
		
		LinearLayout ret = (LinearLayout)inflater.inflate(R.layout.custom_checked_text_view, parent, false);
		TextView text = (TextView)ret.findViewById(R.id.custom_checked_text_view_text);
		CheckBox checkbox = (CheckBox)ret.findViewById(R.id.custom_checked_text_view_checkbox);
		
		ret.setBackgroundResource(R.drawable.setting_list);
		text.setText(NAME_SPLASH);
		checkbox.setChecked(valueSplash);
		
		return ret;
	}
	
	private View getCameraSelectSettingView(ViewGroup parent){
		
		LinearLayout ret = (LinearLayout)inflater.inflate(R.layout.custom_checked_text_view, parent, false);
		TextView text = (TextView)ret.findViewById(R.id.custom_checked_text_view_text);
		CheckBox checkbox = (CheckBox)ret.findViewById(R.id.custom_checked_text_view_checkbox);
		
		ret.setBackgroundResource(R.drawable.setting_list);
		text.setText(NAME_CAMERA_SELECT);
		checkbox.setChecked(valueCameraSelect);
		
		return ret;
	}
	
	/**
	 * Section heading row: it uses the title layout and hides the value text with GONE, so the
	 * hidden view takes no space and the name has the row to itself.
	 */
	private View getResTitleSettingView(ViewGroup parent){
		
		View ret = inflater.inflate(R.layout.setting_list_title_item, parent, false);
		TextView name = (TextView)ret.findViewById(R.id.setting_list_title_item_name);
		TextView value = (TextView)ret.findViewById(R.id.setting_list_title_item_value);
		
		name.setText(NAME_RES_TITLE);
		value.setVisibility(View.GONE);
		ret.setPadding(38, 0, 30, 0);
		
		return ret;
	}
	
	/**
	 * Like the other checkbox rows but with an icon drawn left of the label, 20 pixels from the
	 * text; the audio and control rows below repeat this with their own icon and value.
	 */
	private View getVideoSettingView(ViewGroup parent){
		
		LinearLayout ret = (LinearLayout)inflater.inflate(R.layout.custom_checked_text_view, parent, false);
		TextView text = (TextView)ret.findViewById(R.id.custom_checked_text_view_text);
		CheckBox checkbox = (CheckBox)ret.findViewById(R.id.custom_checked_text_view_checkbox);
		
		ret.setBackgroundResource(R.drawable.setting_list);
		text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_view_video_on, 0, 0, 0);
		text.setCompoundDrawablePadding(20);
		text.setText(NAME_VIDEO);
		checkbox.setChecked(valueVideo);
		
		return ret;
	}
	
	private View getAudioSettingView(ViewGroup parent){
		
		LinearLayout ret = (LinearLayout)inflater.inflate(R.layout.custom_checked_text_view, parent, false);
		TextView text = (TextView)ret.findViewById(R.id.custom_checked_text_view_text);
		CheckBox checkbox = (CheckBox)ret.findViewById(R.id.custom_checked_text_view_checkbox);
		
		ret.setBackgroundResource(R.drawable.setting_list);
		text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_view_sound_on, 0, 0, 0);
		text.setCompoundDrawablePadding(20);
		text.setText(NAME_AUDIO);
		checkbox.setChecked(valueAudio);
		
		return ret;
	}
	
	private View getControlSettingView(ViewGroup parent){
		
		LinearLayout ret = (LinearLayout)inflater.inflate(R.layout.custom_checked_text_view, parent, false);
		TextView text = (TextView)ret.findViewById(R.id.custom_checked_text_view_text);
		CheckBox checkbox = (CheckBox)ret.findViewById(R.id.custom_checked_text_view_checkbox);
		
		ret.setBackgroundResource(R.drawable.setting_list);
		text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_view_control_on, 0, 0, 0);
		text.setCompoundDrawablePadding(20);
		text.setText(NAME_CONTROL);
		checkbox.setChecked(valueControl);
		
		return ret;
	}
	
}
