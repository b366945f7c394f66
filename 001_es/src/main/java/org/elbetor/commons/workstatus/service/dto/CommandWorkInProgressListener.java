package org.elbetor.commons.workstatus.service.dto;

import org.elbetor.commons.cqrs.bus.CommandListener;
import org.elbetor.commons.cqrs.command.Command;
import org.elbetor.commons.workstatus.service.WorkStatusService;

/**
 * Sigue un comando como un trabajo: al empezar lo registra en el servicio de estado de trabajos con su
 * receptor de progreso, y al terminar anota el final, bueno o con error.
 */
public class CommandWorkInProgressListener implements CommandListener {

    private final WorkStatusService workStatusService;

    private final WorkInProgressListener workListener;

    public CommandWorkInProgressListener(WorkStatusService workStatusService, WorkInProgressListener workListener) {
        // Both are checked at construction, so the callbacks never deal with nulls.
        if (workStatusService == null || workListener == null) {
            throw new IllegalArgumentException("workStatusService and workListener are required");
        }
        this.workStatusService = workStatusService;
        this.workListener = workListener;
    }

    @Override
    public void commandStarted(Command command) {
        // The work is registered when the command starts, not at construction, so a command that
        // never starts is never listed.
        workStatusService.register(workListener);
        workListener.started();
    }

    @Override
    public void commandSucceeded(Command command) {
        // Ignored if the work is already finished, so a success reported after a failure keeps
        // FAILED.
        workListener.completed();
    }

    @Override
    public void commandFailed(Command command, Throwable exception) {
        workListener.failed(exception);
    }

    public WorkInProgressListener getWorkListener() {
        return workListener;
    }
}
