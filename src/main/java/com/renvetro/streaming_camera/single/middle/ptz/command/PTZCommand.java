package com.renvetro.streaming_camera.single.middle.ptz.command;

/**
 * Pattern command interface
 */
public interface PTZCommand {
    /**
     * Execute the command
     * @return execution result
     */
    boolean execute();
}
