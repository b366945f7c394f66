/* Stand-in for the commonj work API that an application server provides, not part of this program: written from
 * its callers (the served spec jar declares schedule() without WorkException, which the program catches). */
package commonj.work;

/**
 * A unit of work that a {@link WorkManager} runs on one of its threads.
 */
public interface Work extends Runnable {

    /** @return true if the work runs long and should get a thread of its own. */
    boolean isDaemon();

    /** Asks the running work to stop as soon as it can. */
    void release();
}
