package com.renvetro.streaming_camera.single.platform.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.renvetro.streaming_camera.single.platform.data.DataBundle;

/**
 * The cameras known to the app, one SQLite file per kind (LAN, WAN).<br>
 * Each camera has a row keyed by its name, with the connect info (WAN only), the saved login
 * and its PTZ presets (one row per camera and preset number).<br>
 * Column names are the keys of the DataBundles handed out.
 */
public abstract class BaseCameraDatabase extends SQLiteOpenHelper {

	private static final String TAG = "C2N BaseCameraDatabase";
	private static final boolean D = false;

	private static final int VERSION = 1;

	/** Camera table */
	protected static final String TABLE_CAMERA = "camera";
	protected static final String CAMERA_NAME = "camera_name";
	protected static final String CONNECT_INFO_SCHEME = "connect_info_scheme";
	protected static final String CONNECT_INFO_HOST = "connect_info_host";
	protected static final String CONNECT_INFO_PORT = "connect_info_port";
	protected static final String AUTH_USER = "auth_user";
	protected static final String AUTH_PASSWORD = "auth_password";

	/** Preset table: one row per camera and preset number */
	protected static final String TABLE_PRESET = "preset";
	protected static final String PRESET_TYPE = "preset_type";
	protected static final String PRESET_PAN = "digital_ptz_preset_pan";
	protected static final String PRESET_TILT = "digital_ptz_preset_tilt";
	protected static final String PRESET_DECIZOOM = "digital_ptz_preset_decizoom";

	private static final String WHERE_NAME = CAMERA_NAME + " = ?";
	private static final String WHERE_PRESET = CAMERA_NAME + " = ? AND " + PRESET_TYPE + " = ?";

