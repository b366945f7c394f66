package org.elbetor.commons.cqrs.command.handlers;

import org.elbetor.commons.cqrs.command.Command;

/**
 * Manejador de los comandos de una clase. Cada manejador es un bean; el despachador los busca en el
 * contexto y entrega a cada uno los comandos de la clase que declara en {@link #commandHandled()}.
 *
 * @param <C> clase de comando que maneja
 */
public abstract class AbstractCommandHandler<C extends Command> {

    /**
     * Ejecuta el comando en el hilo de quien lo despacha.
     */
    public abstract void handleCommand(C command);

    /**
     * @return la clase de los comandos que maneja (también sus subclases)
     */
    public abstract Class<C> commandHandled();

    /**
     * @return true si el comando es de la clase que maneja
     */
    public boolean canHandle(Command command) {
        // A null command matches no handler; isInstance also accepts subclasses of the handled
        // class.
        return command != null && commandHandled().isInstance(command);
    }

    /**
     * Entrega el comando ya comprobado con {@link #canHandle(Command)}.
     */
    public final void handle(Command command) {
        // Without a prior canHandle check, a command of another class throws ClassCastException
        // here; null passes the cast.
        handleCommand(commandHandled().cast(command));
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + commandHandled().getSimpleName() + "]";
    }
}
