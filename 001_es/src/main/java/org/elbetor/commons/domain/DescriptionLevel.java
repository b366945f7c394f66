/*
 * Holds one description level as a serializable entity: a name, a short form and a hierarchy
 * number that ranks the levels. Its identity is the integer id, which the IEntity accessors and
 * the level-specific accessors share.
 */
package org.elbetor.commons.domain;

import es.ralranor.domain.IEntity;

import java.io.Serializable;
import java.util.Objects;

/**
 * Nivel de descripción (fondo, serie, unidad documental...). The hierarchy orders the levels from
 * the top (lowest number) down.
 */
public class DescriptionLevel implements Serializable, IEntity {

    private static final long serialVersionUID = 4419034458792106601L;

    private Integer idDescriptionLevel;

    private String descriptionLevel;

    /**
     * Smaller numbers sit higher. Equality ignores this number, so two levels with different ids
     * but the same number stay distinct.
     */
    private Integer hierarchy;

    private String shortDesc;

    @Override
    public Integer getIdEntity() {
        return idDescriptionLevel;
    }

    @Override
    public void setIdEntity(Integer idEntity) {
        this.idDescriptionLevel = idEntity;
    }

    public Integer getIdDescriptionLevel() {
        return idDescriptionLevel;
    }

    public void setIdDescriptionLevel(Integer idDescriptionLevel) {
        this.idDescriptionLevel = idDescriptionLevel;
    }

    public String getDescriptionLevel() {
        return descriptionLevel;
    }

    public void setDescriptionLevel(String descriptionLevel) {
        this.descriptionLevel = descriptionLevel;
    }

    public Integer getHierarchy() {
        return hierarchy;
    }

    public void setHierarchy(Integer hierarchy) {
        this.hierarchy = hierarchy;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DescriptionLevel)) {
            return false;
        }
        DescriptionLevel other = (DescriptionLevel) obj;
        // Levels are equal only when both ids are set and match, e.g. two objects that both hold
        // id 3. An unsaved level equals only itself, through the identity check above.
        return idDescriptionLevel != null && idDescriptionLevel.equals(other.getIdDescriptionLevel());
    }

    @Override
    public int hashCode() {
        // Uses the identity hash until an id is set and the id's hash after that, which keeps it
        // consistent with equals. The value changes when the id is assigned.
        return idDescriptionLevel == null ? System.identityHashCode(this) : Objects.hashCode(idDescriptionLevel);
    }

    @Override
    public String toString() {
        return "DescriptionLevel [idDescriptionLevel=" + idDescriptionLevel + ", descriptionLevel=" + descriptionLevel
                + ", hierarchy=" + hierarchy + ", shortDesc=" + shortDesc + "]";
    }

}
