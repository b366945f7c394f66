package org.elbetor.commons.cqrs.bus;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.elbetor.commons.cqrs.command.Command;
import org.elbetor.commons.cqrs.command.CommandType;
import org.elbetor.commons.cqrs.command.event.CommandEvent;
import org.elbetor.commons.cqrs.command.handlers.AbstractCommandHandler;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.support.TransactionSynchronizationManager;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Despacha cada comando, en el hilo y la transacción de quien lo envía, a los manejadores
 * ({@link AbstractCommandHandler} beans) registrados para su clase. El fallo de un manejador no se
 * propaga: se registra y se publica como {@link CommandEvent.Failed}, que guarda el
 * {@link DeadLetterStore} hasta que se consume al terminar un proceso por lotes.
 */
@Component("cqrs.commandDispatcher")
public class CommandDispatcher implements ApplicationContextAware {

    private static final Logger log = LoggerFactory.getLogger(CommandDispatcher.class);

    private ApplicationContext applicationContext;

    /**
     * Taken from the setter or, if that was not called, looked up in the application context on
     * the first transactional dispatch.
     */
    private PlatformTransactionManager transactionManager;

    /**
     * Los manejadores se buscan en el primer despacho, no al crear el despachador, porque ellos mismos
     * reciben el despachador.
     */
    private volatile List<AbstractCommandHandler<?>> handlers;

    /**
     * Despacha el comando a sus manejadores.
     */
    public void dispatchCommand(Command command) {
        dispatchCommand(command, null);
    }

    /**
     * Despacha el comando a sus manejadores y avisa al receptor de su comienzo y su final.
     *
     * @param listener receptor del progreso, puede ser null
     */
    public void dispatchCommand(Command command, CommandListener listener) {
        if (command == null) {
            throw new IllegalArgumentException("command cannot be null");
        }
        // Handlers are looked up before the listener hears of the command. Having no handler fails
        // only inside the try, so it is reported like any other handler failure.
        List<AbstractCommandHandler<?>> commandHandlers = handlersFor(command);
        if (log.isDebugEnabled()) {
            log.debug("dispatchCommand - {} {} -> {}", typeName(command.getCommandType()), command, commandHandlers);
        }
        if (listener != null) {
            listener.commandStarted(command);
        }
        try {
            if (commandHandlers.isEmpty()) {
                throw new IllegalStateException("No handler has been registered for command " + command);
            }
            // Handlers run in list order. The first one that throws stops the rest, and the
            // command is reported once as failed.
            for (AbstractCommandHandler<?> handler : commandHandlers) {
                handler.handle(command);
            }
            if (listener != null) {
                listener.commandSucceeded(command);
            }
        } catch (RuntimeException e) {
            failed(command, e, listener);
        }
    }

    /**
     * Ejecuta la tarea como un comando del tipo dado dentro de una transacción (la actual si la hay).
     * Si se une a la transacción de quien lo envía, el fallo se propaga, porque esa transacción queda
     * marcada para deshacerse.
     */
    public void dispatchTransactional(final Runnable task, CommandType commandType) {
        if (task == null) {
            throw new IllegalArgumentException("task cannot be null");
        }
        Command command = new TransactionalCommand(task, commandType);
        if (log.isDebugEnabled()) {
            log.debug("dispatchTransactional - {}", command);
        }
        // Read before the template starts a transaction, so it tells whether the caller already
        // had one.
        boolean joined = TransactionSynchronizationManager.isActualTransactionActive();
        try {
            // getTransactionManager is called inside the try, so a missing manager is also
            // reported as a failed command unless a transaction is active.
            TransactionTemplate template = new TransactionTemplate(getTransactionManager());
            template.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRED);
            template.executeWithoutResult(status -> task.run());
        } catch (RuntimeException e) {
            if (joined) {
                // The joined transaction is now marked for rollback. Swallowing the exception
                // would let the caller go on as if the work had been done.
                throw e;
            }
            // The template's own transaction has already rolled back; the failure is reported like
            // that of a dispatched command.
            failed(command, e, null);
        }
    }

    /**
     * A listener that throws is logged and skipped, so the failure event is still published.
     */
    private void failed(Command command, RuntimeException e, CommandListener listener) {
        log.error("Command failed: " + command, e);
        if (listener != null) {
            try {
                listener.commandFailed(command, e);
            } catch (RuntimeException listenerException) {
                log.warn("Command listener failed for " + command, listenerException);
            }
        }
        if (applicationContext != null) {
            applicationContext.publishEvent(new CommandEvent.Failed(command, e));
        }
    }

    private List<AbstractCommandHandler<?>> handlersFor(Command command) {
        List<AbstractCommandHandler<?>> result = new ArrayList<AbstractCommandHandler<?>>();
        for (AbstractCommandHandler<?> handler : getHandlers()) {
            if (handler.canHandle(command)) {
                result.add(handler);
            }
        }
        return result;
    }

    private List<AbstractCommandHandler<?>> getHandlers() {
        List<AbstractCommandHandler<?>> current = handlers;
        if (current == null) {
            // Double-checked loading: handlers is volatile and set only after the list is filled,
            // so no thread sees a half-built list. Without an application context the list stays
            // empty, and every dispatch fails with no handler.
            synchronized (this) {
                current = handlers;
                if (current == null) {
                    current = new ArrayList<AbstractCommandHandler<?>>();
                    if (applicationContext != null) {
                        for (AbstractCommandHandler<?> handler : applicationContext
                                .getBeansOfType(AbstractCommandHandler.class).values()) {
                            current.add(handler);
                        }
                    }
                    log.info("Command handlers registered: {}", current);
                    handlers = current;
                }
            }
        }
        return current;
    }

    private PlatformTransactionManager getTransactionManager() {
        if (transactionManager == null && applicationContext != null) {
            transactionManager = applicationContext.getBean(PlatformTransactionManager.class);
        }
        if (transactionManager == null) {
            throw new IllegalStateException("No transaction manager for transactional commands");
        }
        return transactionManager;
    }

    private static String typeName(Optional<CommandType> commandType) {
        // Commands without a type print as "-".
        return commandType.map(CommandType::name).orElse("-");
    }

    public void setTransactionManager(PlatformTransactionManager transactionManager) {
        this.transactionManager = transactionManager;
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }

    /**
     * Tarea despachada con {@link #dispatchTransactional(Runnable, CommandType)}.
     */
    private static final class TransactionalCommand implements Command {

        private final Runnable task;

        private final CommandType commandType;

        TransactionalCommand(Runnable task, CommandType commandType) {
            this.task = task;
            this.commandType = commandType;
        }

        @Override
        public Optional<CommandType> getCommandType() {
            return Optional.ofNullable(commandType);
        }

        @Override
        public String toString() {
            return "TransactionalCommand{" + typeName(getCommandType()) + ", " + task + '}';
        }
    }
}
