/* Stand-in for the commonj work API that an application server provides, not part of this program: written from
 * its callers (the served spec jar declares schedule() without WorkException, which the program catches). */
package commonj.work;

/**
 * A work could not be scheduled or failed while it ran.
 */
public class WorkException extends Exception {

    private static final long serialVersionUID = 1L;

    public WorkException(String message) {
        super(message);
    }

    public WorkException(String message, Throwable cause) {
        super(message, cause);
    }
}
