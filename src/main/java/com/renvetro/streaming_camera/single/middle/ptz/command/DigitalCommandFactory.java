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
import com.renvetro.streaming_camera.single.middle.ptz.controller.PTZStatusAdapter;
import com.renvetro.streaming_camera.single.middle.ptz.model.PTZModel;

/**
 * Used to create known commands
 */
public class DigitalCommandFactory implements PTZCommandFactory {

    private PTZModel mModel;
    private DigitalPTZController mController;
    private PTZStatusAdapter mStatus;
    private Object mLock;

    private DigitalPTZController.OnDigitalPTZControllerListener mCommandWithStatusListener;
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

        // Both listeners are built once and shared by every command this factory creates. Only
        // this one gets the status adapter, and both get the same lock that is handed to each
        // command.
        mCommandWithStatusListener = new DigitalCommandResultListener(mLock, mModel, mStatus);
        // This listener is built without the status adapter. Most commands below use it; only the
        // zoom begin and end commands and the pan/tilt stop use the one above.
        mCommandWithNoStatusListener = new DigitalCommandResultListener(mLock, mModel);
    }

    @Override
    public PTZCommand createCommand(final int command) {
        PTZCommand result = null;
        // Unknown command ids yield null
        switch (command){
            // Ids 0 and 4 both create the single digital zoom end command. The mechanical factory
            // instead has separate tele-end and wide-end commands for these ids.
            case 0:
            case 4:
                result = new DigitalZoomEndCommand(mModel, mController, mLock, mCommandWithStatusListener);
                break;
            // Ids 1 to 3 create identical commands. The id is not passed to the command, so
            // nothing after this point can tell them apart.
            case 1:
            case 2:
            case 3:
                // Zoom begin uses the status listener here, while the mechanical factory gives its
                // begin commands the no-status listener.
                result = new DigitalTeleBeginCommand(mModel, mController, mLock, mCommandWithStatusListener);
                break;
            case 5:
            case 6:
            case 7:
                result = new DigitalWideBeginCommand(mModel, mController, mLock, mCommandWithStatusListener);
                break;
            case 8:
                result = new DigitalShortWideCommand(mModel, mController, mLock, mCommandWithNoStatusListener);
                break;
            case 9:
                result = new DigitalShortTeleCommand(mModel, mController, mLock, mCommandWithNoStatusListener);
                break;
            case 10:
                result = new DigitalShortPanLeftCommand(mModel, mController, mLock, mCommandWithNoStatusListener);
                break;
            case 11:
                result = new DigitalShortPanRightCommand(mModel, mController, mLock, mCommandWithNoStatusListener);
                break;
            case 12:
                result = new DigitalShortTiltUpCommand(mModel, mController, mLock, mCommandWithNoStatusListener);
                break;
            case 13:
                result = new DigitalShortTiltDownCommand(mModel, mController, mLock, mCommandWithNoStatusListener);
                break;
            case 14:
                result = new DigitalLongPanLeftCommand(mModel, mController, mLock, mCommandWithNoStatusListener);
                break;
            case 15:
                result = new DigitalLongPanRightCommand(mModel, mController, mLock, mCommandWithNoStatusListener);
                break;
            case 16:
                result = new DigitalLongTiltUpCommand(mModel, mController, mLock, mCommandWithNoStatusListener);
                break;
            case 17:
                result = new DigitalLongTiltDownCommand(mModel, mController, mLock, mCommandWithNoStatusListener);
                break;
            case 18:
                // The long pan/tilt stop is the only pan/tilt command wired to the status
                // listener. The long moves it ends use the no-status one.
                result = new DigitalLongPanTiltStopCommand(mModel, mController, mLock, mCommandWithStatusListener);
                break;
            // Ids 19, 20 and 25 have no case here and return null. Ids 21 and 24 are handled only
            // by this factory.
            case 21:
                result = new DigitalRecallPresetCommand(mModel, mController, mLock, mCommandWithNoStatusListener);
                break;
            case 22:
                result = new DigitalHomePositionCommand(mModel, mController, mLock, mCommandWithNoStatusListener);
                break;
            case 23:
                result = new DigitalFlickPanTiltCommand(mModel, mController, mLock, mCommandWithNoStatusListener);
                break;
            case 24:
                result = new DigitalFreeFramingZoomCommand(mModel, mController, mLock, mCommandWithNoStatusListener);
                break;
        }
        return result;
    }
}
