/* Stand-in for the commonj work API that an application server provides, not part of this program: written from
 * its callers (the served spec jar declares schedule() without WorkException, which the program catches). */
package commonj.work;

/**
 * A change in the life of a scheduled work, sent to its {@link WorkListener}.
 */
public interface WorkEvent {

    int WORK_ACCEPTED = 1;
    int WORK_REJECTED = 2;
    int WORK_STARTED = 3;
    int WORK_COMPLETED = 4;

    int getType();

    WorkItem getWorkItem();

    /** @return the failure of a rejected or failed work, else null. */
    WorkException getException();
}
