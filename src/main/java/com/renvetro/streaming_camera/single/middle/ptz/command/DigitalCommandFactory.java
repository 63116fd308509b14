/*
 * Maps integer command ids from PTZControllerAdapter to new digital PTZ command objects that act
 * through a DigitalPTZController. The constructor stores the model, controller, lock and status
 * adapter, then builds two result listeners once: one is given the status adapter and one is not.
 * createCommand hands the same model, controller and lock, plus one of these two shared listeners,
 * to each command it builds. Zoom begin, zoom end and the long pan/tilt stop get the listener with
 * status, and every other command gets the one without it.
 */
package com.renvetro.streaming_camera.single.middle.ptz.command;

import com.renvetro.streaming_camera.single.middle.camera.ptz.DigitalPTZController;
import com.renvetro.streaming_camera.single.middle.ptz.command.digital.DigitalCommandResultListener;
import com.renvetro.streaming_camera.single.middle.ptz.command.digital.DigitalFlickPanTiltCommand;
import com.renvetro.streaming_camera.single.middle.ptz.command.digital.DigitalFreeFramingZoomCommand;
import com.renvetro.streaming_camera.single.middle.ptz.command.digital.DigitalHomePositionCommand;
import com.renvetro.streaming_camera.single.middle.ptz.command.digital.DigitalLongPanLeftCommand;
import com.renvetro.streaming_camera.single.middle.ptz.command.digital.DigitalLongPanRightCommand;
import com.renvetro.streaming_camera.single.middle.ptz.command.digital.DigitalLongPanTiltStopCommand;
import com.renvetro.streaming_camera.single.middle.ptz.command.digital.DigitalLongTiltDownCommand;
import com.renvetro.streaming_camera.single.middle.ptz.command.digital.DigitalLongTiltUpCommand;
import com.renvetro.streaming_camera.single.middle.ptz.command.digital.DigitalRecallPresetCommand;
import com.renvetro.streaming_camera.single.middle.ptz.command.digital.DigitalShortPanLeftCommand;
import com.renvetro.streaming_camera.single.middle.ptz.command.digital.DigitalShortPanRightCommand;
import com.renvetro.streaming_camera.single.middle.ptz.command.digital.DigitalShortTeleCommand;
import com.renvetro.streaming_camera.single.middle.ptz.command.digital.DigitalShortTiltDownCommand;
import com.renvetro.streaming_camera.single.middle.ptz.command.digital.DigitalShortTiltUpCommand;
import com.renvetro.streaming_camera.single.middle.ptz.command.digital.DigitalShortWideCommand;
import com.renvetro.streaming_camera.single.middle.ptz.command.digital.DigitalTeleBeginCommand;
import com.renvetro.streaming_camera.single.middle.ptz.command.digital.DigitalWideBeginCommand;
import com.renvetro.streaming_camera.single.middle.ptz.command.digital.DigitalZoomEndCommand;
import com.renvetro.streaming_camera.single.middle.ptz.controller.PTZControllerAdapter;
import com.renvetro.streaming_camera.single.middle.ptz.controller.PTZStatusAdapter;
import com.renvetro.streaming_camera.single.middle.ptz.model.PTZModel;

/**
 * Used to create known commands
 */
public class DigitalCommandFactory implements PTZCommandFactory {

    /**
     * Model passed unchanged to both listeners and to every command created; the factory itself
     * never reads it.
     */
    private PTZModel mModel;
    private DigitalPTZController mController;
    private PTZStatusAdapter mStatus;
    /**
     * Single lock object shared by both listeners and every created command, so all of them are
     * handed the same object for model locking.
     */
    private Object mLock;

    /**
     * Built with the status adapter; this one instance is reused by all zoom begin, zoom end and
     * long pan/tilt stop commands from this factory.
     */
    private DigitalPTZController.OnDigitalPTZControllerListener mCommandWithStatusListener;
    /**
     * Built without the status adapter; this one instance is reused by every other command.
     */
    private DigitalPTZController.OnDigitalPTZControllerListener mCommandWithNoStatusListener;

    /**
     * Constructor
     * @param model Data model
     * @param controller Digital PTZController
     * @param lock Model lock object
     * @param status Status adapter
     */
    public DigitalCommandFactory(PTZModel model, DigitalPTZController controller, Object lock, PTZStatusAdapter status){
        mModel = model;
        mController = controller;
        mLock = lock;
        mStatus = status;

        // The listeners are created once here, not per command, and they receive the field values.
        // These lines must therefore stay after the assignments above, or the listeners would get
        // null.
        mCommandWithStatusListener = new DigitalCommandResultListener(mLock, mModel, mStatus);
        mCommandWithNoStatusListener = new DigitalCommandResultListener(mLock, mModel);
    }

