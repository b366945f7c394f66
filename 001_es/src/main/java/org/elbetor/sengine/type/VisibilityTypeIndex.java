package org.elbetor.sengine.type;

/**
 * Visibilidad de un ítem tal como se indexa; mirrors the keys of the catalogue visibility
 * (org.elbetor.commons.domain.VisibilityType) one to one.
 */
public enum VisibilityTypeIndex {
    /**
     * Keep these constants one to one with the keys of VisibilityType.
     */
    PUBLIC,
    PRIVATE,
    ALL
}
