package es.ralranor.dgpc.desar.web.modifications;

import es.ralranor.dgpc.desar.service.impl.selectors.DefaultSubFieldSelector;

/**
 * Describes one operation by bean names: which operation to run, where the value lives, and, for
 * MARC edits, an optional subfield selector.
 */
public class PropertyItemModificationOperation extends AbstractItemModificationOperation {
    /**
     * Indica donde se almacena  el valor. Por defecto será la propiedad principal, pero puede haber otros
     * PropertySelector, por ejemplo para cambiar una propiedad de un Set.
     */
    private String selector;
    /**
     * La operación a realizar sobre la property
     */
    private String operation;
    /**
     * Optional. When null, MarcItemModification builds a default selector.
     */
    private DefaultSubFieldSelector defaultSubFieldSelector;
    private static final long serialVersionUID = 6797274213563760045L;

    public String getSelector() {
        return selector;
    }

    public void setSelector(String selector) {
        this.selector = selector;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public DefaultSubFieldSelector getDefaultSubFieldSelector() {
        return defaultSubFieldSelector;
    }

    public void setDefaultSubFieldSelector(DefaultSubFieldSelector defaultSubFieldSelector) {
        this.defaultSubFieldSelector = defaultSubFieldSelector;
    }

}
