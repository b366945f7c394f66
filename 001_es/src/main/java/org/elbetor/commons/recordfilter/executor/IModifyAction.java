package org.elbetor.commons.recordfilter.executor;

/**
 * Acción que modifica un objeto (un registro, una lista de términos de búsqueda...) y devuelve el
 * resultado, que puede ser el mismo objeto modificado u otro.
 *
 * @param <T> tipo del objeto modificado
 */
public interface IModifyAction<T> {

    /**
     * Callers carry on with the returned value, so an implementation may return a new object.
     */
    T modify(T object);
}
