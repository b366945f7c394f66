package org.elbetor.commons.cqrs.bus;

import org.elbetor.commons.cqrs.command.Command;

/**
 * Recibe el comienzo y el final de un comando despachado con
 * {@link CommandDispatcher#dispatchCommand(Command, CommandListener)}.
 */
public interface CommandListener {

    void commandStarted(Command command);

    void commandSucceeded(Command command);

    /**
     * Also called when commandSucceeded throws. Exceptions thrown here are logged and dropped.
     */
    void commandFailed(Command command, Throwable exception);
}
