package org.elbetor.commons.cqrs.command;

/**
 * Tipo de un comando: las enumeraciones de cada módulo lo implementan para que el despachador y los
 * trazas distingan las operaciones.
 */
public interface CommandType {

    /**
     * @return el nombre del tipo (el de la constante de la enumeración)
     */
    String name();
}
