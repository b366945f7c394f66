package org.elbetor.commons.cqrs.command;

import java.util.Optional;

/**
 * Petición de una operación que el {@link org.elbetor.commons.cqrs.bus.CommandDispatcher} entrega a
 * los manejadores registrados para su clase.
 */
public interface Command {

    /**
     * @return el tipo del comando, vacío si no tiene uno
     */
    Optional<CommandType> getCommandType();
}
