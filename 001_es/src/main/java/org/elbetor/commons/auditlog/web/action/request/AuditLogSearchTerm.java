package org.elbetor.commons.auditlog.web.action.request;

import java.io.Serializable;
import java.util.Objects;

/**
 * Un criterio de la consulta del registro de auditoría: su clave y su valor como texto.
 */
public class AuditLogSearchTerm implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Criterios de la consulta; las fechas y la clave siguiente son números (milisegundos, clave de
     * entrada).
     */
    public enum Key {
        /** Desde esta fecha (incluida). */
        FROM_DATE,
        /** Hasta esta fecha (incluida). */
        TO_DATE,
        /** Usuario que hizo la operación. */
        USER,
        /** Desde esta entrada hacia atrás: la primera de la página siguiente. */
        NEXT_KEY;
    }

    private final Key key;

    private final String value;

    /**
     * The value may be null; equals and hashCode accept it.
     */
    public AuditLogSearchTerm(Key key, String value) {
        this.key = key;
        this.value = value;
    }

    public Key getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AuditLogSearchTerm)) {
            return false;
        }
        AuditLogSearchTerm other = (AuditLogSearchTerm) obj;
        // Enum constants are singletons, so == is enough to compare keys.
        return key == other.key && Objects.equals(value, other.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, value);
    }

    @Override
    public String toString() {
        // Gives, for example, TO_DATE=1000. This is the form AuditLogQueryDef.toString shows for
        // each term.
        return key + "=" + value;
    }
}
