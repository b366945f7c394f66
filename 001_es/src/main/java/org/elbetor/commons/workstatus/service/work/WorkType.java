package org.elbetor.commons.workstatus.service.work;

import java.io.Serializable;

/**
 * Tipo de un trabajo en segundo plano ante el servicio de estado de trabajos; las enumeraciones de
 * cada módulo lo implementan.
 */
public interface WorkType extends Serializable {

    /**
     * @return el nombre del tipo (el de la constante de la enumeración)
     */
    String name();
}
