package org.elbetor.commons.workstatus.service;

import java.util.List;

import org.elbetor.commons.workstatus.service.dto.WorkInProgressListener;
import org.elbetor.commons.workstatus.service.work.WorkType;

/**
 * Estado de los trabajos en segundo plano: los trabajos se registran con su receptor de progreso y las
 * páginas preguntan por los que siguen en curso.
 */
public interface WorkStatusService {

    /**
     * Registra un trabajo; registrarlo otra vez no cambia nada.
     */
    void register(WorkInProgressListener workListener);

    /**
     * @return el trabajo más antiguo de ese tipo que aún no ha terminado (en cola o en ejecución), o
     *         null si no hay ninguno
     */
    WorkInProgressListener getRunningWorkByType(WorkType workType);

    /**
     * @return los trabajos registrados, del más antiguo al más reciente; los terminados se conservan
     *         un tiempo
     */
    List<WorkInProgressListener> getWorks();
}
