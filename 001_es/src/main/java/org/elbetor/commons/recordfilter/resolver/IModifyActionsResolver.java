package org.elbetor.commons.recordfilter.resolver;

/**
 * Resuelve las acciones de modificación (o los términos) que se aplican en el contexto actual.
 *
 * @param <T> tipo del resultado
 */
public interface IModifyActionsResolver<T> {

    /**
     * @return las acciones que se aplican ahora
     */
    T resolveModifyActions();

    /**
     * @param sourceConditions lo que se va a modificar, para los resolutores que dependen de ello
     * @return las acciones que se aplican ahora a eso
     */
    T resolveModifyActions(T sourceConditions);
}
