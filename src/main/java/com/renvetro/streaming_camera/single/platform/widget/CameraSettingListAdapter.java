/*
 * Supplies ten fixed camera-setting rows, indexed by the INDEX_ constants, to a list view. The
 * constructor copies two label sets, setDigital or setMecha picks which set getView reads, and
 * setValues fills the value column. A row with no value yet is drawn as a bare label; once it has
 * a value it gets the name-and-value layout. Through CustomBaseAdapter, notifyDataSetChanged may
 * be called from any thread after values change.
 */
package com.renvetro.streaming_camera.single.platform.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvetro.streaming_camera.single.R;

public class CameraSettingListAdapter extends CustomBaseAdapter {
	private static final String TAG = "C2N CameraSettingListAdapter";
	private static final boolean D = false;

	public static final int INDEX_DIS = 0;
	public static final int INDEX_BRIGHTNESS = 1;
	public static final int INDEX_SHUTTER_SPEED = 2;
	public static final int INDEX_WHITE_BALANCE = 3;
	public static final int INDEX_WB_IMPORT = 4;
	public static final int INDEX_VIDEO_QUALITY = 5;
	public static final int INDEX_LIGHT = 6;
	public static final int INDEX_INFO_LAMP = 7;

	public static final int INDEX_DATE_REC_POS = 8;
	public static final int INDEX_DATE_REC_SEC = 9;

	public static final int INDEX_MAX = 10;

	private final Context  mContext;
	private final String[] itemNameDigital;
	private final String[] itemNameMecha;
	private final String[] itemValue;

	private boolean isDigital;

	/**
	 * Both label arrays need at least INDEX_MAX entries or the loop throws; null labels become
	 * empty strings, and itemValue stays all null until setValues runs.
	 */
	public CameraSettingListAdapter(Context context, String[] nameDigital, String[] nameMecha) {
		super(context);
		mContext = context;

		itemNameDigital = new String[INDEX_MAX];
		itemNameMecha = new String[INDEX_MAX];
		itemValue = new String[INDEX_MAX];

		for(int i = 0; i < INDEX_MAX; i++) {
			if (nameDigital[i] != null) {
				itemNameDigital[i] = new String(nameDigital[i]);
			} else {
				itemNameDigital[i] = "";
			}
			if (nameMecha[i] != null) {
				itemNameMecha[i] = new String(nameMecha[i]);
			} else {
				itemNameMecha[i] = "";
			}
		}
		isDigital = false;
	}

	public void setDigital() {
		isDigital = true;
	}

	public void setMecha() {
		isDigital = false;
	}

	/**
	 * With a three-entry array only rows 0 to 2 change and the rest keep their earlier value or
	 * null; null entries become empty strings, so a row set once never goes back to the label-only
	 * layout.
	 */
	public void setValues(String[] values) {
		int count = INDEX_MAX;
		if (count > values.length) {
			count = values.length;
		}

		for(int i = 0; i < count; i++) {
			if (values[i] != null) {
				itemValue[i] = new String(values[i]);
			} else {
				itemValue[i] = "";
			}
		}
	}

	@Override
	public int getCount() {
		return INDEX_MAX;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a fresh row, and the label set is read at draw time, so a setDigital
		// or setMecha switch shows only after the list redraws.
		String[] itemName;
		if (isDigital) {
			itemName = itemNameDigital;
		} else {
			itemName = itemNameMecha;
		}
		View v;
		// Null means setValues never reached this row, so only the label is shown with the
		// platform's single-text layout.
		if (itemValue[position] != null) {
			v = LayoutInflater.from(mContext).inflate(R.layout.setting_list_text_item, parent, false);
			TextView name = (TextView)v.findViewById(R.id.setting_list_text_item_name);
			TextView value = (TextView)v.findViewById(R.id.setting_list_text_item_value);
			name.setText(itemName[position]);
			value.setText(itemValue[position]);
		} else {
			v = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
			TextView name = (TextView)v;
			name.setText(itemName[position]);
		}
		v.setBackgroundResource(R.drawable.setting_list);
		// Padding is in raw pixels and is set after the background so that it replaces any padding
		// the background drawable applied.
		v.setPadding(38, 0, 30, 0);
		return v;
	}
}
