/*
 * Holds the two properties shared by item modifications: the resource key naming the modified
 * field, and the list of operations allowed on that field. Subclasses still have to build the
 * ObjectModification themselves.
 */
package es.ralranor.dgpc.desar.web.modifications;

import java.io.Serializable;
import java.util.List;

/**
 * Implementation of ItemModification
 *
 */
public abstract class AbstractItemModification implements ItemModification,
        Serializable {
    /**
     * Appended to "ItemModification.field." to look up the field label. The confirmation panel
     * also compares it with "marc" to switch to MARC subfield handling.
     */
    private String fieldResourceKey;
    private List<ItemModificationOperation> itemModificationOperations;

    private static final long serialVersionUID = 3665578276221486727L;

    public String getFieldResourceKey() {
        return fieldResourceKey;
    }

    public void setFieldResourceKey(String fieldResourceKey) {
        this.fieldResourceKey = fieldResourceKey;
    }

    public List<ItemModificationOperation> getItemModificationOperations() {
        return itemModificationOperations;
    }

    public void setItemModificationOperations(
            List<ItemModificationOperation> itemModificationOperations) {
        this.itemModificationOperations = itemModificationOperations;
    }

}
