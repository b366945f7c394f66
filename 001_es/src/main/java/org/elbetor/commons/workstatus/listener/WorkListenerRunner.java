package org.elbetor.commons.workstatus.listener;

import org.elbetor.commons.workstatus.service.WorkStatusService;
import org.elbetor.commons.workstatus.service.dto.WorkInProgressListener;
import org.springframework.stereotype.Component;

/**
 * Ejecuta una tarea en el hilo actual como un trabajo que consta en el servicio de estado de trabajos:
 * <code>workListenerRunner.with(workListener).run(tarea)</code>.
 */
@Component("workListenerRunner")
public class WorkListenerRunner {

    private final WorkStatusService workStatusService;

    public WorkListenerRunner(WorkStatusService workStatusService) {
        this.workStatusService = workStatusService;
    }

    /**
     * @param workListener receptor del trabajo, con su tipo
     */
    public Run with(WorkInProgressListener workListener) {
        if (workListener == null) {
            throw new IllegalArgumentException("workListener cannot be null");
        }
        return new Run(workListener);
    }

    /**
     * Ejecución de tareas con un receptor dado.
     */
    public final class Run {

        private final WorkInProgressListener workListener;

        private Run(WorkInProgressListener workListener) {
            this.workListener = workListener;
        }

        /**
         * Registra el trabajo, ejecuta la tarea y anota su final; un error se anota y se relanza.
         */
        public void run(Runnable task) {
            // The work is registered before it is marked as started, so it shows up as soon as it
            // runs. Registering it again changes nothing.
            workStatusService.register(workListener);
            workListener.started();
            try {
                task.run();
                // The work is marked completed only if the task returns normally.
                workListener.completed();
            } catch (RuntimeException | Error e) {
                // The failure is recorded first, then the same exception is rethrown so the caller
                // still sees it.
                workListener.failed(e);
                throw e;
            }
        }
    }
}
