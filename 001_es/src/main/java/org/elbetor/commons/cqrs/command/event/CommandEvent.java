package org.elbetor.commons.cqrs.command.event;

import org.elbetor.commons.cqrs.command.Command;
import org.springframework.context.ApplicationEvent;

/**
 * Evento sobre un comando despachado; su origen es el comando.
 */
public abstract class CommandEvent extends ApplicationEvent {

    private static final long serialVersionUID = 1L;

    protected CommandEvent(Command command) {
        super(command);
    }

    public Command getCommand() {
        // The cast always holds, because the only constructor takes a Command as the source.
        return (Command) getSource();
    }

    /**
     * Un comando cuyo manejador terminó con una excepción; el almacén de cartas muertas lo guarda hasta que
     * alguien lo consume.
     */
    public static class Failed extends CommandEvent {

        private static final long serialVersionUID = 1L;

        /**
         * The throwable the handler ended with; the command stays the source, so getCommand still
         * returns it.
         */
        private final Throwable exception;

        public Failed(Command command, Throwable exception) {
            super(command);
            this.exception = exception;
        }

        public Throwable getException() {
            return exception;
        }

        @Override
        public String toString() {
            return "CommandEvent.Failed{command=" + getSource() + ", exception=" + exception + '}';
        }
    }
}
