package org.elbetor.commons.recordfilter.dac;

/**
 * Función de control de acceso (DAC): decide si un objeto cumple una condición con los argumentos
 * escritos en la búsqueda fija.
 *
 * @param <T> tipo del objeto comprobado
 */
public interface DACFunction<T> {

    /**
     * @param arguments los argumentos de la función tal como se escribieron, puede ser null
     * @param object el objeto comprobado
     * @return true si el objeto cumple la condición
     */
    boolean check(String arguments, T object);
}
