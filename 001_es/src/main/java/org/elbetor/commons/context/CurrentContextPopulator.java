package org.elbetor.commons.context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps the context of the request being served on its thread: the web layer populates it at the
 * start of each request (from the session) and clears it at the end, and the services read it
 * (current user, tenant, portal) without being handed the session.
 */
public class CurrentContextPopulator {

    private static final Logger log = LoggerFactory.getLogger(CurrentContextPopulator.class);

    /**
     * Shared by every instance, so all readers on a thread see the same context.
     */
    private static final ThreadLocal<ContextData> CURRENT = new ThreadLocal<ContextData>();

    /**
     * Replaces the current thread's context with the given one.
     */
    public void contextPopulate(ContextData contextData) {
        if (log.isTraceEnabled()) {
            log.trace("contextPopulate() - {}", contextData);
        }
        // Null removes the thread's value instead of storing null, so extractContextData falls
        // back to the empty context.
        if (contextData == null) {
            CURRENT.remove();
        } else {
            CURRENT.set(contextData);
        }
    }

    /**
     * The current thread's context; an empty one when nothing has been populated.
     */
    public ContextData extractContextData() {
        ContextData contextData = CURRENT.get();
        return contextData == null ? ContextData.EMPTY : contextData;
    }

    public void clearContextData() {
        // Must run at the end of every request. Otherwise a thread that is reused would carry the
        // previous request's context into the next one.
        CURRENT.remove();
    }

}
