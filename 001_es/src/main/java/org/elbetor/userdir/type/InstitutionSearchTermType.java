package org.elbetor.userdir.type;

import java.io.Serializable;

/**
 * Términos por los que se filtra la tabla de instituciones.
 */
public enum InstitutionSearchTermType implements Serializable {

    /**
     * Each term filters on the Institution property of the same meaning, code or name.
     */
    CODE,
    NAME;
}
