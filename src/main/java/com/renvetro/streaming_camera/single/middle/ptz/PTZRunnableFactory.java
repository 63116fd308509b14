/*
 * Produces a new Runnable whenever makeRunnable is called.
 */
package com.renvetro.streaming_camera.single.middle.ptz;

public interface PTZRunnableFactory {
	Runnable makeRunnable();
}
