/*
 * Turns a named property operation into an item modification that works on MARC subfields of an
 * ItemDTO. getObjectModification looks up the PropertyOperation through Services and prepares a
 * DefaultSubFieldSelector. The selector's flags depend on whether the operation name equals the
 * remove name given to the constructor. The returned lambda lets that selector pass the values it
 * selects on the item through the operation, along with the captured parameters.
 */
package es.ralranor.dgpc.desar.web.modifications;

import es.ralranor.dgpc.desar.service.dto.ItemDTO;
import es.ralranor.dgpc.desar.service.impl.selectors.DefaultSubFieldSelector;
import es.ralranor.dgpc.desar.web.Services;
import es.ralranor.utils.modifications.ObjectModification;
import es.ralranor.utils.modifications.PropertyOperation;

import java.io.Serializable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MarcItemModification extends AbstractItemModification {
    public static final Logger log = LoggerFactory.getLogger(MarcItemModification.class);
    private DefaultSubFieldSelector selector;
    private final String removeOperation;

    /**
     * This name is compared with equals against each operation's name to decide whether the
     * selector runs in remove mode.
     */
    public MarcItemModification(final String removeOperationName) {
        this.removeOperation = removeOperationName;
    }

    @Override
    public ObjectModification<ItemDTO> getObjectModification(ItemModificationOperation itemOperation, Object[] parameters) {
        // The cast assumes a PropertyItemModificationOperation; any other operation type throws
        // ClassCastException here.
        PropertyItemModificationOperation pimo = (PropertyItemModificationOperation) itemOperation;
        final PropertyOperation<String> pOperation = Services.get()
            .getPropertyOperation(pimo.getOperation());
        final DefaultSubFieldSelector defaultSubFieldSelector = getDefaultSubFieldSelector(pimo);

        // The intersection cast makes the lambda itself Serializable; serializing it also
        // serializes the selector, operation and parameters it captures.
        return (ObjectModification<ItemDTO> & Serializable) (item) -> {
             defaultSubFieldSelector.select(
                        item, (value) -> pOperation.operate(value, parameters));
        };
    }

    private DefaultSubFieldSelector getDefaultSubFieldSelector(final PropertyItemModificationOperation operation) {
        // A selector configured on the operation is reused and changed in place, not copied, so
        // the flags set below remain on that instance afterwards.
        DefaultSubFieldSelector defaultSubFieldSelector = operation.getDefaultSubFieldSelector();
        if (defaultSubFieldSelector == null) {
           defaultSubFieldSelector = new DefaultSubFieldSelector();
        }
        // getOperation() must not be null, or equals throws NullPointerException. The remove
        // operation deletes the data field when found and cleans empty subfields. Every other
        // operation creates any missing data field and subfield so there is a place to write the
        // value.
        if (operation.getOperation().equals(removeOperation)) {
            defaultSubFieldSelector.setRemoveDataFieldIfFound(true);
            defaultSubFieldSelector.setCleanEmptySubfields(true);
        } else {
            defaultSubFieldSelector.setCreateDataFieldIfNotFound(true);
            defaultSubFieldSelector.setCreateSubFieldIfNotFound(true);
        }
        return defaultSubFieldSelector;
    }

    public DefaultSubFieldSelector getSelector() {
        return selector;
    }

    public void setSelector(DefaultSubFieldSelector selectorBeanName) {
        this.selector = selectorBeanName;
    }

}
