package org.elbetor.commons.workstatus.service;

/**
 * Cuenta las unidades de trabajo hechas de un trabajo con progreso.
 */
public interface UpdateProgress {

    /**
     * Anota una unidad de trabajo más como hecha.
     */
    void increment();
}
