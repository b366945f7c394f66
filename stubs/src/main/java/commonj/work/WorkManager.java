/* Stand-in for the commonj work API that an application server provides, not part of this program: written from
 * its callers (the served spec jar declares schedule() without WorkException, which the program catches). */
package commonj.work;

import java.util.Collection;

/**
 * Runs works asynchronously and reports on them.
 */
public interface WorkManager {

    long IMMEDIATE = 0L;
    long INDEFINITE = Long.MAX_VALUE;

    WorkItem schedule(Work work) throws WorkException, IllegalArgumentException;

    WorkItem schedule(Work work, WorkListener listener) throws WorkException, IllegalArgumentException;

    /** @return true if every work item ended within the timeout. */
    @SuppressWarnings("rawtypes")
    boolean waitForAll(Collection workItems, long timeoutMillis) throws InterruptedException;

    /** @return the work items that ended within the timeout. */
    @SuppressWarnings("rawtypes")
    Collection waitForAny(Collection workItems, long timeoutMillis) throws InterruptedException;
}
