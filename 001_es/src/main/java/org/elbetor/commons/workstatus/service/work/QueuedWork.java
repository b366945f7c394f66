package org.elbetor.commons.workstatus.service.work;

import commonj.work.Work;

import org.elbetor.commons.context.ContextData;
import org.elbetor.commons.context.CurrentContextPopulator;
import org.elbetor.commons.workstatus.service.WorkStatusService;
import org.elbetor.commons.workstatus.service.dto.WorkInProgressListener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Trabajo en segundo plano para el gestor de trabajos (commonj) que consta en el servicio de estado de
 * trabajos desde que se crea: en cola hasta que un hilo lo toma, en ejecución mientras corre
 * {@link #runInnerWork()} y terminado (bien o con error) al acabar. Lleva al hilo del trabajo el
 * contexto (usuario, institución, portal) del hilo que lo creó.
 */
public abstract class QueuedWork implements Work {

    private static final Logger log = LoggerFactory.getLogger(QueuedWork.class);

    private final WorkType workType;

    private final WorkInProgressListener workListener;

    private final ContextData contextData;

    /**
     * Volatile: set by release() from another thread and read by the work's own thread.
     */
    private volatile boolean released;

    protected QueuedWork(WorkType workType, WorkStatusService workStatusService, WorkInProgressListener workListener) {
        if (workStatusService == null || workListener == null) {
            throw new IllegalArgumentException("workStatusService and workListener are required");
        }
        this.workType = workType;
        this.workListener = workListener;
        // Captured here, in the creating thread, because run() executes in another thread and
        // restores it there.
        this.contextData = new CurrentContextPopulator().extractContextData();
        // Marked queued and registered at construction, so the work is listed before a thread
        // takes it.
        workListener.queued();
        workStatusService.register(workListener);
    }

    /**
     * El trabajo en sí, en el hilo del gestor de trabajos.
     */
    protected abstract void runInnerWork();

    @Override
    public final void run() {
        CurrentContextPopulator contextPopulator = new CurrentContextPopulator();
        // Restored before started(), so the listener and the work both see the creator's context.
        contextPopulator.contextPopulate(contextData);
        workListener.started();
        try {
            runInnerWork();
            workListener.completed();
        } catch (RuntimeException | Error e) {
            log.error("Work " + workType + " failed", e);
            workListener.failed(e);
            throw e;
        } finally {
            // Always cleared, so the next work on this thread does not inherit the context.
            contextPopulator.clearContextData();
        }
    }

    /**
     * Los trabajos pueden durar mucho: cada uno pide un hilo propio.
     */
    @Override
    public boolean isDaemon() {
        return true;
    }

    /**
     * Anota que se pide parar; el trabajo lo consulta con {@link #isReleased()} si puede parar a medias.
     */
    @Override
    public void release() {
        released = true;
        log.info("Work {} released", workType);
    }

    protected boolean isReleased() {
        return released;
    }

    public WorkType getWorkType() {
        return workType;
    }

    public WorkInProgressListener getWorkListener() {
        return workListener;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + workListener + '}';
    }
}
