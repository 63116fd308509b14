/*
 * Maps integer command ids from PTZControllerAdapter to new mechanical PTZ command objects that
 * act through a PTZController. The constructor stores the model, controller, lock and status
 * adapter, then builds two result listeners once: one is given the status adapter and one is not.
 * Every command built by createCommand receives the same model, controller and lock, plus one of
 * these two shared listeners. Only the tele end, wide end and long pan/tilt stop commands get the
 * listener with status; zoom begin and all other commands get the one without it.
 */
package com.renvetro.streaming_camera.single.middle.ptz.command;

import com.renvetro.streaming_camera.single.middle.camera.ptz.PTZController;
import com.renvetro.streaming_camera.single.middle.ptz.command.mecha.MechaCommandResultListener;
import com.renvetro.streaming_camera.single.middle.ptz.command.mecha.MechaFlickPanTiltCommand;
import com.renvetro.streaming_camera.single.middle.ptz.command.mecha.MechaHomePositionCommand;
import com.renvetro.streaming_camera.single.middle.ptz.command.mecha.MechaLongPanLeftCommand;
import com.renvetro.streaming_camera.single.middle.ptz.command.mecha.MechaLongPanRightCommand;
import com.renvetro.streaming_camera.single.middle.ptz.command.mecha.MechaLongPanTiltStopCommand;
import com.renvetro.streaming_camera.single.middle.ptz.command.mecha.MechaLongTiltDownCommand;
import com.renvetro.streaming_camera.single.middle.ptz.command.mecha.MechaLongTiltUpCommand;
import com.renvetro.streaming_camera.single.middle.ptz.command.mecha.MechaMotionPanTiltCommand;
import com.renvetro.streaming_camera.single.middle.ptz.command.mecha.MechaPresetPanTiltPositionCommand;
import com.renvetro.streaming_camera.single.middle.ptz.command.mecha.MechaPresetZoomPositionCommand;
import com.renvetro.streaming_camera.single.middle.ptz.command.mecha.MechaShortPanLeftCommand;
import com.renvetro.streaming_camera.single.middle.ptz.command.mecha.MechaShortPanRightCommand;
import com.renvetro.streaming_camera.single.middle.ptz.command.mecha.MechaShortTeleCommand;
import com.renvetro.streaming_camera.single.middle.ptz.command.mecha.MechaShortTiltDownCommand;
import com.renvetro.streaming_camera.single.middle.ptz.command.mecha.MechaShortTiltUpCommand;
import com.renvetro.streaming_camera.single.middle.ptz.command.mecha.MechaShortWideCommand;
import com.renvetro.streaming_camera.single.middle.ptz.command.mecha.MechaTeleBeginCommand;
import com.renvetro.streaming_camera.single.middle.ptz.command.mecha.MechaTeleEndCommand;
import com.renvetro.streaming_camera.single.middle.ptz.command.mecha.MechaWideBeginCommand;
import com.renvetro.streaming_camera.single.middle.ptz.command.mecha.MechaWideEndCommand;
import com.renvetro.streaming_camera.single.middle.ptz.controller.PTZControllerAdapter;
import com.renvetro.streaming_camera.single.middle.ptz.controller.PTZStatusAdapter;
import com.renvetro.streaming_camera.single.middle.ptz.model.PTZModel;

/**
 * Used to create known commands
 */
public class MechaCommandFactory implements PTZCommandFactory {

    /**
     * Model handed to both listeners and every created command; the factory itself only passes it
     * along.
     */
    private PTZModel mModel;
    /**
     * Mechanical controller each command receives; the factory makes no calls on it itself.
     */
    private PTZController mController;
    private PTZStatusAdapter mStatus;
    /**
     * One lock object shared by both listeners and all created commands.
     */
    private Object mLock;

    /**
     * Holds the status adapter and is reused by the tele end, wide end and long pan/tilt stop
     * commands.
     */
    private PTZController.OnPTZControllerListener mCommandWithStatusListener;
    /**
     * Created without a status adapter and reused by every other command from this factory.
     */
    private PTZController.OnPTZControllerListener mCommandWithNoStatusListener;

    /**
     * Constructor
     * @param model Data model
     * @param controller Mecha PTZ controller
     * @param lock Model lock object
     * @param status Status adapter
     */
    public MechaCommandFactory(PTZModel model, PTZController controller, Object lock, PTZStatusAdapter status){
        mModel = model;
        mController = controller;
        mLock = lock;
        mStatus = status;

        // The listeners read the fields assigned just above, so these lines must stay after those
        // assignments or the listeners would receive null.
        mCommandWithStatusListener = new MechaCommandResultListener(mLock, mModel, mStatus);
        mCommandWithNoStatusListener = new MechaCommandResultListener(mLock, mModel);
    }

