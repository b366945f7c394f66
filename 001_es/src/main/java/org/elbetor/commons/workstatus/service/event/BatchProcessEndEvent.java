package org.elbetor.commons.workstatus.service.event;

import org.elbetor.commons.workstatus.service.dto.WorkInProgressListener;
import org.springframework.context.ApplicationEvent;

/**
 * Termina (bien o mal) un proceso por lotes que empezó con un {@link BatchProcessBeginEvent}.
 */
public class BatchProcessEndEvent extends ApplicationEvent {

    private static final long serialVersionUID = 1L;

    /**
     * Transient: a serialized event loses its listener.
     */
    private final transient WorkInProgressListener workListener;

    /**
     * @param workListener el receptor de progreso del proceso, puede ser null
     */
    public BatchProcessEndEvent(WorkInProgressListener workListener) {
        // ApplicationEvent refuses a null source, so a process without a listener gets a fixed
        // text as source, while getWorkListener still returns null.
        super(workListener != null ? workListener : "batch process");
        this.workListener = workListener;
    }

    /**
     * @return el receptor de progreso del proceso, o null si no tiene
     */
    public WorkInProgressListener getWorkListener() {
        return workListener;
    }
}