	/**
	 * @param context  context
	 * @param fileName the database file
	 */
	protected BaseCameraDatabase(Context context, String fileName) {
		super(context, fileName, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE_CAMERA + " ("
				+ CAMERA_NAME + " TEXT PRIMARY KEY NOT NULL, "
				+ CONNECT_INFO_SCHEME + " TEXT, "
				+ CONNECT_INFO_HOST + " TEXT, "
				+ CONNECT_INFO_PORT + " INTEGER, "
				+ AUTH_USER + " TEXT, "
				+ AUTH_PASSWORD + " TEXT)");
		db.execSQL("CREATE TABLE " + TABLE_PRESET + " ("
				+ CAMERA_NAME + " TEXT NOT NULL, "
				+ PRESET_TYPE + " INTEGER NOT NULL, "
				+ PRESET_PAN + " INTEGER, "
				+ PRESET_TILT + " INTEGER, "
				+ PRESET_DECIZOOM + " INTEGER, "
				+ "PRIMARY KEY (" + CAMERA_NAME + ", " + PRESET_TYPE + "))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CAMERA);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_PRESET);
		onCreate(db);
	}

	/**
	 * @param name camera name
	 * @return true when the camera has a row
	 */
	public boolean hasCamera(String name) {
		boolean ret = false;
		if (name == null) {
			return ret;
		}
		Cursor c = null;
		try {
			c = getReadableDatabase().query(TABLE_CAMERA, new String[] { CAMERA_NAME },
					WHERE_NAME, new String[] { name }, null, null, null);
			ret = c.moveToFirst();
		} catch (SQLiteException e) {
			if (D) Log.e(TAG, "hasCamera", e);
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return ret;
	}

	/**
	 * @param name camera name
	 * @return "auth_user" and "auth_password" (null when not saved), or null when the camera has no row
	 */
	public DataBundle getAuth(String name) {
		DataBundle ret = null;
		if (name == null) {
			return ret;
		}
		Cursor c = null;
		try {
			c = getReadableDatabase().query(TABLE_CAMERA, new String[] { AUTH_USER, AUTH_PASSWORD },
					WHERE_NAME, new String[] { name }, null, null, null);
			if (c.moveToFirst()) {
				ret = new DataBundle();
				if (!c.isNull(0)) {
					ret.putString(AUTH_USER, c.getString(0));
				}
				if (!c.isNull(1)) {
					ret.putString(AUTH_PASSWORD, c.getString(1));
				}
			}
		} catch (SQLiteException e) {
			if (D) Log.e(TAG, "getAuth", e);
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return ret;
	}

	/**
	 * Stores the login of a camera that has a row.
	 * @return true when a row was updated
	 */
	public boolean updateAuth(String name, String user, String password) {
		ContentValues values = new ContentValues();
		values.put(AUTH_USER, user);
		values.put(AUTH_PASSWORD, password);
		return update(name, values);
	}

	/**
	 * @param name camera name
	 * @param type preset number
	 * @return "digital_ptz_preset_pan", "digital_ptz_preset_tilt", "digital_ptz_preset_decizoom",
	 *         or null when that preset is not stored
	 */
	public DataBundle getDigitalPTZPreset(String name, int type) {
		DataBundle ret = null;
		if (name == null) {
			return ret;
		}
		Cursor c = null;
		try {
			c = getReadableDatabase().query(TABLE_PRESET,
					new String[] { PRESET_PAN, PRESET_TILT, PRESET_DECIZOOM },
					WHERE_PRESET, new String[] { name, String.valueOf(type) }, null, null, null);
			if (c.moveToFirst()) {
				ret = new DataBundle();
				ret.putInt(PRESET_PAN, c.getInt(0));
				ret.putInt(PRESET_TILT, c.getInt(1));
				ret.putInt(PRESET_DECIZOOM, c.getInt(2));
			}
		} catch (SQLiteException e) {
			if (D) Log.e(TAG, "getDigitalPTZPreset", e);
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return ret;
	}

	/**
	 * Stores (adds or replaces) a preset.
	 * @return true when stored
	 */
	public boolean updateDigitalPTZPreset(String name, int type, int x, int y, int deciZoom) {
		if (name == null) {
			return false;
		}
		ContentValues values = new ContentValues();
		values.put(CAMERA_NAME, name);
		values.put(PRESET_TYPE, type);
		values.put(PRESET_PAN, x);
		values.put(PRESET_TILT, y);
		values.put(PRESET_DECIZOOM, deciZoom);
		long row = -1;
		try {
			row = getWritableDatabase().insertWithOnConflict(TABLE_PRESET, null, values,
					SQLiteDatabase.CONFLICT_REPLACE);
		} catch (SQLiteException e) {
			if (D) Log.e(TAG, "updateDigitalPTZPreset", e);
		}
		return row != -1;
	}

	/**
	 * Adds a camera row.
	 * @return the row id, or -1 on failure (e.g. the name is already registered)
	 */
	protected long insert(ContentValues values) {
		long ret = -1;
		try {
			ret = getWritableDatabase().insert(TABLE_CAMERA, null, values);
		} catch (SQLiteException e) {
			if (D) Log.e(TAG, "insert", e);
		}
		return ret;
	}

	/**
	 * Changes columns of a camera row.
	 * @return true when a row was updated
	 */
	protected boolean update(String name, ContentValues values) {
		if (name == null) {
			return false;
		}
		int rows = 0;
		try {
			rows = getWritableDatabase().update(TABLE_CAMERA, values, WHERE_NAME, new String[] { name });
		} catch (SQLiteException e) {
			if (D) Log.e(TAG, "update", e);
		}
		return rows > 0;
	}

	/**
	 * Removes a camera row and its presets.
	 * @return true when a camera row was removed
	 */
	protected boolean delete(String name) {
		if (name == null) {
			return false;
		}
		int rows = 0;
		SQLiteDatabase db;
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			try {
				db.delete(TABLE_PRESET, WHERE_NAME, new String[] { name });
				rows = db.delete(TABLE_CAMERA, WHERE_NAME, new String[] { name });
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		} catch (SQLiteException e) {
			if (D) Log.e(TAG, "delete", e);
		}
		return rows > 0;
	}
}
