/*
 * Declares a poller for pan-tilt-zoom status: start and stop control a monitoring loop, registered
 * notifiers receive results, updatePTZ copies the stored position into a PTZModel, and
 * getLatestPTZ returns it directly.
 */
package com.renvetro.streaming_camera.single.middle.ptz.monitor;

import com.renvetro.streaming_camera.single.middle.camera.ptz.DigitalPTZStatus;
import com.renvetro.streaming_camera.single.middle.camera.ptz.PTZStatus;
import com.renvetro.streaming_camera.single.middle.ptz.model.PTZModel;
import com.renvetro.streaming_camera.single.middle.ptz.notifier.DISStatusNotifiable;
import com.renvetro.streaming_camera.single.middle.ptz.notifier.PTZStatusNotifiable;

/**
 *  @brief provide PTZ values
 */
public interface PTZMonitor {

	public boolean updatePTZ(PTZModel model);

	public boolean request(PTZStatus.OnPTZStatusListener statusListener);
	public boolean request(DigitalPTZStatus.OnDigitalPTZStatusListener statusListener);

	public void setPTZStatusNotifier(PTZStatusNotifiable notifier);
	/**
	 * In PTZMonitorImpl this notifier is dropped after its first successful response.
	 */
	public void setOneTimeNotifier(PTZStatusNotifiable notifier);
	public void setDISStatusNotifier(DISStatusNotifiable notifier);
	public void clearNotifiers();

	public boolean startMonitoring();
	public boolean stopMonitoring();
	public boolean isMonitoring();

	public int []getLatestPTZ();

}
