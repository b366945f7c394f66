package org.elbetor.commons.recordfilter.resolver;

/**
 * Comprueba si se cumple una condición con el valor escrito en ella (un rol, un usuario, un portal...),
 * por lo general frente al contexto actual.
 *
 * @param <T> tipo del valor de la condición
 */
public interface IConditionChecker<T> {

    /**
     * Each implementation decides what a null value means.
     */
    boolean check(T conditionValue);
}
