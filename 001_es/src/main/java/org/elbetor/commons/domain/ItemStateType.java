package org.elbetor.commons.domain;

/**
 * Estado de un ítem en el fondo. The key is what is stored in the database column, in search
 * terms and in import attributes; the description is what is shown to people.
 */
public enum ItemStateType {

    /**
     * Keys are persisted, so renaming a key breaks stored values; descriptions can change freely.
     */
    RECEIVED("RECEIVED", "Recibido"),
    DESCRIBED("DESCRIBED", "Descrito"),
    BORROWED("BORROWED", "Prestado"),
    DELETED("DELETED", "Eliminado"),
    EXPUNGED("EXPUNGED", "Expurgado");

    private final String key;

    private final String description;

    ItemStateType(String key, String description) {
        this.key = key;
        this.description = description;
    }

    public String getKey() {
        return key;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Obtiene el estado con la clave dada.
     *
     * @throws IllegalArgumentException when no state has that key (null included)
     */
    public static ItemStateType getItemStateTypeByKey(String key) {
        for (ItemStateType state : values()) {
            // Calling equals on the constant's key lets a null key fall through to the exception
            // instead of throwing NullPointerException.
            if (state.key.equals(key)) {
                return state;
            }
        }
        throw new IllegalArgumentException("No es posible obtener un objeto de tipo ItemStateType desde la cadena: '"
                + key + "'");
    }

}
