/* Stand-in for the commonj work API that an application server provides, not part of this program: written from
 * its callers (the served spec jar declares schedule() without WorkException, which the program catches). */
package commonj.work;

/**
 * Told by the {@link WorkManager} of each step of a scheduled work.
 */
public interface WorkListener {

    void workAccepted(WorkEvent we);

    void workRejected(WorkEvent we);

    void workStarted(WorkEvent we);

    void workCompleted(WorkEvent we);
}
