package es.ralranor.dgpc.desar.service.impl;

import es.ralranor.dgpc.desar.service.dto.ItemDTO;

import org.marc4j.marc.DataField;
import org.marc4j.marc.Subfield;

/**
 * A contract to define the resolution method for {@link org.marc4j.marc.Subfield} to keep
 * the hierarchy of an {@link ItemDTO}.
 */
interface ItemHierarchyResolver {

    /**
     * Whether the given {@code sf} needs a hierarchy resolution
     * @param sf the subfield to check
     * @return true if the given {@code sf} needs to be solved; false otherwise.
     */
    boolean needsResolve(Subfield sf);

    /**
     * Resolves the given {@code sf} of the given {@code df} in the given {@code item} who matches the implemented type.
     * @param item the item of the datafield
     * @param df the datafield where the {@code sf} is stored
     * @param sf the subfield to resolve
     */
    void resolve(ItemDTO item, DataField df, Subfield sf);

    /**
     * Whether the subfield holds a saved original value that can be restored.
     */
    boolean needsUnresolve(Subfield sf);

    /**
     * Restores the subfield data from before resolve.
     */
    void unresolve(ItemDTO item, DataField df, Subfield sf);
}
