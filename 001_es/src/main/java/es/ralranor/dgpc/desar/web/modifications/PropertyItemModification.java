/*
 * Builds a generic PropertyModification for an ItemDTO from an operation definition. The operation
 * name and a selector name are resolved to beans through Services. The result combines that
 * selector, that operation and the given parameters.
 */
package es.ralranor.dgpc.desar.web.modifications;

import es.ralranor.dgpc.desar.service.dto.ItemDTO;
import es.ralranor.dgpc.desar.web.Services;
import es.ralranor.utils.modifications.ObjectModification;
import es.ralranor.utils.modifications.PropertyModification;
import es.ralranor.utils.modifications.PropertyOperation;
import es.ralranor.utils.modifications.PropertySelector;

public class PropertyItemModification<P> extends AbstractItemModification  {
    private String selector;

    private static final long serialVersionUID = -2760703077973144765L;

    /**
     * The beans from Services are assigned to the generic type P without a runtime check.
     */
    @SuppressWarnings({ "unchecked" })
    @Override
    public ObjectModification<ItemDTO> getObjectModification(ItemModificationOperation itemOperation, Object[] parameters) {
        PropertyItemModificationOperation pimo = (PropertyItemModificationOperation) itemOperation;
        final PropertyOperation<P> pOperation = Services.get()
            .getPropertyOperation(pimo.getOperation());
        PropertySelector<ItemDTO, P> propertySelector;
        // The operation's own selector name wins. The selector name set on this modification is
        // used only when the operation leaves its selector null.
        if (pimo.getSelector() == null ) {
            propertySelector = Services.get()
                .getPropertySelector(selector);
        } else {
            propertySelector = Services.get()
                .getPropertySelector(pimo.getSelector());
        }

        return new PropertyModification<>(propertySelector, pOperation, parameters);
    }

    public String getSelector() {
        return selector;
    }

    public void setSelector(String selectorBeanName) {
        this.selector = selectorBeanName;
    }

}
