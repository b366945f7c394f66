/*
 * Wraps an indexed field with a role. The index field name is the role, an underscore and the
 * wrapped field's name. Two instances are equal when both the role and the wrapped field are
 * equal, so they can serve as map keys or set members.
 */
package es.ralranor.dgpc.opac.sengine.extractor;

import java.util.Objects;

/**
 * Campo del índice calificado por un rol (p. ej. "author" sobre el campo MARC 100); el campo Solr
 * lleva el rol como prefijo.
 */
public class RoleIndexedField implements IndexedField {

    private final String role;

    private final IndexedField indexedField;

    public RoleIndexedField(String role, IndexedField indexedField) {
        // Both parts are required because getField, equals and hashCode use them without null
        // checks.
        this.role = Objects.requireNonNull(role, "role");
        this.indexedField = Objects.requireNonNull(indexedField, "indexedField");
    }

    public String getRole() {
        return role;
    }

    public IndexedField getIndexedField() {
        return indexedField;
    }

    @Override
    public String getField() {
        // For example, role "author" over a field whose getField is "f" gives "author_f".
        return role + "_" + indexedField.getField();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RoleIndexedField)) {
            return false;
        }
        RoleIndexedField other = (RoleIndexedField) obj;
        return role.equals(other.role) && indexedField.equals(other.indexedField);
    }

    @Override
    public int hashCode() {
        return Objects.hash(role, indexedField);
    }

    @Override
    public String toString() {
        return "RoleIndexedField[" + getField() + "]";
    }
}
