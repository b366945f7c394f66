package org.elbetor.commons.workstatus.service.event;

import org.springframework.context.ApplicationEvent;

/**
 * Ha terminado el último de los procesos por lotes en curso: ya no queda ninguno.
 */
public class BatchProcessEndAllEvent extends ApplicationEvent {

    /**
     * EventObject keeps its source transient, so a deserialized event has a null source.
     */
    private static final long serialVersionUID = 1L;

    public BatchProcessEndAllEvent(Object source) {
        super(source);
    }
}
