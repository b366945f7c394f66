/*
 * Resolves which stored item is the parent of each imported row, given the row's hierarchy values
 * ordered from root to deepest level. Items resolved for earlier rows stay in an array, one slot
 * per level, and only levels whose value is present and has changed are looked up again, so rows
 * sharing upper levels reuse them. Each lookup asks the repository for a title under the nearest
 * filled ancestor slot. Afterwards the slots are checked from the root for a consistent chain, and
 * the deepest linked item's original id is returned.
 */
package es.ralranor.dgpc.desar.importer.locator.parent.impl;

import es.ralranor.dgpc.desar.domain.ItemEdit;
import es.ralranor.dgpc.desar.importer.locator.parent.IParentLocator;
import es.ralranor.dgpc.desar.repository.ItemRepository;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SortedSchemaTableParentLocator implements IParentLocator {
    private static final Logger log = LoggerFactory.getLogger(SortedSchemaTableParentLocator.class);

    private ItemRepository itemRepository;

    /**
     * Sized by the first call's input and never resized; kept across calls, so one row's resolved
     * items are the starting point for the next.
     */
    private ItemEdit[] previousSchemaTableHierarchy;

    /**
     * Returns null when the deepest changed level could not be placed; a row with no changed level
     * reuses the cached chain.
     */
    @Override
    public String locateParent(String[] currentSchemaTableHierarchy) {
        if (log.isDebugEnabled()) {
            StringBuffer buffer = printHierarchy(currentSchemaTableHierarchy);
            log.debug("locateParent(String[]) - String[] currentSchemaTableHierarchy= {}", buffer);
        }
        //Si se trata de la primera entrada previousSchemaTableHierarchy es null
        initPreviousSchemaTableHierarchyArray(currentSchemaTableHierarchy);
        //Sumamos las diferencias. Sólo se replica la cadena que varía
        boolean hierarchyHasBeenResolved = mergeCurrentAndPreviousSchemaTableHierarchy(currentSchemaTableHierarchy);
        if (log.isWarnEnabled()) {
            if (hierarchyHasBeenResolved) {
                StringBuffer buffer = printPreviousHierarchy();
                log.info("Jerarquía obtenida = {}", buffer);
            } else {
                StringBuffer buffer = printHierarchy(currentSchemaTableHierarchy);
                log.info("Jerarquía NO resuelta = {}", buffer);
            }
        }

        if (hierarchyHasBeenResolved)
            return getParentOriginalId();
        else
            return null;

    }

    private StringBuffer printPreviousHierarchy() {
        StringBuffer buffer = new StringBuffer();
        for (int j = 0; j < previousSchemaTableHierarchy.length; j++) {
            if (j > 0) buffer.append("-->");
            if (previousSchemaTableHierarchy[j] != null) {
                buffer.append(previousSchemaTableHierarchy[j].getItem().getTitle()).append("(").append(previousSchemaTableHierarchy[j].getIdEntity()).append(")");
            } else {
                buffer.append("empty");
            }
        }
        return buffer;
    }

    private StringBuffer printHierarchy(String[] currentSchemaTableHierarchy) {
        StringBuffer buffer = new StringBuffer();
        for (int j = 0; j < currentSchemaTableHierarchy.length; j++) {
            if (j > 0) buffer.append("-->");
            if (currentSchemaTableHierarchy[j] != null) {
                buffer.append(currentSchemaTableHierarchy[j]);
            } else {
                buffer.append("empty");
            }
        }
        return buffer;
    }

    private void initPreviousSchemaTableHierarchyArray(String[] itemFieldValues) {
        if (previousSchemaTableHierarchy == null)
            previousSchemaTableHierarchy = new ItemEdit[itemFieldValues.length];
    }


    /**
     * Each changed level overwrites the flag, so only the deepest changed level decides the
     * result; with none changed it stays true.
     */
    private boolean mergeCurrentAndPreviousSchemaTableHierarchy(String[] currentSchemaTableHierarchy) {
        boolean elementInHierarchy = true;

        for (int index = 0; index < currentSchemaTableHierarchy.length; index++) {
            if ( isCurrentFieldNotNull(currentSchemaTableHierarchy, index) &&
                    isPreviousFieldNullOrDifferentToCurrentField(currentSchemaTableHierarchy, index)) {
                elementInHierarchy = assignCurrentFieldInPreviousArrayIndexAndTestHierarchy(currentSchemaTableHierarchy, index);
            }
        }

        return elementInHierarchy;
    }

    private boolean isCurrentFieldNotNull(String[] currentSchemaTableHierarchy, int i) {
        return currentSchemaTableHierarchy[i] != null;
    }

    /**
     * Both sides are trimmed and compared ignoring case, so ' Serie ' matches a stored 'serie' and
     * causes no lookup.
     */
    private boolean isPreviousFieldNullOrDifferentToCurrentField(String[] currentSchemaTableHierarchy, int i) {
        return previousSchemaTableHierarchy[i] == null ||
               !currentSchemaTableHierarchy[i].trim().equalsIgnoreCase( previousSchemaTableHierarchy[i].getItem().getTitle().trim() );
    }

    /**
     * A changed root is looked up with a null parent and stored in slot 0 first; levels are
     * visited in ascending order, so deeper levels of the same row search under the new root.
     */
    private boolean assignCurrentFieldInPreviousArrayIndexAndTestHierarchy(String[] currentSchemaTableHierarchy, int index) {
        if ( isNotRootItemDefined(index) ) {
            ItemEdit currentItemEdit = itemRepository.findByTitleAndIdParent(currentSchemaTableHierarchy[0].trim(), null);

            previousSchemaTableHierarchy[0] = currentItemEdit;
        }

        return makeHierarchyFromIndexToRoot(currentSchemaTableHierarchy, index);
    }

    private boolean isNotRootItemDefined(int index) {
        return index == 0;
    }

    /**
     * Tries the current title under each filled ancestor, nearest first; the first hit is stored
     * at this level and ends the search.
     */
    private boolean makeHierarchyFromIndexToRoot(String[] currentSchemaTableHierarchy, int index) {
        int indexToDeleteFormIfNeccesary = 0;

        // Example: index 3, slot 2 filled but the lookup under it fails, so 2 is recorded; the
        // lookup under slot 1 succeeds, so slot 2 is cleared and the item links to slot 1.
        for (int j = index; j > 0; j--) {
            if (previousSchemaTableHierarchy[j - 1] != null) {

                String title = currentSchemaTableHierarchy[index].trim();
                Integer idParent = previousSchemaTableHierarchy[j - 1].getIdEntity();

                ItemEdit currentItemEdit = itemRepository.findByTitleAndIdParent(title, idParent);
                if (currentItemEdit != null) {
                    previousSchemaTableHierarchy[index] = currentItemEdit;

                    removeItemsInHierarchyUntilRealParent(index, indexToDeleteFormIfNeccesary, j);

                    return true;
                }

                indexToDeleteFormIfNeccesary = getIndexFromItemsMustBeDeleted(indexToDeleteFormIfNeccesary , j);

            }
        }

        // For the root level the loop never runs, so success just means the root lookup found an
        // item; deeper levels reaching here found no match.
        return index == 0 && previousSchemaTableHierarchy[0] != null;
    }

    /**
     * Counts down from the first failed ancestor slot, clearing slots above the one the item was
     * linked under; with 0 recorded no slot is cleared.
     */
    private void removeItemsInHierarchyUntilRealParent(int index, int indexToDeleteFormIfNecessary, int j) {
        for (int i = indexToDeleteFormIfNecessary; i < index && i > (j - 1); i--) {
            previousSchemaTableHierarchy[i] = null;
        }
    }

    private int getIndexFromItemsMustBeDeleted(int indexToDeleteFormIfNeccesary, int j) {
        if (indexToDeleteFormIfNeccesary == 0) indexToDeleteFormIfNeccesary = j - 1;
        return indexToDeleteFormIfNeccesary;
    }

    /**
     * Follows deeper slots from the root only while each is a child of the last kept item, and
     * returns the deepest kept item's original id.
     */
    private String getParentOriginalId() {
        ItemEdit notNullItemEdit;

        notNullItemEdit = previousSchemaTableHierarchy[0];
        if (notNullItemEdit == null) return null;

        for (int i = 1; i < previousSchemaTableHierarchy.length; i++) {
            notNullItemEdit = getNextChildInHierarchyIfHierarchyNotCorrupted(notNullItemEdit, i);
        }
        // Slot 0 is set here; an empty slot 0 has already returned null above.
        return notNullItemEdit.getOriginalId();
    }

    /**
     * A slot whose item's parent is not the last kept entity is emptied, such as a level 2 left
     * from an earlier row after level 1 changed; the last kept item carries forward.
     */
    private ItemEdit getNextChildInHierarchyIfHierarchyNotCorrupted(ItemEdit notNullItemEdit, int i) {
        ItemEdit currentItemEdit = previousSchemaTableHierarchy[i];

        if (currentItemEdit != null && currentItemEdit.getItem().getParent().getIdItem().equals(notNullItemEdit.getIdEntity())) {
            notNullItemEdit = currentItemEdit;
        } else {
            previousSchemaTableHierarchy[i] = null;
        }
        return notNullItemEdit;
    }
    public void setItemRepository(ItemRepository itemRepository) {
        this.itemRepository = itemRepository;
    }
}
