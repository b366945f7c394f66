/*
 * Keeps registered work listeners in one in-memory list that every caller shares, guarded by
 * locking on the list itself. Each public method first purges finished works and then reads or
 * changes the list. register adds a listener unless one with the same id is already there.
 * getRunningWorkByType returns the first unfinished work of a type, and getWorks returns a copy.
 * Purging drops finished works whose end date falls outside the retention window, and trims the
 * oldest finished ones while more than the maximum remain.
 */
package org.elbetor.commons.workstatus.service.impl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.elbetor.commons.workstatus.service.WorkStatusService;
import org.elbetor.commons.workstatus.service.dto.WorkInProgressListener;
import org.elbetor.commons.workstatus.service.work.WorkType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Guarda en memoria los trabajos registrados. Los terminados se olvidan pasado un tiempo
 * ({@link #setFinishedRetentionMillis(long)}) o cuando hay más de {@link #setMaxFinishedWorks(int)}.
 */
@Service("workStatusService")
public class WorkStatusServiceImpl implements WorkStatusService {

    private static final Logger log = LoggerFactory.getLogger(WorkStatusServiceImpl.class);

    private final List<WorkInProgressListener> works = new ArrayList<WorkInProgressListener>();

    /**
     * One hour by default (60 × 60 × 1000 = 3,600,000 ms); a finished work that ended earlier than
     * this before a purge is removed.
     */
    private long finishedRetentionMillis = 60L * 60L * 1000L;

    private int maxFinishedWorks = 100;

    @Override
    public void register(WorkInProgressListener workListener) {
        if (workListener == null) {
            throw new IllegalArgumentException("workListener cannot be null");
        }
        // The purge, the duplicate check and the add share one lock, so two threads registering
        // the same id cannot both add it.
        synchronized (works) {
            purgeFinished();
            for (WorkInProgressListener work : works) {
                if (work.getId().equals(workListener.getId())) {
                    // On a duplicate id the listener registered first stays and the new one is
                    // ignored.
                    return;
                }
            }
            works.add(workListener);
        }
        if (log.isDebugEnabled()) {
            log.debug("register - {}", workListener);
        }
    }

    @Override
    public WorkInProgressListener getRunningWorkByType(WorkType workType) {
        synchronized (works) {
            purgeFinished();
            for (WorkInProgressListener work : works) {
                // The scan follows registration order, so with several running works of one type
                // the earliest registered wins.
                if (!work.isFinished() && sameType(workType, work.getWorkType())) {
                    return work;
                }
            }
        }
        return null;
    }

    @Override
    public List<WorkInProgressListener> getWorks() {
        synchronized (works) {
            purgeFinished();
            // A copy, so callers can iterate without holding the lock; the listeners in it are the
            // same objects.
            return new ArrayList<WorkInProgressListener>(works);
        }
    }

    /**
     * Los tipos de enumeraciones distintas no se confunden aunque sus constantes se llamen igual.
     */
    private static boolean sameType(WorkType expected, WorkType actual) {
        // A null type matches only another null.
        if (expected == null || actual == null) {
            return expected == actual;
        }
        return expected.equals(actual)
                || (expected.getClass().equals(actual.getClass()) && expected.name().equals(actual.name()));
    }

    private void purgeFinished() {
        // Works whose end time is below this limit count as expired.
        long limit = System.currentTimeMillis() - finishedRetentionMillis;
        int finished = 0;
        for (WorkInProgressListener work : works) {
            if (work.isFinished()) {
                finished++;
            }
        }
        for (Iterator<WorkInProgressListener> it = works.iterator(); it.hasNext();) {
            WorkInProgressListener work = it.next();
            if (!work.isFinished()) {
                continue;
            }
            boolean expired = work.getEndDate() != null && work.getEndDate().getTime() < limit;
            // Finished works with a null end date never expire, but they can still be trimmed.
            // With the maximum at 100 and 103 finished works, none expired, the first three
            // finished in list order go (103, 102, 101 → 100) and the rest stay.
            if (expired || finished > maxFinishedWorks) {
                it.remove();
                finished--;
            }
        }
    }

    /**
     * The new values take effect at the next purge.
     */
    public void setFinishedRetentionMillis(long finishedRetentionMillis) {
        this.finishedRetentionMillis = finishedRetentionMillis;
    }

    public void setMaxFinishedWorks(int maxFinishedWorks) {
        this.maxFinishedWorks = maxFinishedWorks;
    }
}
