package com.renvetro.streaming_camera.single.platform.database;

import android.content.ContentValues;
import android.content.Context;

/**
 * Cameras found on the LAN, kept by name (for the saved login and the presets).
 */
public class LanCameraDatabase extends BaseCameraDatabase {

	private static final String FILE_NAME = "lan_camera.db";

	public LanCameraDatabase(Context context) {
		super(context, FILE_NAME);
	}

	/**
	 * Adds a camera by name.
	 * @return the row id, or -1 on failure (e.g. the name is already there)
	 */
	public long insertCamera(String name) {
		if (name == null) {
			return -1;
		}
		ContentValues values = new ContentValues();
		values.put(CAMERA_NAME, name);
		return insert(values);
	}
}
