/*
 * Ends a digital zoom by sending setCtrl with zero pan, tilt, zoom and speed and the flag false.
 * It then waits on the shared lock until a listener marks completion. Unlike the other commands,
 * it clears completion and result before sending and waits inline instead of through the base
 * helper.
 */
package com.renvetro.streaming_camera.single.middle.ptz.command.digital;

import com.renvetro.streaming_camera.single.middle.camera.ptz.DigitalPTZController;
import com.renvetro.streaming_camera.single.middle.ptz.command.PTZCommand;
import com.renvetro.streaming_camera.single.middle.ptz.model.PTZModel;

/**
 * DigitalZoomEndCommand<br>
 *
 */
public class DigitalZoomEndCommand extends DigitalCommandBase implements PTZCommand {
    private static final String TAG = "DigitalZoomEndCommand";
    private static final boolean D = false;

    public DigitalZoomEndCommand(PTZModel model,
            DigitalPTZController controller, Object lock,
            DigitalPTZController.OnDigitalPTZControllerListener commandListener) {
        super(model, controller, lock, commandListener);
    }

    @Override
    public boolean execute() {
        boolean result = false;
        int p = 0;
        int t = 0;
        int dzf = 0;
        int zoom_speed = 0;

        // Clearing completion first keeps a completion left over from an earlier command from
        // ending this wait early.
        mModel.setCommandCompletion(false);
        mModel.setCommandResult(false);

        boolean ret = mController.setCtrl(p, t, dzf,
                zoom_speed, false, this.mCommandListener);

        if (ret == true) {
            synchronized (this.mLock) {
                while (mModel.isCommandCompleted() == false) {
                    try {
                        this.mLock.wait();
                    } catch (InterruptedException e) {
                        // An interrupt exits the loop and returns whatever result the model holds.
                        // That is the false set above, unless a listener has changed it meanwhile.
                        break;
                    }
                }
                result = mModel.getCommandResult();
                mModel.setCommandCompletion(false);
            }
        }
        return result;
    }

}
