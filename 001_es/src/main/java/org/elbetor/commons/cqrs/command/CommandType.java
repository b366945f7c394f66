package org.elbetor.commons.cqrs.command;

import org.elbetor.commons.workstatus.service.work.WorkType;

/**
 * Tipo de un comando: las enumeraciones de cada módulo lo implementan para que el despachador y las
 * trazas distingan las operaciones. Es también un tipo de trabajo, porque el trabajo que lanza un
 * comando se sigue en el servicio de estado de trabajos con el tipo del comando.
 */
public interface CommandType extends WorkType {

    /**
     * @return el nombre del tipo (el de la constante de la enumeración)
     */
    @Override
    String name();
}
