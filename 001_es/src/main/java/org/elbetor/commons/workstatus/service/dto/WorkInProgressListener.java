package org.elbetor.commons.workstatus.service.dto;

import commonj.work.WorkEvent;
import commonj.work.WorkListener;

import java.io.Serializable;
import java.util.Date;
import java.util.UUID;

import org.elbetor.commons.workstatus.service.work.WorkType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sigue un trabajo en segundo plano: su estado (que le cuenta el gestor de trabajos como
 * {@link WorkListener}, o quien lo ejecuta) y el último avance que el trabajo notifica con
 * {@link #onProgress(WorkInProgressInfo)}. Quien lanza el trabajo lo recibe para seguirlo; el servicio
 * de estado de trabajos lo guarda para las páginas de administración.
 */
public class WorkInProgressListener implements WorkListener, Serializable {

    private static final long serialVersionUID = 1L;

    private static final Logger log = LoggerFactory.getLogger(WorkInProgressListener.class);

    /**
     * Estados de un trabajo, en el orden en que pasa por ellos.
     */
    public enum State {
        CREATED, QUEUED, RUNNING, COMPLETED, FAILED, REJECTED;

        public boolean isFinished() {
            // These three states are final. After any of them, finish ignores further changes.
            return this == COMPLETED || this == FAILED || this == REJECTED;
        }
    }

    /**
     * A random id per listener that tells apart works of the same type in the logs.
     */
    private final String id = UUID.randomUUID().toString();

    private final WorkType workType;

    private final String userName;

    private final Date creationDate = new Date();

    /**
     * Fields are volatile so page threads read updates from the work thread without locking.
     * Changes to the state fields happen under the object's lock.
     */
    private volatile Date startDate;

    private volatile Date endDate;

    private volatile State state = State.CREATED;

    private volatile WorkInProgressInfo lastProgress;

    private volatile String errorMessage;

    public WorkInProgressListener(WorkType workType) {
        this(workType, null);
    }

    /**
     * @param userName quien lanzó el trabajo, puede ser null
     */
    public WorkInProgressListener(WorkType workType, String userName) {
        this.workType = workType;
        this.userName = userName;
    }

    /**
     * Notifica el avance del trabajo.
     */
    public void onProgress(WorkInProgressInfo info) {
        // Not synchronized: the last writer wins. Passing null clears the last progress.
        this.lastProgress = info;
        if (log.isDebugEnabled()) {
            log.debug("{} #{} progress: {}", workType, id, info != null ? info.getDescription() : null);
        }
    }

    @Override
    public void workAccepted(WorkEvent we) {
        queued();
    }

    @Override
    public void workRejected(WorkEvent we) {
        // The event or its exception may be null, and the work is still marked REJECTED.
        Throwable exception = we != null ? we.getException() : null;
        finish(State.REJECTED, exception);
    }

    @Override
    public void workStarted(WorkEvent we) {
        started();
    }

    @Override
    public void workCompleted(WorkEvent we) {
        Throwable exception = we != null ? we.getException() : null;
        // A completion event that carries an exception ends the work as FAILED.
        if (exception != null) {
            failed(exception);
        } else {
            completed();
        }
    }

    /**
     * El trabajo espera turno.
     */
    public synchronized void queued() {
        // Only from CREATED, so an acceptance that arrives after the work has started is ignored.
        if (state == State.CREATED) {
            state = State.QUEUED;
        }
    }

    /**
     * El trabajo empieza; si ya había empezado no cambia nada.
     */
    public synchronized void started() {
        // startDate is set only on the first start. Calling it again, or after the end, changes
        // nothing.
        if (state == State.CREATED || state == State.QUEUED) {
            state = State.RUNNING;
            startDate = new Date();
            log.info("{} #{} started", workType, id);
        }
    }

    /**
     * El trabajo termina bien (salvo que ya constara como fallido).
     */
    public void completed() {
        finish(State.COMPLETED, null);
    }

    /**
     * El trabajo termina con un error.
     */
    public void failed(Throwable exception) {
        finish(State.FAILED, exception);
    }

    private synchronized void finish(State finalState, Throwable exception) {
        // The first final state wins. For example, failed followed by completed stays FAILED with
        // its original end date.
        if (state.isFinished()) {
            return;
        }
        state = finalState;
        endDate = new Date();
        if (exception != null) {
            // Falls back to the exception class name, so errorMessage is never null once an
            // exception is recorded.
            errorMessage = exception.getMessage() != null ? exception.getMessage() : exception.getClass().getName();
            log.error(workType + " #" + id + " " + finalState, exception);
        } else {
            log.info("{} #{} {}", workType, id, finalState);
        }
    }

    public String getId() {
        return id;
    }

    public WorkType getWorkType() {
        return workType;
    }

    public String getUserName() {
        return userName;
    }

    public State getState() {
        return state;
    }

    public boolean isFinished() {
        return state.isFinished();
    }

    public boolean isRunning() {
        return state == State.RUNNING;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    /**
     * @return el último avance notificado, o null si aún no hay ninguno
     */
    public WorkInProgressInfo getLastProgress() {
        return lastProgress;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "WorkInProgressListener{" + workType + " #" + id + ", " + state
                + (userName != null ? ", user=" + userName : "")
                + (lastProgress != null ? ", " + lastProgress.getDescription() : "") + '}';
    }
}
