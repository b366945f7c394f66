package org.elbetor.commons.web.widgets;

import java.util.List;

import org.apache.wicket.model.LoadableDetachableModel;
import org.elbetor.commons.workstatus.service.WorkStatusService;
import org.elbetor.commons.workstatus.service.dto.WorkInProgressListener;
import org.elbetor.commons.workstatus.service.work.WorkType;

/**
 * El trabajo de un tipo que se sigue en una página: el que está en curso o, si no hay ninguno, el último
 * que terminó (para mostrar cómo acabó); null si no consta ninguno. Se vuelve a leer en cada petición.
 */
public class WorkStatusModel extends LoadableDetachableModel<WorkInProgressListener> {

    private static final long serialVersionUID = 1L;

    private final WorkType workType;

    /**
     * El servicio debe poder serializarse con la página (un proxy de @SpringBean lo es).
     */
    private final WorkStatusService workStatusService;

    public WorkStatusModel(WorkType workType, WorkStatusService workStatusService) {
        this.workType = workType;
        this.workStatusService = workStatusService;
    }

    @Override
    protected WorkInProgressListener load() {
        // A work still in progress takes precedence over any finished one.
        WorkInProgressListener running = workStatusService.getRunningWorkByType(workType);
        if (running != null) {
            return running;
        }
        List<WorkInProgressListener> works = workStatusService.getWorks();
        // getWorks lists works from oldest to newest, so walking backwards returns the most recent
        // match first.
        for (int i = works.size() - 1; i >= 0; i--) {
            WorkInProgressListener work = works.get(i);
            // Types match by class and name, so a different WorkType type with the same name does
            // not match. A null work type never matches.
            if (work.getWorkType() != null && workType != null
                    && work.getWorkType().getClass().equals(workType.getClass())
                    && work.getWorkType().name().equals(workType.name())) {
                return work;
            }
        }
        return null;
    }

    public WorkType getWorkType() {
        return workType;
    }
}
