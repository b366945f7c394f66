/* Stand-in for the commonj work API that an application server provides, not part of this program: written from
 * its callers (the served spec jar declares schedule() without WorkException, which the program catches). */
package commonj.work;

/**
 * The handle of a scheduled work: its status (one of the {@link WorkEvent} types) and, once completed, the work.
 */
@SuppressWarnings("rawtypes")
public interface WorkItem extends Comparable {

    Work getResult();

    int getStatus();
}
