package org.elbetor.commons.workstatus.service;

import java.util.concurrent.atomic.AtomicInteger;

import org.elbetor.commons.workstatus.service.event.BatchProcessBeginEvent;
import org.elbetor.commons.workstatus.service.event.BatchProcessEndAllEvent;
import org.elbetor.commons.workstatus.service.event.BatchProcessEndEvent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationEvent;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.context.ApplicationEventPublisherAware;
import org.springframework.context.ApplicationListener;
import org.springframework.core.Ordered;
import org.springframework.stereotype.Component;

/**
 * Cuenta los procesos por lotes en curso con sus eventos de comienzo y fin; cuando termina el último
 * publica un {@link BatchProcessEndAllEvent}. Escucha antes que nadie, para que la cuenta no se pierda
 * aunque otro oyente del fin de lote lance una excepción.
 */
@Component("batchRunnerMonitor")
public class BatchRunnerMonitor implements ApplicationListener<ApplicationEvent>, ApplicationEventPublisherAware, Ordered {

    private static final Logger log = LoggerFactory.getLogger(BatchRunnerMonitor.class);

    /**
     * Begin events minus end events, never below zero.
     */
    private final AtomicInteger batchProcessInProgress = new AtomicInteger();

    private ApplicationEventPublisher applicationEventPublisher;

    @Override
    public void onApplicationEvent(ApplicationEvent event) {
        // Receives every application event and keeps only the batch begin and end events.
        if (event instanceof BatchProcessBeginEvent) {
            int running = batchProcessInProgress.incrementAndGet();
            log.debug("Batch process begins, {} in progress", running);
        } else if (event instanceof BatchProcessEndEvent) {
            // Never below zero, even with an end event without its begin.
            int running = batchProcessInProgress.updateAndGet(n -> Math.max(n - 1, 0));
            log.debug("Batch process ends, {} in progress", running);
            // Also fires when an end event arrives with the count already at zero, so
            // BatchProcessEndAll can be published more than once.
            if (running == 0) {
                log.info("All batch processes have ended");
                applicationEventPublisher.publishEvent(new BatchProcessEndAllEvent(this));
            }
        }
    }

    /**
     * @return true mientras haya algún proceso por lotes en curso
     */
    public boolean isBatchProcessInProgress() {
        return batchProcessInProgress.get() > 0;
    }

    public int getBatchProcessInProgressCount() {
        return batchProcessInProgress.get();
    }

    @Override
    public int getOrder() {
        // Runs before other listeners of the same event, so they already see the updated count
        // through isBatchProcessInProgress.
        return Ordered.HIGHEST_PRECEDENCE;
    }

    @Override
    public void setApplicationEventPublisher(ApplicationEventPublisher applicationEventPublisher) {
        this.applicationEventPublisher = applicationEventPublisher;
    }
}
