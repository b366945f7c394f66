/*
 * A Spring bean that creates a work progress listener for a given work type, tagged with the user
 * name read from the current context data. Each listener starts in CREATED state with its own
 * random id. Registering and running it is up to the caller, for example through
 * WorkListenerRunner.
 */
package org.elbetor.commons.workstatus.listener;

import org.elbetor.commons.context.CurrentContextPopulator;
import org.elbetor.commons.workstatus.service.dto.WorkInProgressListener;
import org.elbetor.commons.workstatus.service.work.WorkType;
import org.nubarachiva.core.context.ContextDataValues;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Crea los receptores de progreso de los trabajos, anotando el usuario del contexto actual como quien
 * lanza el trabajo.
 */
@Component("workListenerFactory")
public class WorkListenerFactory {

    private static final Logger log = LoggerFactory.getLogger(WorkListenerFactory.class);

    /**
     * Each factory has one populator, created here rather than injected.
     */
    private final CurrentContextPopulator currentContextPopulator = new CurrentContextPopulator();

    public WorkInProgressListener newInstance(WorkType workType) {
        // The context value is an Object: a missing user name gives a null user, and any other
        // value is stored as its toString text.
        Object userName = currentContextPopulator.extractContextData().getValue(ContextDataValues.USER_NAME);
        WorkInProgressListener workListener = new WorkInProgressListener(workType,
                userName != null ? userName.toString() : null);
        if (log.isDebugEnabled()) {
            log.debug("newInstance - {}", workListener);
        }
        return workListener;
    }
}
