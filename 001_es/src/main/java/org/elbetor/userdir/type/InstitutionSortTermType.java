package org.elbetor.userdir.type;

import java.io.Serializable;

/**
 * Columnas por las que se ordena la tabla de instituciones.
 */
public enum InstitutionSortTermType implements Serializable {

    /**
     * The table can be sorted by these two columns, code and name.
     */
    CODE,
    NAME;
}
