/* Stand-in for the commonj WorkManager that the application server provided (and Spring 5 no longer wraps), not part of this program: written from its callers. */
package commonj.work.pool;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.DisposableBean;

import commonj.work.Work;
import commonj.work.WorkEvent;
import commonj.work.WorkException;
import commonj.work.WorkItem;
import commonj.work.WorkListener;
import commonj.work.WorkManager;

/**
 * Runs each scheduled {@link Work} on a fixed pool of threads (a daemon work, which may run for
 * long, gets a thread of its own) and reports it through its {@link WorkItem} and the optional
 * {@link WorkListener}: accepted when scheduled, started when a thread takes it, completed when
 * it ends (with the failure, if any, as the event's exception), rejected when the manager is shut
 * down. Listener failures are logged and do not stop the work. On shutdown running works are asked
 * to stop through {@link Work#release()}.
 */
public class ThreadPoolWorkManager implements WorkManager, DisposableBean {

    private static final Logger log = LoggerFactory.getLogger(ThreadPoolWorkManager.class);

    private static final long SHUTDOWN_WAIT_SECONDS = 30;

    private final String name;
    private final ExecutorService executor;
    private final Set<PooledWorkItem> running = ConcurrentHashMap.newKeySet();
    private final AtomicLong sequence = new AtomicLong();
    private final AtomicInteger daemonThreads = new AtomicInteger();
    /** Guards the waits of waitForAll/waitForAny; notified at every end of a work. */
    private final Object endOfWork = new Object();
    private volatile boolean shutdown;

    /**
     * A manager with as many threads as processors (at least 2).
     */
    public ThreadPoolWorkManager() {
        this("workManager", Math.max(2, Runtime.getRuntime().availableProcessors()));
    }

