package org.elbetor.sengine.type;

/**
 * Estado de un ítem tal como se indexa; mirrors the states of the catalogue item
 * (org.elbetor.commons.domain.ItemStateType) one to one, by constant name.
 */
public enum ItemStateTypeIndex {
    /**
     * Keep the constant names identical to ItemStateType, since the two enums map by constant
     * name.
     */
    RECEIVED,
    DESCRIBED,
    BORROWED,
    DELETED,
    EXPUNGED
}
