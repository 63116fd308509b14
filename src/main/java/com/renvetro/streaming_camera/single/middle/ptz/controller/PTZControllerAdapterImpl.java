/*
 * Wraps one PTZ camera and routes pan, tilt and zoom requests to either its mechanical or its
 * digital controller. The constructor chooses the backend once. It records in the shared model
 * which kind is active and whether pan/tilt can be driven, then builds the matching command
 * factory and hands it the model, the controller, a lock object and the status adapter.
 * execCommand turns an id into a command through that factory and retries it while the model is
 * marked busy. The other methods call the chosen controller directly.
 */
package com.renvetro.streaming_camera.single.middle.ptz.controller;

import com.renvetro.streaming_camera.single.middle.camera.ptz.DigitalPTZCamera;
import com.renvetro.streaming_camera.single.middle.camera.ptz.DigitalPTZController;
import com.renvetro.streaming_camera.single.middle.camera.ptz.PTZCamera;
import com.renvetro.streaming_camera.single.middle.camera.ptz.PTZController;
import com.renvetro.streaming_camera.single.middle.ptz.command.DigitalCommandFactory;
import com.renvetro.streaming_camera.single.middle.ptz.command.MechaCommandFactory;
import com.renvetro.streaming_camera.single.middle.ptz.command.PTZCommand;
import com.renvetro.streaming_camera.single.middle.ptz.command.PTZCommandFactory;
import com.renvetro.streaming_camera.single.middle.ptz.model.PTZModel;
import com.renvetro.streaming_camera.single.middle.ptz.monitor.PTZMonitor;

public class PTZControllerAdapterImpl implements PTZControllerAdapter {

	private PTZModel mModel;
	private PTZStatusAdapter mStatus;
	private DigitalPTZController mDigitalController;
	private PTZController mMechaController;
	private PTZMonitor mMonitor;
	private PTZCommandFactory mFactory;
	/**
	 * Created per adapter and passed only to the command factory; this class never locks on it
	 * itself.
	 */
	private Object mLock;
	/**
	 * Maximum number of execute attempts for one execCommand call.
	 */
	private final int RETRY_COUNT = 3;
	private final int RETRY_PERIOD_MS = 50;
	private static final boolean D = false;
	private static final String TAG = PTZControllerAdapterImpl.class.getSimpleName();

	public PTZControllerAdapterImpl(final PTZCamera camera, final PTZModel model, final PTZStatusAdapter status) {
		mModel = null;
		mStatus = null;
		mDigitalController = null;
		mMechaController = null;
		mMonitor = null;
		mFactory = null;
		
		mModel = model;
		mStatus = status;
		mLock = new Object();
		
		// The mechanical check comes first, so a camera that reports both kinds is driven
		// mechanically and gets no digital controller.
		if (true == camera.hasMechaPTZ()) {
			mMechaController = camera.getPTZController();
			if (mMechaController != null) {
				mModel.setMechaControllerEnable(true);
				mModel.setPanTiltControllable(true);
				mFactory = new MechaCommandFactory(mModel, mMechaController, mLock, mStatus);
			}
		} else if (true == camera.hasDigitalPTZ()) {
			// Relies on a camera that reports digital PTZ being a DigitalPTZCamera; any other type
			// throws ClassCastException here.
			mDigitalController = ((DigitalPTZCamera)camera).getDigitalPTZController();
			if (mDigitalController != null) {
				mModel.setDigitalControllerEnable(true);
				mModel.setPanTiltControllable(true);
				mFactory = new DigitalCommandFactory(mModel, mDigitalController, mLock, mStatus);
			}
		} else {
			// A camera that reports neither kind may still return a controller. It is then driven
			// through the mechanical factory, but the model marks pan/tilt as not controllable.
			mMechaController = camera.getPTZController();
			if (mMechaController != null) {
				mFactory = new MechaCommandFactory(mModel, mMechaController, mLock, mStatus);
				mModel.setMechaControllerEnable(true);
				mModel.setPanTiltControllable(false);
			} else {
				// With no controller, mFactory stays null, so execCommand returns false for every
				// id.
				mModel.setMechaControllerEnable(false);
				mModel.setPanTiltControllable(false);
			}
		}
	}

	@Override
	public void setMonitor(final PTZMonitor monitor) {
		mMonitor = monitor;
	}

	@Override
	public boolean hasMechaController() {
		return mMechaController != null;
	}

	@Override
	public boolean hasDigitalController() {
		return mDigitalController != null;
	}

	@Override
	public boolean available() {
		return (mMechaController != null) || (mDigitalController != null);
	}

	@Override
	public boolean execCommand(final int commandId) {
		// A null model returns before setBusy, so no clearBusy is owed.
		if (mModel == null) {
			return false;
		}
		// Busy covers the factory lookup, every attempt and the sleeps between them, and the
		// finally block clears it on every return path.
		mModel.setBusy();
		try {
			if (mFactory == null) {
				return false;
			}
			final PTZCommand command = mFactory.createCommand(commandId);
			if (command == null) {
				return false;
			}
			// Each failed attempt is followed by a 50 ms sleep before the count test. Three
			// failures therefore mean three executes and about 150 ms asleep before false is
			// returned.
			int count = 0;
			do {
				final boolean replied = command.execute();
				if (replied) {
					return true;
				}
				++count;
				try {
					Thread.sleep(RETRY_PERIOD_MS);
				} catch (InterruptedException e) {
					// An interrupt ends the retries early, and the call reports false. The flag is
					// restored for the thread's owner.
					Thread.currentThread().interrupt();
					break;
				}
			} while (count < RETRY_COUNT);
		} finally {
			mModel.clearBusy();
		}
		return false;
	}

	@Override
	public boolean setPanTiltPosition(final int pan, final int tilt, final int panSpeed, final int tiltSpeed) {
		// Goes straight to the mechanical controller, with no digital route, and passes null as
		// the last argument.
		return mMechaController.setPanTiltPosition(pan, tilt, panSpeed, tiltSpeed, null);
	}

	@Override
	public void abort() {
		// Only a mechanical controller is aborted; with a digital controller this does nothing.
		if (mMechaController != null) {
			mMechaController.abort();
		}
	}

	@Override
	public int[] getCapacity() {
		// Mechanical capacity wins over digital. With neither controller, an empty array is
		// returned rather than null.
		return (mMechaController != null ? mMechaController.getCapacity() :
				mDigitalController != null ? mDigitalController.getCapacity() :
					new int[]{});
	}

}