    @Override
    public PTZCommand createCommand(final int command) {
        // A new command object is created per call and none is cached, so repeated calls with one
        // id give separate instances.
        PTZCommand result = null;
        // Unknown command ids yield null
        switch (command){
            // Unlike the digital factory, tele end and wide end map to different classes here, and
            // each of them uses the status listener.
            case PTZControllerAdapter.COMMAND_LONG_ZOOM_TELE_END:
                result = new MechaTeleEndCommand(mModel, mController, mLock, mCommandWithStatusListener);
                break;
            // All three tele begin ids yield the identical command with identical arguments, so
            // the suffix has no effect. Begin commands get the listener without status here,
            // whereas the digital factory gives them the status listener.
            case PTZControllerAdapter.COMMAND_LONG_ZOOM_TELE_BEGIN_1:
            case PTZControllerAdapter.COMMAND_LONG_ZOOM_TELE_BEGIN_2:
            case PTZControllerAdapter.COMMAND_LONG_ZOOM_TELE_BEGIN_3:
                result = new MechaTeleBeginCommand(mModel, mController, mLock, mCommandWithNoStatusListener);
                break;
            case PTZControllerAdapter.COMMAND_LONG_ZOOM_WIDE_END:
                result = new MechaWideEndCommand(mModel, mController, mLock, mCommandWithStatusListener);
                break;
            case PTZControllerAdapter.COMMAND_LONG_ZOOM_WIDE_BEGIN_1:
            case PTZControllerAdapter.COMMAND_LONG_ZOOM_WIDE_BEGIN_2:
            case PTZControllerAdapter.COMMAND_LONG_ZOOM_WIDE_BEGIN_3:
                result = new MechaWideBeginCommand(mModel, mController, mLock, mCommandWithNoStatusListener);
                break;
            // Short zoom and short pan/tilt steps all use the listener without status.
            case PTZControllerAdapter.COMMAND_SHORT_WIDE:
                result = new MechaShortWideCommand(mModel, mController, mLock, mCommandWithNoStatusListener);
                break;
            case PTZControllerAdapter.COMMAND_SHORT_TELE:
                result = new MechaShortTeleCommand(mModel, mController, mLock, mCommandWithNoStatusListener);
                break;
            case PTZControllerAdapter.COMMAND_SHORT_PAN_LEFT:
                result = new MechaShortPanLeftCommand(mModel, mController, mLock, mCommandWithNoStatusListener);
                break;
            case PTZControllerAdapter.COMMAND_SHORT_PAN_RIGHT:
                result = new MechaShortPanRightCommand(mModel, mController, mLock, mCommandWithNoStatusListener);
                break;
            case PTZControllerAdapter.COMMAND_SHORT_TILT_UP:
                result = new MechaShortTiltUpCommand(mModel, mController, mLock, mCommandWithNoStatusListener);
                break;
            case PTZControllerAdapter.COMMAND_SHORT_TILT_DOWN:
                result = new MechaShortTiltDownCommand(mModel, mController, mLock, mCommandWithNoStatusListener);
                break;
            // Starting a long pan or tilt uses the no-status listener, while the matching stop
            // below uses the status listener.
            case PTZControllerAdapter.COMMAND_START_LONG_PAN_LEFT:
                result = new MechaLongPanLeftCommand(mModel, mController, mLock, mCommandWithNoStatusListener);
                break;
            case PTZControllerAdapter.COMMAND_START_LONG_PAN_RIGHT:
                result = new MechaLongPanRightCommand(mModel, mController, mLock, mCommandWithNoStatusListener);
                break;
            case PTZControllerAdapter.COMMAND_START_LONG_TILT_UP:
                result = new MechaLongTiltUpCommand(mModel, mController, mLock, mCommandWithNoStatusListener);
                break;
            case PTZControllerAdapter.COMMAND_START_LONG_TILT_DOWN:
                result = new MechaLongTiltDownCommand(mModel, mController, mLock, mCommandWithNoStatusListener);
                break;
            case PTZControllerAdapter.COMMAND_STOP_LONG_PAN_OR_TILT:
                result = new MechaLongPanTiltStopCommand(mModel, mController, mLock, mCommandWithStatusListener);
                break;
            // Preset recall is split into separate zoom and pan/tilt ids here. The single
            // COMMAND_RECALL_PRESET id and COMMAND_FREE_FRAMING_ZOOM have no case and reach the
            // null result.
            case PTZControllerAdapter.COMMAND_RECALL_PRESET_ZOOM_POSITION:
                result = new MechaPresetZoomPositionCommand(mModel, mController, mLock, mCommandWithNoStatusListener);
                break;
            case PTZControllerAdapter.COMMAND_RECALL_PRESET_PAN_TILT_POSITION:
                result = new MechaPresetPanTiltPositionCommand(mModel, mController, mLock, mCommandWithNoStatusListener);
                break;
            case PTZControllerAdapter.COMMAND_SET_HOME_POSITION:
                result = new MechaHomePositionCommand(mModel, mController, mLock, mCommandWithNoStatusListener);
                break;
            case PTZControllerAdapter.COMMAND_FLICK_PAN_TILT:
                result = new MechaFlickPanTiltCommand(mModel, mController, mLock, mCommandWithNoStatusListener);
                break;
            // COMMAND_MOTION_PAN_TILT has a case only in this factory; the digital factory returns
            // null for it.
            case PTZControllerAdapter.COMMAND_MOTION_PAN_TILT:
                result = new MechaMotionPanTiltCommand(mModel, mController, mLock, mCommandWithNoStatusListener);
                break;
        }
        // Result is either the new command or the initial null when no case matched, and callers
        // must handle null before calling execute.
        return result;
    }
}
