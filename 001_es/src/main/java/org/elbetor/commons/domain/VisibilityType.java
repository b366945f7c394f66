package org.elbetor.commons.domain;

import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Visibilidad de un ítem, parsed by its key ("PUBLIC", "PRIVATE", "ALL"); equality and hashing use
 * only the key, and toString gives the key, which is what gets stored.
 */
public class VisibilityType implements Serializable {

    private static final long serialVersionUID = -2398712098453117620L;

    /**
     * The static block below reads these constants, so they must stay declared above it.
     */
    public final static VisibilityType PUBLIC = new VisibilityType("PUBLIC", "Pública");

    public final static VisibilityType PRIVATE = new VisibilityType("PRIVATE", "Privada");

    public final static VisibilityType ALL = new VisibilityType("ALL", "Todos");

    /**
     * Every visibility by key, in the order they are offered to choose from.
     */
    private final static Map<String, VisibilityType> VISIBILITIES;

    static {
        // Insertion order is kept, so the visibilities are offered as PUBLIC, PRIVATE, ALL.
        Map<String, VisibilityType> map = new LinkedHashMap<String, VisibilityType>();
        map.put(PUBLIC.getKey(), PUBLIC);
        map.put(PRIVATE.getKey(), PRIVATE);
        map.put(ALL.getKey(), ALL);
        // Read-only, so callers of getVisibilities cannot add or remove entries.
        VISIBILITIES = Collections.unmodifiableMap(map);
    }

    private final String key;

    private final String description;

    private VisibilityType(final String key, final String description) {
        this.key = key;
        this.description = description;
    }

    /**
     * Mapa, de solo lectura, de todas las visibilidades por su clave.
     */
    public static Map<String, VisibilityType> getVisibilities() {
        return VISIBILITIES;
    }

    /**
     * Crea un objeto VisibilityType a partir de su clave.
     *
     * @throws IllegalArgumentException for an unknown key
     */
    public static VisibilityType parse(final String visibility) {
        // A null key finds no entry and ends in the IllegalArgumentException below.
        final VisibilityType obj = VISIBILITIES.get(visibility);
        if (obj != null) {
            return obj;
        }
        throw new IllegalArgumentException("No es posible obtener un objeto de tipo VisibilityType desde la cadena: '"
                + visibility + "'");
    }

    public String getKey() {
        return key;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Deserialisation hands back the shared constant of the same key.
     */
    private Object readResolve() {
        // Only the three constants ever exist, so comparisons with == still hold after
        // deserialisation; an unknown key in the stream throws IllegalArgumentException.
        return parse(key);
    }

    @Override
    public String toString() {
        return key;
    }

    @Override
    public int hashCode() {
        // Hashes the key alone, to agree with equals.
        return key.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VisibilityType)) {
            return false;
        }
        return key.equals(((VisibilityType) obj).key);
    }

}
