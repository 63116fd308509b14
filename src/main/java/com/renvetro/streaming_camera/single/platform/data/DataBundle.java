package com.renvetro.streaming_camera.single.platform.data;

import java.util.HashMap;
import java.util.Map;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A small key/value bag that can travel through a Binder.
 * Holds String, int and boolean values; a missing key gives null, 0 or false.
 */
public class DataBundle implements Parcelable {

	private static final int TYPE_STRING = 0;
	private static final int TYPE_INT = 1;
	private static final int TYPE_BOOL = 2;

	/** The values, by key. */
	private final HashMap<String, Object> values = new HashMap<String, Object>();

	/** Creates an empty bundle. */
	public DataBundle() {
	}

	/** Removes every value. */
	public void clear() {
		values.clear();
	}

	public void putString(String key, String value) {
		values.put(key, value);
	}

	/** @return the String stored under key, or null */
	public String getString(String key) {
		Object value = values.get(key);
		return (value instanceof String) ? (String)value : null;
	}

	public void putInt(String key, int value) {
		values.put(key, Integer.valueOf(value));
	}

	/** @return the int stored under key, or 0 */
	public int getInt(String key) {
		Object value = values.get(key);
		return (value instanceof Integer) ? ((Integer)value).intValue() : 0;
	}

	public void putBool(String key, boolean value) {
		values.put(key, Boolean.valueOf(value));
	}

	/** @return the boolean stored under key, or false */
	public boolean getBool(String key) {
		Object value = values.get(key);
		return (value instanceof Boolean) ? ((Boolean)value).booleanValue() : false;
	}

	@Override
	public String toString() {
		return values.toString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(values.size());
		for (Map.Entry<String, Object> entry : values.entrySet()) {
			dest.writeString(entry.getKey());
			Object value = entry.getValue();
			if (value instanceof Integer) {
				dest.writeInt(TYPE_INT);
				dest.writeInt(((Integer)value).intValue());
			} else if (value instanceof Boolean) {
				dest.writeInt(TYPE_BOOL);
				dest.writeInt(((Boolean)value).booleanValue() ? 1 : 0);
			} else {
				dest.writeInt(TYPE_STRING);
				dest.writeString((String)value);
			}
		}
	}

	public static final Parcelable.Creator<DataBundle> CREATOR = new Parcelable.Creator<DataBundle>() {
		@Override
		public DataBundle createFromParcel(Parcel source) {
			DataBundle bundle = new DataBundle();
			int size = source.readInt();
			for (int i = 0; i < size; i++) {
				String key = source.readString();
				int type = source.readInt();
				switch (type) {
				case TYPE_INT:
					bundle.putInt(key, source.readInt());
					break;
				case TYPE_BOOL:
					bundle.putBool(key, source.readInt() != 0);
					break;
				default:
					bundle.putString(key, source.readString());
					break;
				}
			}
			return bundle;
		}

		@Override
		public DataBundle[] newArray(int size) {
			return new DataBundle[size];
		}
	};
}
