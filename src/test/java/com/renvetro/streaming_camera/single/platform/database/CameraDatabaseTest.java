/*
 * Robolectric tests of WanCameraDatabase and LanCameraDatabase on the test application context.
 * They cover insert returning -1 for a duplicate name, connection and login updates, the row order
 * of getCamera, and deletion clearing the camera's login and presets. Presets are written through
 * DigitalPTZPresetImpl on the same database object, and get(slot) returns an int array whose
 * INDEX_VALID entry is VALID or INVALID, followed by x, y and zoom.
 */
package com.renvetro.streaming_camera.single.platform.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.renvetro.streaming_camera.single.middle.camera.ptz.DigitalPTZPreset;
import com.renvetro.streaming_camera.single.middle.camera.ptz.DigitalPTZPresetImpl;
import com.renvetro.streaming_camera.single.platform.data.DataBundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The database rules the camera list, login and preset jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraDatabaseTest {

	/** A WAN camera registered, its URL changed, then deleted with its login and presets; a name twice gives -1. */
	@Test
	public void wanCameraRegisteredChangedAndDeleted() {
		WanCameraDatabase db = new WanCameraDatabase(RuntimeEnvironment.getApplication());
		assertTrue(db.insertCamera("home", "http", "192.168.0.10", 80) != -1);
		assertTrue(db.insertCamera("shop", "http", "10.0.0.2", 8080) != -1);
		// The name alone decides a duplicate: a different host and port are still rejected with
		// -1.
		assertEquals(-1, db.insertCamera("home", "http", "10.0.0.3", 81));

		assertTrue(db.updateConnectInfo("home", "http", "example.com", 8000));
		DataBundle[] cameras = db.getCamera();
		// The rows come back in insertion order here, home first and then shop, and the URL update
		// leaves the other camera untouched.
		assertEquals(2, cameras.length);
		assertEquals("home", cameras[0].getString("camera_name"));
		assertEquals("http", cameras[0].getString("connect_info_scheme"));
		assertEquals("example.com", cameras[0].getString("connect_info_host"));
		assertEquals(8000, cameras[0].getInt("connect_info_port"));
		assertEquals("10.0.0.2", cameras[1].getString("connect_info_host"));

		db.updateAuth("home", "u", "p");
		new DigitalPTZPresetImpl("home", db).set(1, 100, 200, 20);
		assertTrue(db.deleteCamera("home"));
		assertFalse(db.hasCamera("home"));
		assertEquals(1, db.getCamera().length);
		// the same name registered again starts without the old login and presets
		assertTrue(db.insertCamera("home", "http", "192.168.0.10", 80) != -1);
		// A re-registered camera gets a login bundle with a null user, which differs from an
		// unknown name, where getAuth returns null itself.
		assertNull(db.getAuth("home").getString("auth_user"));
		// Preset slot 1, saved before the delete, reads INVALID again.
		assertEquals(DigitalPTZPreset.INVALID, new DigitalPTZPresetImpl("home", db).get(1)[DigitalPTZPreset.INDEX_VALID]);
	}

	/** A saved login and the digital presets are kept per camera; a LAN name twice gives -1. */
	@Test
	public void loginAndPresetsKeptPerCamera() {
		LanCameraDatabase db = new LanCameraDatabase(RuntimeEnvironment.getApplication());
		assertTrue(db.insertCamera("a") != -1);
		assertTrue(db.insertCamera("b") != -1);
		assertEquals(-1, db.insertCamera("a"));
		assertNull(db.getAuth("unknown"));

		assertTrue(db.updateAuth("a", "user", "secret"));
		assertEquals("user", db.getAuth("a").getString("auth_user"));
		assertEquals("secret", db.getAuth("a").getString("auth_password"));
		assertNull(db.getAuth("b").getString("auth_user"));

		DigitalPTZPreset a = new DigitalPTZPresetImpl("a", db);
		assertTrue(a.set(2, 300, 400, 25));
		// Setting the same slot twice overwrites it and still returns true; get gives {VALID, 310,
		// 410, 30} from the second call only.
		assertTrue(a.set(2, 310, 410, 30));
		assertArrayEquals(new int[] {DigitalPTZPreset.VALID, 310, 410, 30}, a.get(2));
		// Slot 1 was never set, so it is INVALID even though slot 2 of the same camera is valid.
		assertEquals(DigitalPTZPreset.INVALID, a.get(1)[DigitalPTZPreset.INDEX_VALID]);
		// Presets are kept per camera name: camera b has no slot 2 although a does.
		assertEquals(DigitalPTZPreset.INVALID, new DigitalPTZPresetImpl("b", db).get(2)[DigitalPTZPreset.INDEX_VALID]);
	}
}
