package com.renvetro.streaming_camera.single.middle.ptz.command;

/**
 * Interface to create commands
 */
public interface PTZCommandFactory {
    /**
     * Return the command for the given id
     * @param command Command id
     * @return Command, or null if the id is unknown
     */
    PTZCommand createCommand(int command);
}
