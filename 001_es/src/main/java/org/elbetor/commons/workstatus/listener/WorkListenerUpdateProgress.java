package org.elbetor.commons.workstatus.listener;

import java.util.concurrent.atomic.AtomicInteger;

import org.elbetor.commons.workstatus.service.UpdateProgress;
import org.elbetor.commons.workstatus.service.dto.WorkInProgressInfo;
import org.elbetor.commons.workstatus.service.dto.WorkInProgressListener;

/**
 * Cuenta las unidades hechas sobre un total y notifica el avance al receptor del trabajo cada vez que
 * cambia el porcentaje (y al llegar al total).
 */
public class WorkListenerUpdateProgress implements UpdateProgress {

    private final int total;

    private final WorkInProgressListener workListener;

    private final AtomicInteger current = new AtomicInteger();

    private final AtomicInteger lastPercent = new AtomicInteger(-1);

    /**
     * @param total unidades de trabajo previstas
     * @param workListener receptor del avance, puede ser null (entonces sólo se cuenta)
     */
    public WorkListenerUpdateProgress(int total, WorkInProgressListener workListener) {
        // A negative total is treated as 0, which switches to plain counting with no percentage.
        this.total = Math.max(total, 0);
        this.workListener = workListener;
        // Reports 0 at once, so the listener shows progress before the first increment.
        notifyProgress(0);
    }

    @Override
    public void increment() {
        notifyProgress(current.incrementAndGet());
    }

    private void notifyProgress(int done) {
        if (workListener == null) {
            return;
        }
        if (total == 0) {
            // With no total, the message is just the count of units done so far.
            workListener.onProgress(new WorkInProgressInfo(Integer.toString(done)));
            return;
        }
        WorkInProgressInfo info = WorkInProgressInfo.chunk(done, total);
        int percent = info.getPercent();
        int previous = lastPercent.get();
        // Only the thread whose compareAndSet wins reports a new percentage. Reaching the total
        // always reports, so the final 100% is not lost. Example: total 1000 reports about every
        // 10 increments.
        if ((percent != previous && lastPercent.compareAndSet(previous, percent)) || done >= total) {
            workListener.onProgress(info);
        }
    }

    public int getCurrent() {
        return current.get();
    }

    public int getTotal() {
        return total;
    }
}
