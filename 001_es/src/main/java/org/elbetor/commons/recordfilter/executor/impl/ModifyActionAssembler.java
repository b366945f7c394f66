package org.elbetor.commons.recordfilter.executor.impl;

import org.elbetor.commons.recordfilter.executor.IModifyAction;

/**
 * Construye la acción de modificación de un término fijo a partir de su condición y su expresión.
 *
 * @param <T> tipo del objeto que modifica la acción
 */
public interface ModifyActionAssembler<T> {

    /**
     * @param condition la condición del término (el nombre de un operador)
     * @param conditionExpression el valor del término
     */
    IModifyAction<T> fromFixedTerm(String condition, String conditionExpression);
}
