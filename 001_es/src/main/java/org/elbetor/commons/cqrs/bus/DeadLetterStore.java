package org.elbetor.commons.cqrs.bus;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import org.elbetor.commons.cqrs.command.event.CommandEvent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationListener;
import org.springframework.stereotype.Component;

/**
 * Almacén acotado de los comandos fallidos (cartas muertas): guarda cada {@link CommandEvent.Failed} que
 * publica el despachador hasta que alguien lo consume, por ejemplo al terminar un proceso por lotes. Si
 * está lleno el fallo se descarta y se anota el desbordamiento.
 */
@Component("cqrs.deadLetterStore")
public class DeadLetterStore implements ApplicationListener<CommandEvent.Failed> {

    private static final Logger log = LoggerFactory.getLogger(DeadLetterStore.class);

    public static final int DEFAULT_CAPACITY = 1000;

    /**
     * Bounded FIFO queue; storing never blocks the thread that published the failure.
     */
    private final BlockingQueue<CommandEvent.Failed> failed;

    /**
     * Set on any discarded failure and cleared only by isOverflowFailed.
     */
    private final AtomicBoolean overflowFailed = new AtomicBoolean(false);

    public DeadLetterStore() {
        this(DEFAULT_CAPACITY);
    }

    public DeadLetterStore(int capacity) {
        // Capacity must be at least 1, or ArrayBlockingQueue throws IllegalArgumentException.
        this.failed = new ArrayBlockingQueue<CommandEvent.Failed>(capacity);
    }

    @Override
    public void onApplicationEvent(CommandEvent.Failed event) {
        storeFailed(event);
    }

    /**
     * Guarda un fallo; si no cabe lo descarta y anota el desbordamiento.
     */
    public void storeFailed(CommandEvent.Failed event) {
        // offer returns false at once when the queue is full, so the newest failure is the one
        // lost and the publisher never waits.
        if (!failed.offer(event)) {
            overflowFailed.set(true);
            log.warn("Dead letter store is full, discarding failed command {}", event.getSource());
        } else if (log.isDebugEnabled()) {
            log.debug("Stored failed command {}, size: {}", event.getSource(), failed.size());
        }
    }

    /**
     * Saca el fallo más antiguo.
     *
     * @return el fallo, o null si no queda ninguno
     */
    public CommandEvent.Failed consumeFailed() {
        return failed.poll();
    }

    /**
     * @return true si se descartó algún fallo por desbordamiento desde la consulta anterior
     */
    public boolean isOverflowFailed() {
        // Reading resets the flag, so among several callers only one sees true for the same
        // overflow.
        return overflowFailed.getAndSet(false);
    }

    public int sizeFailed() {
        return failed.size();
    }
}
