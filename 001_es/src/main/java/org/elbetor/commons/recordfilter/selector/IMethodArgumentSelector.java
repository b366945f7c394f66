package org.elbetor.commons.recordfilter.selector;

import org.elbetor.commons.recordfilter.executor.IModifyAction;

/**
 * Elige la acción que modifica un argumento de un método interceptado.
 *
 * @param <T> tipo del argumento
 */
public interface IMethodArgumentSelector<T> {

    /**
     * @param type la clase del objeto interceptado
     * @param method el nombre del método
     * @param argument el valor del argumento
     * @param position la posición del argumento (desde 0)
     * @return la acción que modifica el argumento, o null si no se modifica
     */
    IModifyAction<T> select(Class<?> type, String method, Object argument, int position);
}