    /**
     * @param name prefix of the threads' names
     * @param poolSize number of threads that run the (non daemon) works
     */
    public ThreadPoolWorkManager(String name, int poolSize) {
        if (poolSize < 1) {
            throw new IllegalArgumentException("poolSize must be at least 1: " + poolSize);
        }
        this.name = name;
        final AtomicInteger threads = new AtomicInteger();
        ThreadFactory factory = runnable -> {
            Thread thread = new Thread(runnable, name + "-" + threads.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
        this.executor = new ThreadPoolExecutor(poolSize, poolSize, 0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(), factory);
    }

    @Override
    public WorkItem schedule(Work work) throws IllegalArgumentException {
        return schedule(work, null);
    }

    @Override
    public WorkItem schedule(Work work, WorkListener listener) throws IllegalArgumentException {
        if (work == null) {
            throw new IllegalArgumentException("work cannot be null");
        }
        PooledWorkItem item = new PooledWorkItem(work, listener, sequence.incrementAndGet());
        if (shutdown) {
            item.reject(new WorkException("Work manager '" + name + "' is shut down"));
            return item;
        }
        item.changeStatus(WorkEvent.WORK_ACCEPTED, null);
        try {
            if (work.isDaemon()) {
                Thread thread = new Thread(item, name + "-daemon-" + daemonThreads.incrementAndGet());
                thread.setDaemon(true);
                thread.start();
            } else {
                executor.execute(item);
            }
        } catch (RejectedExecutionException | OutOfMemoryError e) {
            item.reject(new WorkException("Work manager '" + name + "' cannot run the work", e));
        }
        return item;
    }

    @Override
    @SuppressWarnings("rawtypes")
    public boolean waitForAll(Collection workItems, long timeout) throws InterruptedException, IllegalArgumentException {
        checkItems(workItems);
        long deadline = deadline(timeout);
        synchronized (endOfWork) {
            while (true) {
                if (ended(workItems).size() == workItems.size()) {
                    return true;
                }
                if (!await(deadline)) {
                    return false;
                }
            }
        }
    }

    @Override
    @SuppressWarnings("rawtypes")
    public Collection waitForAny(Collection workItems, long timeout) throws InterruptedException, IllegalArgumentException {
        checkItems(workItems);
        long deadline = deadline(timeout);
        synchronized (endOfWork) {
            while (true) {
                List<WorkItem> ended = ended(workItems);
                if (!ended.isEmpty() || !await(deadline)) {
                    return ended;
                }
            }
        }
    }

    /**
     * Stops taking works, asks the running ones to stop and waits a while for them.
     */
    @Override
    public void destroy() {
        shutdown = true;
        executor.shutdown();
        for (PooledWorkItem item : running) {
            try {
                item.work.release();
            } catch (RuntimeException e) {
                log.warn("destroy() - release of {} failed", item.work, e);
            }
        }
        try {
            if (!executor.awaitTermination(SHUTDOWN_WAIT_SECONDS, TimeUnit.SECONDS)) {
                log.warn("destroy() - works still running after {}s, interrupting them", SHUTDOWN_WAIT_SECONDS);
                executor.shutdownNow();
            }
        } catch (InterruptedException e) {
            executor.shutdownNow();
            Thread.currentThread().interrupt();
        }
    }

    @SuppressWarnings("rawtypes")
    private static void checkItems(Collection workItems) {
        if (workItems == null) {
            throw new IllegalArgumentException("workItems cannot be null");
        }
        for (Object item : workItems) {
            if (!(item instanceof WorkItem)) {
                throw new IllegalArgumentException("Not a WorkItem: " + item);
            }
        }
    }

    @SuppressWarnings("rawtypes")
    private static List<WorkItem> ended(Collection workItems) {
        List<WorkItem> ended = new ArrayList<WorkItem>();
        for (Object o : workItems) {
            WorkItem item = (WorkItem) o;
            if (item.getStatus() == WorkEvent.WORK_COMPLETED || item.getStatus() == WorkEvent.WORK_REJECTED) {
                ended.add(item);
            }
        }
        return ended;
    }

    private static long deadline(long timeout) {
        if (timeout < 0) {
            throw new IllegalArgumentException("timeout cannot be negative: " + timeout);
        }
        if (timeout == INDEFINITE) {
            return INDEFINITE;
        }
        long now = System.currentTimeMillis();
        return Long.MAX_VALUE - now < timeout ? INDEFINITE : now + timeout;
    }

    /**
     * Waits on endOfWork (held by the caller) until notified or the deadline.
     *
     * @return false if the deadline has passed
     */
    private boolean await(long deadline) throws InterruptedException {
        if (deadline == INDEFINITE) {
            endOfWork.wait();
            return true;
        }
        long left = deadline - System.currentTimeMillis();
        if (left <= 0) {
            return false;
        }
        endOfWork.wait(left);
        return true;
    }

    @Override
    public String toString() {
        return "ThreadPoolWorkManager[" + name + ", running=" + running.size() + "]";
    }

    /**
     * The scheduled work, its state and its listener; runs the work when a thread takes it.
     */
    private final class PooledWorkItem implements WorkItem, Runnable {

        private final Work work;
        private final WorkListener listener;
        private final long order;
        private volatile int status;
        private volatile WorkException failure;

        PooledWorkItem(Work work, WorkListener listener, long order) {
            this.work = work;
            this.listener = listener;
            this.order = order;
        }

        @Override
        public void run() {
            running.add(this);
            changeStatus(WorkEvent.WORK_STARTED, null);
            WorkException exception = null;
            try {
                work.run();
            } catch (Throwable t) {
                log.error("Work {} failed: {}", work, t.getMessage(), t);
                exception = new WorkException("Work failed: " + t.getMessage(), t);
            } finally {
                running.remove(this);
                failure = exception;
                changeStatus(WorkEvent.WORK_COMPLETED, exception);
            }
        }

        void reject(WorkException exception) {
            log.warn("Work {} rejected: {}", work, exception.getMessage());
            failure = exception;
            changeStatus(WorkEvent.WORK_REJECTED, exception);
        }

        void changeStatus(int newStatus, WorkException exception) {
            status = newStatus;
            if (newStatus == WorkEvent.WORK_COMPLETED || newStatus == WorkEvent.WORK_REJECTED) {
                synchronized (endOfWork) {
                    endOfWork.notifyAll();
                }
            }
            if (listener == null) {
                return;
            }
            WorkEvent event = new PooledWorkEvent(newStatus, this, exception);
            try {
                switch (newStatus) {
                case WorkEvent.WORK_ACCEPTED:
                    listener.workAccepted(event);
                    break;
                case WorkEvent.WORK_STARTED:
                    listener.workStarted(event);
                    break;
                case WorkEvent.WORK_COMPLETED:
                    listener.workCompleted(event);
                    break;
                default:
                    listener.workRejected(event);
                    break;
                }
            } catch (RuntimeException e) {
                log.error("Work listener {} failed on event {} of {}", listener, newStatus, work, e);
            }
        }

        /**
         * @return the work once it has completed without failure, null otherwise
         */
        @Override
        public Work getResult() {
            return status == WorkEvent.WORK_COMPLETED && failure == null ? work : null;
        }

        @Override
        public int getStatus() {
            return status;
        }

        /**
         * Items order as they were scheduled.
         */
        @Override
        public int compareTo(Object o) {
            return Long.compare(order, ((PooledWorkItem) o).order);
        }

        @Override
        public String toString() {
            return "WorkItem[" + order + ", status=" + status + ", " + work + "]";
        }
    }

    private static final class PooledWorkEvent implements WorkEvent {

        private final int type;
        private final WorkItem item;
        private final WorkException exception;

        PooledWorkEvent(int type, WorkItem item, WorkException exception) {
            this.type = type;
            this.item = item;
            this.exception = exception;
        }

        @Override
        public WorkException getException() {
            return exception;
        }

        @Override
        public int getType() {
            return type;
        }

        @Override
        public WorkItem getWorkItem() {
            return item;
        }
    }
}
