/*
 * Serializable import options; calling copy throws RuntimeException unless an implementation
 * overrides it.
 */
package es.ralranor.dgpc.desar.importer.interfaces;

import java.io.Serializable;

public interface IImportOptions<T extends IImportOptions<?>> extends Serializable {
    public default void copy(T other){
        throw new RuntimeException("Not implemented");
    }
}
