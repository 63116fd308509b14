package com.renvetro.streaming_camera.single.platform.database;

import java.util.ArrayList;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.renvetro.streaming_camera.single.platform.data.DataBundle;

/**
 * Cameras registered by URL: name, scheme, host and port.
 */
public class WanCameraDatabase extends BaseCameraDatabase {

	private static final String TAG = "C2N WanCameraDatabase";
	private static final boolean D = false;

	private static final String FILE_NAME = "wan_camera.db";

	public WanCameraDatabase(Context context) {
		super(context, FILE_NAME);
	}

	/**
	 * @return every registered camera in order of registration, with "camera_name",
	 *         "connect_info_scheme", "connect_info_host", "connect_info_port"; null on a database error
	 */
	public DataBundle[] getCamera() {
		DataBundle[] ret = null;
		Cursor c = null;
		try {
			c = getReadableDatabase().query(TABLE_CAMERA,
					new String[] { CAMERA_NAME, CONNECT_INFO_SCHEME, CONNECT_INFO_HOST, CONNECT_INFO_PORT },
					null, null, null, null, "rowid");
			ArrayList<DataBundle> list = new ArrayList<DataBundle>();
			while (c.moveToNext()) {
				DataBundle camera = new DataBundle();
				camera.putString(CAMERA_NAME, c.getString(0));
				camera.putString(CONNECT_INFO_SCHEME, c.getString(1));
				camera.putString(CONNECT_INFO_HOST, c.getString(2));
				camera.putInt(CONNECT_INFO_PORT, c.getInt(3));
				list.add(camera);
			}
			ret = list.toArray(new DataBundle[list.size()]);
		} catch (SQLiteException e) {
			if (D) Log.e(TAG, "getCamera", e);
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return ret;
	}

	/**
	 * Registers a camera.
	 * @return the row id, or -1 on failure (e.g. the name is already registered)
	 */
	public long insertCamera(String name, String scheme, String host, int port) {
		if (name == null) {
			return -1;
		}
		ContentValues values = new ContentValues();
		values.put(CAMERA_NAME, name);
		values.put(CONNECT_INFO_SCHEME, scheme);
		values.put(CONNECT_INFO_HOST, host);
		values.put(CONNECT_INFO_PORT, port);
		return insert(values);
	}

	/**
	 * Removes a camera, its login and its presets.
	 * @return true when removed
	 */
	public boolean deleteCamera(String name) {
		return delete(name);
	}

	/**
	 * Changes the URL of a registered camera.
	 * @return true when a row was updated
	 */
	public boolean updateConnectInfo(String name, String scheme, String host, int port) {
		ContentValues values = new ContentValues();
		values.put(CONNECT_INFO_SCHEME, scheme);
		values.put(CONNECT_INFO_HOST, host);
		values.put(CONNECT_INFO_PORT, port);
		return update(name, values);
	}
}