    @Override
    public PTZCommand createCommand(final int command) {
        // Each call builds a fresh command object and nothing is cached, so two calls with the
        // same id return distinct instances.
        PTZCommand result = null;
        // Unknown command ids yield null
        switch (command){
            // Tele end and wide end build the same class with the same arguments, so the digital
            // zoom stop cannot differ by which direction was running.
            case PTZControllerAdapter.COMMAND_LONG_ZOOM_TELE_END:
            case PTZControllerAdapter.COMMAND_LONG_ZOOM_WIDE_END:
                result = new DigitalZoomEndCommand(mModel, mController, mLock, mCommandWithStatusListener);
                break;
            // The three tele begin ids produce the same command with the same arguments, so the
            // numeric suffix makes no difference on this path.
            case PTZControllerAdapter.COMMAND_LONG_ZOOM_TELE_BEGIN_1:
            case PTZControllerAdapter.COMMAND_LONG_ZOOM_TELE_BEGIN_2:
            case PTZControllerAdapter.COMMAND_LONG_ZOOM_TELE_BEGIN_3:
                result = new DigitalTeleBeginCommand(mModel, mController, mLock, mCommandWithStatusListener);
                break;
            case PTZControllerAdapter.COMMAND_LONG_ZOOM_WIDE_BEGIN_1:
            case PTZControllerAdapter.COMMAND_LONG_ZOOM_WIDE_BEGIN_2:
            case PTZControllerAdapter.COMMAND_LONG_ZOOM_WIDE_BEGIN_3:
                result = new DigitalWideBeginCommand(mModel, mController, mLock, mCommandWithStatusListener);
                break;
            // From here on, the short moves, long pan/tilt starts, preset recall, home position,
            // flick and free framing commands all use the listener without status.
            case PTZControllerAdapter.COMMAND_SHORT_WIDE:
                result = new DigitalShortWideCommand(mModel, mController, mLock, mCommandWithNoStatusListener);
                break;
            case PTZControllerAdapter.COMMAND_SHORT_TELE:
                result = new DigitalShortTeleCommand(mModel, mController, mLock, mCommandWithNoStatusListener);
                break;
            case PTZControllerAdapter.COMMAND_SHORT_PAN_LEFT:
                result = new DigitalShortPanLeftCommand(mModel, mController, mLock, mCommandWithNoStatusListener);
                break;
            case PTZControllerAdapter.COMMAND_SHORT_PAN_RIGHT:
                result = new DigitalShortPanRightCommand(mModel, mController, mLock, mCommandWithNoStatusListener);
                break;
            case PTZControllerAdapter.COMMAND_SHORT_TILT_UP:
                result = new DigitalShortTiltUpCommand(mModel, mController, mLock, mCommandWithNoStatusListener);
                break;
            case PTZControllerAdapter.COMMAND_SHORT_TILT_DOWN:
                result = new DigitalShortTiltDownCommand(mModel, mController, mLock, mCommandWithNoStatusListener);
                break;
            case PTZControllerAdapter.COMMAND_START_LONG_PAN_LEFT:
                result = new DigitalLongPanLeftCommand(mModel, mController, mLock, mCommandWithNoStatusListener);
                break;
            case PTZControllerAdapter.COMMAND_START_LONG_PAN_RIGHT:
                result = new DigitalLongPanRightCommand(mModel, mController, mLock, mCommandWithNoStatusListener);
                break;
            case PTZControllerAdapter.COMMAND_START_LONG_TILT_UP:
                result = new DigitalLongTiltUpCommand(mModel, mController, mLock, mCommandWithNoStatusListener);
                break;
            case PTZControllerAdapter.COMMAND_START_LONG_TILT_DOWN:
                result = new DigitalLongTiltDownCommand(mModel, mController, mLock, mCommandWithNoStatusListener);
                break;
            // Stopping a long pan or tilt uses the status listener, while the matching start
            // commands above do not.
            case PTZControllerAdapter.COMMAND_STOP_LONG_PAN_OR_TILT:
                result = new DigitalLongPanTiltStopCommand(mModel, mController, mLock, mCommandWithStatusListener);
                break;
            // Only the single COMMAND_RECALL_PRESET id is handled here. The separate zoom and
            // pan/tilt preset ids and COMMAND_MOTION_PAN_TILT have no case and fall through to the
            // null result.
            case PTZControllerAdapter.COMMAND_RECALL_PRESET:
                result = new DigitalRecallPresetCommand(mModel, mController, mLock, mCommandWithNoStatusListener);
                break;
            case PTZControllerAdapter.COMMAND_SET_HOME_POSITION:
                result = new DigitalHomePositionCommand(mModel, mController, mLock, mCommandWithNoStatusListener);
                break;
            case PTZControllerAdapter.COMMAND_FLICK_PAN_TILT:
                result = new DigitalFlickPanTiltCommand(mModel, mController, mLock, mCommandWithNoStatusListener);
                break;
            case PTZControllerAdapter.COMMAND_FREE_FRAMING_ZOOM:
                result = new DigitalFreeFramingZoomCommand(mModel, mController, mLock, mCommandWithNoStatusListener);
                break;
        }
        // There is no default branch, so result here is either a new command or the initial null,
        // and callers must handle null before calling execute.
        return result;
    }
}
