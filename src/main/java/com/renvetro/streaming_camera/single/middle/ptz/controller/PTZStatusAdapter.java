/*
 * Exposes status queries over mechanical or digital PTZ status, with one request overload per
 * listener type. Java picks the overload from the listener's static type, and each overload
 * reports success as a boolean.
 */
package com.renvetro.streaming_camera.single.middle.ptz.controller;

import com.renvetro.streaming_camera.single.middle.camera.ptz.DigitalPTZStatus;
import com.renvetro.streaming_camera.single.middle.camera.ptz.PTZStatus;

public interface PTZStatusAdapter {

	boolean hasMechaPTZStatus();
	boolean hasDigitalPTZStatus();
	boolean request(final PTZStatus.OnPTZStatusListener listener);
	boolean request(final DigitalPTZStatus.OnDigitalPTZStatusListener listener);
	boolean request(final PTZStatus.OnPTZStatusDISListener listener);
	boolean request(final DigitalPTZStatus.OnDigitalPTZStatusDISListener listener);
	void abort();

}
